/*
 * Checks data and UI rules against a seeded database: AppTestSupport.setUp clears static state,
 * then three tracks are inserted, two in category 1 and one in category 21. The tests cover the
 * update timestamps, per-category counts for all, favourite and downloaded tracks, and the artist
 * spinner list. They also cover favourite lookups, the cached category list, how the category
 * fetch reacts to network failures, the count each adapter type shows, and the multi-download
 * screen's selection counter and title filter.
 */
package com.brimebex.holyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimebex.holyquran.db.FaivorteDataSource;
import com.brimebex.holyquran.db.MySQLiteHelper;
import com.brimebex.holyquran.db.TracksDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.time.LocalDateTime;

/** The rules, branches and error paths that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Context context;
	private TracksDataSource tracks;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.setUp();
		context = RuntimeEnvironment.getApplication();
		tracks = new TracksDataSource(context);
		tracks.open();
		// Categories are passed as text; later checks refer to these rows as ids 1 and 3 and to
		// category 21 as index 20.
		tracks.insertTrack("001-Al-Fatiha", "http://h/1/001.mp3", "1", "Reciter_One", "");
		tracks.insertTrack("002-Al-Baqara", "http://h/1/002.mp3", "1", "Reciter_Two", "");
		tracks.insertTrack("Yasin", "http://h/21/036.mp3", "21", "Reciter_One", "");
	}

	/**
	 * Writes a chosen timestamp straight into the meta row that the update checks read.
	 */
	private static void setLastUpdate(MySQLiteHelper helper, int value) {
		helper.getWritableDatabase().execSQL("UPDATE meta SET item_value = ? WHERE item_name = 'last_update'",
				new Object[] { value });
	}

	@Test
	public void updateChecks() {
		LocalDateTime now = LocalDateTime.now();
		// Counts seconds from the start of the year: day of year times 86400 plus seconds since
		// midnight, so day 2 at 00:01:00 gives 172860. A 2-second gap allows for the clock moving
		// on.
		int expected = now.getDayOfYear() * 86400 + now.toLocalTime().toSecondOfDay();
		assertTrue(Math.abs(MySQLiteHelper.currentTimeStamp() - expected) <= 2);
		MySQLiteHelper helper = new MySQLiteHelper(context);
		assertTrue(helper.isUpdateRequiredforEStory());
		// A freshly seeded database needs an update; a stamp 1000 seconds old does not, and one
		// 90000 seconds old, more than a day, does again.
		assertTrue("just seeded", helper.isUpdateRequired());
		setLastUpdate(helper, MySQLiteHelper.currentTimeStamp() - 1000);
		assertFalse(helper.isUpdateRequired());
		setLastUpdate(helper, MySQLiteHelper.currentTimeStamp() - 90000);
		assertTrue(helper.isUpdateRequired());
		// changeLastUpdate also clears the separate story check.
		helper.changeLastUpdate();
		assertFalse(helper.isUpdateRequiredforEStory());
	}

	@Test
	public void countsAndDownloadedFilesByCategory() throws Exception {
		FaivorteDataSource favourites = new FaivorteDataSource(context);
		favourites.open();
		favourites.insertFaviroteTrack("Yasin", "http://h/21/036.mp3", 3);
		// Count arrays are indexed by category minus one, so category 1 is index 0 and category 21
		// is index 20.
		assertEquals(2, tracks.getCounts()[0]);
		assertEquals(1, tracks.getCounts()[20]);
		assertEquals(0, tracks.getCountsFavoraite()[0]);
		assertEquals(1, tracks.getCountsFavoraite()[20]);

		// Downloaded counts come from the files in the category folder, so the stray other.mp3
		// counts as well, giving 2 for category 1.
		File folder = new File(Environment.getExternalStorageDirectory(), MediaPlayerActivity.downloadFolder + "/1");
		folder.mkdirs();
		new File(folder, "002.mp3").createNewFile();
		new File(folder, "other.mp3").createNewFile();
		assertEquals(2, tracks.getCountsDownloaded()[0]);
		assertEquals(0, tracks.getCountsDownloaded()[20]);
		// getDownloadedSongs keeps only tracks whose URL file name exists, so other.mp3 adds no
		// row and trackList holds just the second track.
		tracks.getDownloadedSongs(1);
		assertEquals(1, TracksDataSource.trackList.length);
		assertEquals("002-Al-Baqara", TracksDataSource.trackList[0].getTitle());

		// Looks up a track's category by id: id 3 is Yasin in category 21, and an unknown id
		// answers -1.
		assertEquals(21, tracks.getCategory(3));
		assertEquals(-1, tracks.getCategory(99));
	}

	@Test
	public void artistListLabelFollowsTheCategory() {
		// Each getArtistList call follows getAllTracks for the same category. For category 1 the
		// list starts with the allspinner string, then names each reciter once; for category 3 the
		// first entry is the fixed text -- All Songs --.
		tracks.getAllTracks(1);
		assertEquals("[" + context.getString(R.string.allspinner) + ", Reciter_One, Reciter_Two]",
				tracks.getArtistList(1).toString());
		tracks.insertTrack("Maryam", "http://h/3/019.mp3", "3", "Reciter_Three", "");
		tracks.getAllTracks(3);
		assertEquals("-- All Songs --", tracks.getArtistList(3).get(0));
	}

	@Test
	public void favouriteDeleteAndUrlLookup() {
		FaivorteDataSource favourites = new FaivorteDataSource(context);
		favourites.open();
		// Deleting a favourite that is not there answers false, and a null URL is simply not
		// found.
		assertFalse(favourites.deleteFavoriteItem(1));
		favourites.insertFaviroteTrack("001-Al-Fatiha", "http://h/1/001.mp3", 1);
		assertTrue(favourites.isFavoriteUrlExist("http://h/1/001.mp3"));
		assertFalse(favourites.isFavoriteUrlExist(null));
		assertTrue(favourites.deleteFavoriteItem(1));
		assertFalse(favourites.isFavoriteItemExist(1));
	}

	@Test
	public void categoryListIsCachedUntilRebuilt() {
		// With category 1 emptied, the first row shows the fallback count 114 while category 21
		// shows its real 1. After a track is re-inserted, the cached list still reports 114 until
		// getCategoryNewList rebuilds it. From then on getCategoryList returns the rebuilt counts.
		tracks.deleteCategory(1);
		assertEquals(114, Category.getCategoryList(context)[0].getFilesCount());
		assertEquals(1, Category.getCategoryList(context)[20].getFilesCount());
		tracks.insertTrack("001-Al-Fatiha", "http://h/1/001.mp3", "1", "Reciter_One", "");
		assertEquals(114, Category.getCategoryList(context)[0].getFilesCount());
		assertEquals(1, Category.getCategoryNewList(context)[0].getFilesCount());
		assertEquals(1, Category.getCategoryList(context)[0].getFilesCount());
	}

	@Test
	public void categoryFetchPassesOnTimeoutOnly() throws Exception {
		String[][] answers = new String[2][];
		// closed yields a port with nothing listening, so that fetch is refused; silent accepts
		// connections but never answers, so its read times out. The silent fetch must deliver
		// TIMEOUT_MESSAGE within waitFor's limit of 800 rounds of 50 ms, about 40 seconds. By then
		// no answer may have arrived for the refused one.
		try (ServerSocket silent = new ServerSocket(0); ServerSocket closed = new ServerSocket(0)) {
			int closedPort = closed.getLocalPort();
			closed.close();
			System.setProperty("holyquran.server", "http://127.0.0.1:" + closedPort);
			new Category(context).GetFilesForCategory(0, (ok, result, message) -> answers[0] = new String[] { result });
			System.setProperty("holyquran.server", "http://127.0.0.1:" + silent.getLocalPort());
			new Category(context).GetFilesForCategory(0, (ok, result, message) -> answers[1] = new String[] { result });
			AppTestSupport.waitFor(() -> answers[1] != null);
		}
		assertEquals("Connection timed out - please try again", answers[1][0]);
		assertNull("refused connection is dropped", answers[0]);
	}

	@Test
	public void categoryRowsShowTheCountOfTheirType() {
		// One category with different totals shows which count each adapter type picks: type 0 the
		// file count 7, type 1 the favourite count 3, type 2 the downloaded count 2.
		Category category = new Category(context);
		category.setName("Reciter");
		category.setFilesCount(7);
		category.setFavorateFilesCount(3);
		category.setDownloadedFilesCount(2);
		ListView parent = new ListView(context);
		for (int type = 0; type < 3; type++) {
			CategoryAdapter adapter = new CategoryAdapter(context, R.id.list, new Category[] { category }, type);
			TextView count = (TextView) adapter.getView(0, null, parent).findViewById(R.id.txtVwCategoryCount);
			assertEquals(new String[] { "(7)", "(3)", "(2)" }[type], count.getText().toString());
		}
	}

	@Test
	public void selectionCounterAndTitleFilter() throws Exception {
		Intent intent = new Intent(context, MultiDownloadActivity.class).putExtra("CATEGORY", 1);
		MultiDownloadActivity multi = Robolectric.buildActivity(MultiDownloadActivity.class, intent).setup().get();
		ListView list = (ListView) multi.findViewById(R.id.listMultiDownload);
		TextView counter = (TextView) multi.findViewById(R.id.txtVwNoOfDownloaded);
		// Clicking a row toggles its selection. The counter shows the selectedValueToDownload text
		// with {0} replaced by the number, or the noSelectedValueToDownload text at zero.
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		first.performClick();
		second.performClick();
		assertEquals(multi.getString(R.string.selectedValueToDownload).replace("{0}", "2"), counter.getText().toString());
		second.performClick();
		assertEquals(multi.getString(R.string.selectedValueToDownload).replace("{0}", "1"), counter.getText().toString());
		first.performClick();
		assertEquals(multi.getString(R.string.noSelectedValueToDownload), counter.getText().toString());

		EditText search = (EditText) multi.findViewById(R.id.edTxtSearch);
		// The filter ignores case, so AL-B leaves only 002-Al-Baqara, and clearing it brings back
		// both category 1 rows. The list changes only after the looper runs, hence waitFor.
		search.setText("AL-B");
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("002-Al-Baqara", AppTestSupport.text(list, 0, R.id.txtVwTitle));
		search.setText("");
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
	}
}
