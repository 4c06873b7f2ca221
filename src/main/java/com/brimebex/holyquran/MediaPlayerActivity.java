/*
 * Shows and plays one track chosen by the static index in MediaPlayerHolderValues, so
 * initCurrentTrackInfo and a filled TracksDataSource.trackList must come before this activity
 * starts. The play button builds one MediaPlayer on first use. It reads the downloaded file when
 * getTrackFile finds it and streams the URL otherwise, and it keeps the pause position in the
 * shared holder. The favourite button toggles a row in FaivorteDataSource. Both download buttons
 * hand tracks to DownloadTask, which writes to the same paths getTrackFile builds. Each change
 * sets a NeedUpdate flag on the fragment that lists it.
 */
package com.brimebex.holyquran;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brimebex.holyquran.db.FaivorteDataSource;
import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;
import com.brimebex.holyquran.helperclasses.MediaPlayerHolderValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Plays TracksDataSource.trackList[MediaPlayerHolderValues.trackID], from its downloaded file when
 * there is one, else from its URL; toggles it as a favourite and downloads it or several tracks of
 * its category.
 */
public class MediaPlayerActivity extends Activity implements View.OnClickListener {

	/** Downloads go to external storage under downloadFolder/categoryID/fileName. */
	public static String downloadFolder = "HolyQuran";
	/**
	 * Tags the selection screen's request so onActivityResult ignores results from anything else.
	 */
	private static final int MULTI_DOWNLOAD_REQUEST = 1;

	private Track track;
	private MediaPlayer mediaPlayer;
	private Button btnPlay;
	private ImageButton btnFavorite;
	private FaivorteDataSource favorites;

	/**
	 * With resume false the saved position is reset to 0, so the next player starts at the
	 * beginning; with true, playOrPause seeks to where the last pause left off.
	 */
	public static void initCurrentTrackInfo(int trackPosition, int parentID, boolean resume) {
		MediaPlayerHolderValues.trackID = trackPosition;
		MediaPlayerHolderValues.parentTrackID = String.valueOf(parentID);
		MediaPlayerHolderValues.needresumeing = resume;
		if (!resume) {
			MediaPlayerHolderValues.lastSeekPosition = 0;
		}
	}

	/**
	 * The file name is the URL's last segment: a URL ending in /1/002.mp3 with category 1 gives
	 * HolyQuran/1/002.mp3 under external storage.
	 */
	public static File getTrackFile(Track track) {
		String[] temp = track.getUrl().split("/");
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + downloadFolder
				+ "/" + track.getCategory() + "/" + temp[temp.length - 1]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_player);
		// Throws if trackID is outside the current trackList.
		track = TracksDataSource.trackList[MediaPlayerHolderValues.trackID];
		favorites = new FaivorteDataSource(this);

		((TextView) findViewById(R.id.txtVwSinger)).setText(getIntent().getCharSequenceExtra("CATENAME"));
		((TextView) findViewById(R.id.txtVwTitle)).setText(track.getTitle());
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(this);
		btnFavorite = (ImageButton) findViewById(R.id.btnFavorite);
		btnFavorite.setOnClickListener(this);
		findViewById(R.id.btnDownload).setOnClickListener(this);
		findViewById(R.id.btnMultiDownload).setOnClickListener(this);
		showFavorite();
	}

	private void showFavorite() {
		favorites.open();
		btnFavorite.setBackgroundResource(favorites.isFavoriteItemExist(track.getId())
				? R.drawable.fav_list_selected : R.drawable.fav_list);
		favorites.close();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPlay) {
			playOrPause();
		} else if (v.getId() == R.id.btnFavorite) {
			favorites.open();
			// deleteFavoriteItem answers false when there was no row to delete, so one tap removes
			// an existing favourite or else adds it.
			if (!favorites.deleteFavoriteItem(track.getId())) {
				favorites.insertFaviroteTrack(track.getTitle(), track.getUrl(), track.getId());
			}
			favorites.close();
			FavoraiteFragment.NeedUpdate = true;
			showFavorite();
		} else if (v.getId() == R.id.btnDownload) {
			// A fresh task per tap, since an AsyncTask can run only once.
			new DownloadTask().execute(track);
		} else if (v.getId() == R.id.btnMultiDownload) {
			Intent intent = new Intent(this, MultiDownloadActivity.class);
			intent.putExtra("CATEGORY", track.getCategory());
			startActivityForResult(intent, MULTI_DOWNLOAD_REQUEST);
		}
	}

	private void playOrPause() {
		try {
			// prepare() is synchronous, so the first tap waits until the file or stream is ready
			// before seeking and starting.
			if (mediaPlayer == null) {
				File file = getTrackFile(track);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(file.exists() ? file.getAbsolutePath() : track.getUrl());
				mediaPlayer.prepare();
				mediaPlayer.seekTo(MediaPlayerHolderValues.lastSeekPosition);
				mediaPlayer.start();
			} else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				// Kept in the shared holder so a later player opened with resume true continues
				// from here.
				MediaPlayerHolderValues.lastSeekPosition = mediaPlayer.getCurrentPosition();
			} else {
				mediaPlayer.start();
			}
			// The label names what the next tap will do.
			btnPlay.setText(mediaPlayer.isPlaying() ? R.string.pause : R.string.play);
		} catch (Exception e) {
			Log.e("MediaPlayer", e.getMessage() + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MULTI_DOWNLOAD_REQUEST && resultCode == RESULT_OK) {
			// Each position indexes the category's track array: positions {1, 3} pick its second
			// and fourth tracks.
			int[] positions = data.getIntArrayExtra("MULTIDOWNLOAD");
			TracksDataSource tracks = new TracksDataSource(this);
			tracks.open();
			Track[] categoryTracks = tracks.getAllTracksForDownload(track.getCategory());
			tracks.close();
			Track[] selected = new Track[positions.length];
			for (int i = 0; i < positions.length; i++) {
				selected[i] = categoryTracks[positions[i]];
			}
			new DownloadTask().execute(selected);
		}
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/** Copies each track's URL to its file and answers how many were saved. */
	private class DownloadTask extends AsyncTask<Track, Void, Integer> {
		@Override
		protected Integer doInBackground(Track... tracks) {
			int saved = 0;
			for (Track t : tracks) {
				File file = getTrackFile(t);
				file.getParentFile().mkdirs();
				try {
					InputStream in = new URL(t.getUrl()).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					saved++;
				} catch (Exception e) {
					// Removes a partial copy, since getTrackFile(...).exists() would otherwise
					// count it as downloaded; a failed track does not stop the rest.
					file.delete();
					Log.e("download", e.getMessage() + "");
				}
			}
			return saved;
		}

		@Override
		protected void onPostExecute(Integer saved) {
			// The toast ends with the count, e.g. " (2)" when two of the tracks were saved.
			DownloadedFragment.NeedUpdate = true;
			Toast.makeText(MediaPlayerActivity.this, getString(R.string.downloadDone) + " (" + saved + ")",
					Toast.LENGTH_SHORT).show();
		}
	}
}
