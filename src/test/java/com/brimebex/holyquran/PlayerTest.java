/*
 * Exercises MediaPlayerActivity end to end on the first category's four tracks: playing and
 * pausing, toggling a favourite, downloading one track and downloading several through
 * MultiDownloadActivity. Effects are checked where the user would see them, in the counts of the
 * favourite and downloaded tabs and in the rows of the per-category lists. Both the NeedUpdate
 * flags and the database must therefore agree.
 */
package com.brimebex.holyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.setUp();
	}

	/** The count that a tab of the main screen shows for the first category. */
	private static String tabCount(int tab) {
		MainTabbedActivity main = Robolectric.buildActivity(MainTabbedActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		shadowOf(main.getMainLooper()).idle();
		// Tab 1 is read as the favourite tab and any other value as the downloaded tab; the count
		// comes from row 0.
		ListView list = (ListView) main.getSupportFragmentManager()
				.findFragmentByTag(tab == 1 ? TabsValues.FAVORAITE : TabsValues.DOWNLOADED).getView()
				.findViewById(R.id.list);
		return AppTestSupport.text(list, 0, R.id.txtVwCategoryCount);
	}

	/** How many rows a list screen of the first category shows. */
	private static int rows(Class<? extends Activity> screen) {
		// Builds the screen fresh with CATEID 0, the same extra openTracks passes, so the rows
		// reflect the current database.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CATEID", 0);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		return ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount();
	}

	@Test
	public void tapOnTrackOpensPlayerAndPlays() throws Exception {
		NewsFragment news = AppTestSupport.openTracks();
		MediaPlayerActivity player = AppTestSupport.openPlayer(news, 2);
		// Row 2 is the third track, and the singer line must equal the first category's name
		// string.
		assertEquals("003-Al-Imran", ((TextView) player.findViewById(R.id.txtVwTitle)).getText().toString());
		assertEquals(news.getString(R.string.cate1), ((TextView) player.findViewById(R.id.txtVwSinger)).getText().toString());
		Button play = (Button) player.findViewById(R.id.btnPlay);
		// AppTestSupport.setUp gives every media source a 60-second duration, so prepare succeeds.
		// The first click creates and starts the player and the label turns to pause; the second
		// pauses it and the label returns to play.
		play.performClick();
		assertEquals(player.getString(R.string.pause), play.getText().toString());
		play.performClick();
		assertEquals(player.getString(R.string.play), play.getText().toString());
	}

	@Test
	public void favouriteOnThenOff() throws Exception {
		MediaPlayerActivity player = AppTestSupport.openPlayer(AppTestSupport.openTracks(), 1);
		player.findViewById(R.id.btnFavorite).performClick();
		// One tap adds the favourite, so the tab count and the list both show one; a second tap
		// removes it and both drop to zero.
		assertEquals("(1)", tabCount(1));
		assertEquals(1, rows(NewsFavFragment.class));
		player.findViewById(R.id.btnFavorite).performClick();
		assertEquals("(0)", tabCount(1));
		assertEquals(0, rows(NewsFavFragment.class));
	}

	@Test
	public void downloadOneTrack() throws Exception {
		MediaPlayerActivity player = AppTestSupport.openPlayer(AppTestSupport.openTracks(), 1);
		player.findViewById(R.id.btnDownload).performClick();
		// The toast comes from onPostExecute, so its appearance means the task has finished.
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Row 1 of the list is trackList[1], and its file must now exist at the getTrackFile path.
		assertTrue(MediaPlayerActivity.getTrackFile(TracksDataSource.trackList[1]).isFile());
		assertEquals("(1)", tabCount(2));
		assertEquals(1, rows(NewsDownloadedFragment.class));
	}

	@Test
	public void downloadSeveralThroughTheSelectionScreen() throws Exception {
		MediaPlayerActivity player = AppTestSupport.openPlayer(AppTestSupport.openTracks(), 0);
		player.findViewById(R.id.btnMultiDownload).performClick();
		MultiDownloadActivity multi = AppTestSupport.next(MultiDownloadActivity.class);
		multi.findViewById(R.id.btnDownloadSelected).performClick();
		// Pressing download with nothing selected shows the minimum-selection alert instead of
		// returning a result.
		assertEquals(multi.getString(R.string.minimumSelection),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ListView list = (ListView) multi.findViewById(R.id.listMultiDownload);
		// Rows 1 and 3 are ticked, and asking the adapter for row 1 again must keep its tick.
		list.getAdapter().getView(1, null, list).performClick();
		list.getAdapter().getView(3, null, list).performClick();
		assertTrue("a rebound row keeps its tick",
				((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chBoxIsSelected)).isChecked());
		multi.findViewById(R.id.btnDownloadSelected).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
		// Hands the selection screen's result back to the player as the system would, which starts
		// one DownloadTask for both positions.
		shadowOf(player).receiveResult(multi.getIntent(), Activity.RESULT_OK,
				shadowOf(multi).getResultIntent());
		Track[] tracks = TracksDataSource.trackList;
		// Track 3 is saved after track 1 in the same task, so once its file exists the other
		// should too.
		AppTestSupport.waitFor(() -> MediaPlayerActivity.getTrackFile(tracks[3]).isFile());
		assertTrue(MediaPlayerActivity.getTrackFile(tracks[1]).isFile());
		assertEquals(2, rows(NewsDownloadedFragment.class));

		player.findViewById(R.id.btnMultiDownload).performClick();
		MultiDownloadActivity again = AppTestSupport.next(MultiDownloadActivity.class);
		ListView marked = (ListView) again.findViewById(R.id.listMultiDownload);
		// On a second visit row 1 is marked as downloaded and row 0 is not.
		assertEquals(View.VISIBLE, marked.getAdapter().getView(1, null, marked).findViewById(R.id.txtDownloaded).getVisibility());
		assertEquals(View.GONE, marked.getAdapter().getView(0, null, marked).findViewById(R.id.txtDownloaded).getVisibility());
		again.findViewById(R.id.btnCancel).performClick();
		// Cancel finishes the screen with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}
}
