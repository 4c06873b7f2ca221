/*
 * Runs one GET of params[1], ignoring the other params, with a 15-second connect timeout and a
 * 30-second read timeout, then reads the whole body and decodes it as UTF-8. The result, success
 * and error are set on the worker thread and passed together to callBack.onFinished on the UI
 * thread. On a socket timeout the result is TIMEOUT_MESSAGE. On any other failure it is the
 * exception's message, or "null" when there is none, and success stays false.
 */
package com.brimebex.holyquran.helperclasses;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Fetches a URL off the UI thread and hands the body to the CallBack. params: {"true", url, ""}.
 */
public class InternetManager extends AsyncTask<String, Void, String> {

	public static final String TIMEOUT_MESSAGE = "Connection timed out - please try again";
	private final CallBack<String> callBack;
	private boolean success;
	private String error;

	public InternetManager(CallBack<String> callBack) {
		this.callBack = callBack;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[1]).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			success = true;
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			error = e.getMessage();
			return TIMEOUT_MESSAGE;
		} catch (Exception e) {
			error = e.getMessage();
			return String.valueOf(error);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		callBack.onFinished(success, result, error);
	}
}
