/*
 * Robolectric tests of the track-list screen: the first opening fills the list and saves it, a
 * menu refresh replaces the saved rows, a failed refresh keeps them, an offline start shows a
 * toast and an empty note, search text narrows the list, and the reciter spinner filters both the
 * all list and the favourites list. Each test starts from AppTestSupport.setUp, and most open the
 * screen through AppTestSupport.openTracks. The refresh tests treat the latest dialog as the
 * progress dialog and wait for it to hide before they check the database.
 */
package com.brimebex.holyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimebex.holyquran.db.FaivorteDataSource;
import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.setUp();
	}

	/**
	 * Reads the saved rows in one query and closes the source before returning, so each call
	 * stands alone and sees whatever the screen has written so far.
	 */
	private static Track[] stored(Context context) {
		TracksDataSource tracks = new TracksDataSource(context);
		tracks.open();
		Track[] all = tracks.getAllTracksForDownload(1);
		tracks.close();
		return all;
	}

	@Test
	public void firstOpenDownloadsAndStoresTheList() throws Exception {
		NewsFragment news = AppTestSupport.openTracks();
		ListView list = (ListView) news.findViewById(R.id.list);
		// Rows are read by position, so these checks also pin the list order.
		assertEquals("002-Al-Baqara", AppTestSupport.text(list, 1, R.id.headline));
		assertEquals("2", AppTestSupport.text(list, 1, R.id.newsType));
		assertEquals("Reciter_Two", AppTestSupport.text(list, 3, R.id.txtVwnoOfAya));
		// The saved row count and the first category's file count must agree, at 4 each.
		assertEquals(4, stored(news).length);
		assertEquals(4, Category.getCategoryList(news)[0].getFilesCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void refreshReplacesTheStoredList() throws Exception {
		NewsFragment news = AppTestSupport.openTracks();
		TracksDataSource tracks = new TracksDataSource(news);
		tracks.open();
		// Adds a fifth row, so a refresh that only appended would leave 5 rows; the expected 4
		// proves the saved list was replaced.
		tracks.insertTrack("Stale", "http://127.0.0.1/stale.mp3", "1", "Old", "");
		tracks.close();
		shadowOf(news).clickMenuItem(R.id.refresh);
		// The latest dialog after the click is taken as the refresh's progress dialog, and its
		// hiding marks the end of the background load.
		Dialog progress = ShadowDialog.getLatestDialog();
		AppTestSupport.waitFor(() -> !progress.isShowing());
		Track[] all = stored(news);
		assertEquals(4, all.length);
		for (Track track : all) {
			assertFalse(track.getTitle().equals("Stale"));
		}
	}

	@Test
	public void failedRefreshKeepsTheStoredList() throws Exception {
		NewsFragment news = AppTestSupport.openTracks();
		// Port 0 lets the system pick a free port; the server answers 200 with the body "Error",
		// which is not a track list.
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		broken.createContext("/", exchange -> {
			// The length 5 matches the five bytes written next.
			exchange.sendResponseHeaders(200, 5);
			exchange.getResponseBody().write("Error".getBytes());
			exchange.close();
		});
		broken.start();
		// Points the app's next request at the broken server.
		System.setProperty("holyquran.server", "http://127.0.0.1:" + broken.getAddress().getPort());
		shadowOf(news).clickMenuItem(R.id.refresh);
		Dialog progress = ShadowDialog.getLatestDialog();
		AppTestSupport.waitFor(() -> !progress.isShowing());
		// The server is stopped only after the dialog hides, so the request has already been
		// answered.
		broken.stop(0);
		// The four rows saved on first open survive the failed refresh.
		assertEquals(4, stored(news).length);
	}

	@Test
	public void offlineShowsToastAndEmptyNote() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network is set before the activity is built, so the screen starts offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// The activity is built here rather than through openTracks, so the offline state is
		// already in place when it starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFragment.class).putExtra("CATEID", 0);
		NewsFragment news = Robolectric.buildActivity(NewsFragment.class, intent).setup().get();
		assertEquals(news.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
		TextView empty = (TextView) news.findViewById(android.R.id.empty);
		assertEquals(news.getString(R.string.emptynamenote), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void searchFindsTitlesAndSaysWhenNothingMatches() throws Exception {
		NewsFragment news = AppTestSupport.openTracks();
		ListView list = (ListView) news.findViewById(R.id.list);
		EditText search = (EditText) news.findViewById(R.id.edTxtSearch);
		// "AL-" must match three titles such as "002-Al-Baqara", so the match ignores case; the
		// count is polled because the filter may not apply at once.
		search.setText("AL-");
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		// "yasin" matches nothing, so the empty view should switch to the no-result note.
		search.setText("yasin");
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(news.getString(R.string.noResultForSearchAll),
				((TextView) news.findViewById(android.R.id.empty)).getText().toString());
	}

	@Test
	public void reciterFilterNarrowsAllAndFavourites() throws Exception {
		NewsFragment news = AppTestSupport.openTracks();
		ListView list = (ListView) news.findViewById(R.id.list);
		Spinner spinner = (Spinner) news.findViewById(R.id.spinnerArtist);
		// Three entries, with index 0 as the all entry, as the last check shows.
		assertEquals(3, spinner.getAdapter().getCount());
		FaivorteDataSource favorites = new FaivorteDataSource(news);
		favorites.open();
		// Rows 0, 2 and 3 become favourites.
		for (int row : new int[] { 0, 2, 3 }) {
			Track track = TracksDataSource.trackList[row];
			favorites.insertFaviroteTrack(track.getTitle(), track.getUrl(), track.getId());
		}
		favorites.close();
		spinner.setSelection(2);
		// Idling the main looper lets the selection callback run before the count is checked.
		shadowOf(news.getMainLooper()).idle();
		// In the all list, index 2 keeps the two Reciter_Two rows.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Reciter_Two", AppTestSupport.text(list, 0, R.id.txtVwnoOfAya));
		// In the favourites list, index 1 leaves only one favourite, 001-Al-Fatiha.
		news.findViewById(R.id.btnFavoraitListItems).performClick();
		spinner.setSelection(1);
		shadowOf(news.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("001-Al-Fatiha", AppTestSupport.text(list, 0, R.id.headline));
		// Back in the all list, index 0 shows all 4 rows again.
		news.findViewById(R.id.btnAllListItems).performClick();
		spinner.setSelection(0);
		shadowOf(news.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(spinner.getSelectedItem().equals(news.getString(R.string.allspinner)));
	}
}
