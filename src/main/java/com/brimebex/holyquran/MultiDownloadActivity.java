/*
 * Presents the tracks of one category, chosen by the CATEGORY extra (default 0), as a searchable
 * list and returns the user's picks to the caller. Each change in the search box is passed to the
 * adapter's filter. The shared static listOfCheckFile collects the chosen values, and the download
 * button copies them into an int array under MULTIDOWNLOAD with RESULT_OK. The static counter view
 * is bound in onCreate, so setDownloadedText must not be called before that.
 */
package com.brimebex.holyquran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;

import java.util.ArrayList;

public class MultiDownloadActivity extends Activity implements View.OnClickListener {
	Track[] tracksForDownload;
	DownloadListAdapter adapter;
	EditText edTxtSearch;
	/**
	 * Shared static selection of track values. This class only reads it and replaces it with a new
	 * empty list on create, on cancel and after a download press.
	 */
	public static ArrayList<Integer> listOfCheckFile;
	Button mBtnCancel;
	Button mBtnDownload;
	ListView mlist;
	private static TextView txtVwDownloadCounter;

	/**
	 * Static so callers need no activity reference. The target view is assigned in onCreate and is
	 * null before then.
	 */
	public static void setDownloadedText(String text) {
		txtVwDownloadCounter.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_download);
		int category = getIntent().getIntExtra("CATEGORY", 0);
		edTxtSearch = (EditText) findViewById(R.id.edTxtSearch);
		listOfCheckFile = new ArrayList<Integer>();
		txtVwDownloadCounter = (TextView) findViewById(R.id.txtVwNoOfDownloaded);
		TextWatcher filterTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				adapter.getFilter().filter(s);
			}
		};
		edTxtSearch.addTextChangedListener(filterTextWatcher);
		// The source is opened only long enough to read the tracks. The adapter keeps the array
		// already read, so the source is closed before the list is wired up.
		TracksDataSource tracks = new TracksDataSource(MultiDownloadActivity.this);
		tracks.open();
		tracksForDownload = tracks.getAllTracksForDownload(category);
		adapter = new DownloadListAdapter(this, R.id.listMultiDownload,
				tracksForDownload);
		tracks.close();
		mlist = (ListView) findViewById(R.id.listMultiDownload);
		mlist.setAdapter(adapter);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mBtnCancel.setOnClickListener(this);
		mBtnDownload = (Button) findViewById(R.id.btnDownloadSelected);
		mBtnDownload.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			listOfCheckFile = new ArrayList<Integer>();
			setResult(RESULT_CANCELED, getIntent());
			finish();
		} else if (v.getId() == R.id.btnDownloadSelected) {
			// An empty selection shows a dismissable dialog and keeps the activity open instead of
			// returning a result.
			if (listOfCheckFile.size() != 0) {
				// Copies the boxed list into a primitive array for the extra, so selections [3, 7]
				// become int[]{3, 7}. The launching intent itself is sent back as the result.
				int[] listOfFilesToDownload = new int[listOfCheckFile.size()];
				for (int i = 0; i < listOfFilesToDownload.length; i++) {
					listOfFilesToDownload[i] = listOfCheckFile.get(i);
				}
				getIntent().putExtra("MULTIDOWNLOAD", listOfFilesToDownload);
				setResult(RESULT_OK, getIntent());
				finish();
			} else {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage(getString(R.string.minimumSelection));
				builder1.setCancelable(true);

				builder1.setNeutralButton(R.string.agree,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
			// Reached in both branches, so after the dialog the selection starts empty again.
			listOfCheckFile = new ArrayList<Integer>();
		}
	}

	/**
	 * Matches titles against the search text and swaps in a new adapter over the matches. Filter
	 * runs performFiltering on a worker thread and publishResults on the UI thread.
	 */
	public class SoundTrackFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint = constraint.toString().toLowerCase();
			FilterResults newFilterResults = new FilterResults();
			// An empty query returns the full array, while any text keeps the titles that contain
			// it. Both sides are lowercased, so typing "TRA" matches a title "my track".
			if (constraint != null && constraint.length() > 0) {
				ArrayList<Track> auxData = new ArrayList<Track>();
				for (int i = 0; i < tracksForDownload.length; i++) {
					if (tracksForDownload[i].getTitle().toLowerCase()
							.contains(constraint))
						auxData.add(tracksForDownload[i]);
				}

				newFilterResults.count = auxData.size();
				newFilterResults.values = auxData;
			} else {
				newFilterResults.count = tracksForDownload.length;
				newFilterResults.values = tracksForDownload;
			}
			return newFilterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Empty text rebuilds the adapter over every loaded track. Otherwise the ArrayList
			// from performFiltering is copied into the Track array form that DownloadListAdapter
			// takes.
			if (constraint == null || constraint.length() <= 0) {
				DownloadListAdapter adapter = new DownloadListAdapter(
						MultiDownloadActivity.this, R.id.listMultiDownload,
						tracksForDownload);
				mlist.setAdapter(adapter);
			} else {
				ArrayList<Track> filteredTracks = (ArrayList<Track>) results.values;
				Track[] arrayOfTracks = new Track[filteredTracks.size()];
				int j = 0;
				for(Track t :filteredTracks){
					arrayOfTracks[j] = t;
					j++;
				}
				DownloadListAdapter adapter = new DownloadListAdapter(
						MultiDownloadActivity.this, R.id.listMultiDownload,
						arrayOfTracks);
				mlist.setAdapter(adapter);
			}
		}

	}

}
