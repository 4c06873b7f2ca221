/*
 * Shows a splash screen, then opens the tabbed main screen. onCreate asks MySQLiteHelper whether
 * the meta switch still calls for an update. If it does, or the static isFromUpdate flag is set, a
 * DownloadTask waits three seconds off the UI thread and finishLoading closes the splash;
 * otherwise init posts a two second delay that does the same. Both paths start MainTabbedActivity
 * only when isFromUpdate is false. The back key instead offers to skip the wait, cancelling
 * whichever path is pending before opening the main screen itself.
 */
package com.brimebex.holyquran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.brimebex.holyquran.db.FaivorteDataSource;
import com.brimebex.holyquran.db.MySQLiteHelper;
import com.brimebex.holyquran.db.TracksDataSource;
import com.brimebex.holyquran.helperclasses.TextViewPlus;

public class Splash extends Activity {
	private static final long SPLASH_DISPLAY_LENGTH = 2000;
	Activity activity;
	MySQLiteHelper helper;
	int myProgress = 0;
	private FaivorteDataSource faivorteDataSource;
	private static TracksDataSource tracksDataSource;
	/**
	 * Static so the static changeStatus can reach it; it holds the label of the most recently
	 * created splash.
	 */
	private static TextViewPlus loadStatus;
	private final Handler splashHandler = new Handler();
	private DownloadTask downloadTask;

	public static Integer currentStatus = 3;// id of current status, this status will be shown to the user	
	/**
	 * Set by update; because it is static and nothing here resets it, later launches in the same
	 * process also take the task path and do not open the main screen.
	 */
	public static boolean isFromUpdate = false;
	public static String[] articles;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		loadStatus = (TextViewPlus) findViewById(R.id.load_status);
		loadStatus.setText(getString(R.string.preparingSounds));		
		faivorteDataSource = new FaivorteDataSource(this);
		tracksDataSource = new TracksDataSource(this);
		helper = new MySQLiteHelper(this);		
		// isUpdateRequiredforEStory returns true unless the stored last_update value is -55, so a
		// freshly created database takes the task path.
		if (helper.isUpdateRequiredforEStory() || isFromUpdate) {
			downloadTask = new DownloadTask();
			downloadTask.execute();
		} else {
			// wait, then open the main activity
			init();
		}

	}

	public void update(Context context) {
		isFromUpdate = true;

		faivorteDataSource = new FaivorteDataSource(this);
		tracksDataSource = new TracksDataSource(context);		

		downloadTask = new DownloadTask();
		downloadTask.execute();
	}

	/**
	 * Runs on the UI thread through the task's handler; status 3 shows the preparing text and any
	 * other value clears the label.
	 */
	public static void changeStatus() {
		switch (currentStatus) {
		case 3:// preparing sounds
			loadStatus.setText(R.string.preparingSounds);
			break;
		default:
			loadStatus.setText("");
		}
	}

	private void init() {
		splashHandler.postDelayed(new Runnable() {

			public void run() {

				finish();
				if (!isFromUpdate) {
					Intent in = new Intent(Splash.this,
							MainTabbedActivity.class);
					startActivity(in);
				}
			}
		}, SPLASH_DISPLAY_LENGTH);
	}

	public class DownloadTask extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog progress = null;
		Handler myHandle = null;
		@Override
		protected void onPostExecute(Boolean result) {
			finishLoading();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			 // Created here, on the UI thread, so handleMessage runs there and may touch the label
			 // while doInBackground only posts messages.
			 myHandle = new Handler() {
				@Override
				public void handleMessage(Message message) {

					changeStatus();// change label text					
				}
			};

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Any exception is swallowed and the result is always true, so unless the task is
			// cancelled, onPostExecute runs finishLoading whatever happens.
			try {				
				myHandle.sendMessage(myHandle.obtainMessage());

				myHandle.sendMessage(myHandle.obtainMessage());
				SyncSounds();// wait while the status is shown
				myHandle.sendMessage(myHandle.obtainMessage());	
			} catch (Exception e) {
			}

			return true;
		}
	}

	private void finishLoading() {
		if (!isFromUpdate) {
			Intent in = new Intent(Splash.this, MainTabbedActivity.class);
			startActivity(in);
		}
		finish();
	}

	private void SyncSounds() {
		try {
			// An interrupt, such as one from cancel(true), ends the wait early and is only logged.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void confirmExit() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
				getString(R.string.cancelLoadingTitle)).setMessage(
				getString(R.string.cancelLoadingBody)).setPositiveButton(
				getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel the pending delay or update, so only this opens the main screen
						splashHandler.removeCallbacksAndMessages(null);
						if (downloadTask != null) {
							// A cancelled AsyncTask does not call onPostExecute, so finishLoading
							// cannot open a second main screen.
							downloadTask.cancel(true);
						}
						Intent in = new Intent(Splash.this,
								MainTabbedActivity.class);
						startActivity(in);
						Splash.this.finish();
					}

				}).setNegativeButton(getString(R.string.no), null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// handle the back key by asking for confirmation
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
