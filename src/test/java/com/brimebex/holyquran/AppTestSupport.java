package com.brimebex.holyquran;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import quranserver.AudioServer;

/** Shared steps for the tests and the start: the server stand-in, resets and waits. */
final class AppTestSupport {
	private static AudioServer server;

	private AppTestSupport() {
	}

	/** Starts the server stand-in once, points the app at it and clears the app's static state. */
	static void setUp() throws Exception {
		if (server == null) {
			server = new AudioServer(new File("stubs/data"), 0);
		}
		System.setProperty("holyquran.server", server.address());
		Field cateList = Category.class.getDeclaredField("cateList");
		cateList.setAccessible(true);
		cateList.set(null, null);
		TracksDataSource.trackList = new Track[0];
		Splash.isFromUpdate = false;
		MainFragment.NeedUpdate = false;
		FavoraiteFragment.NeedUpdate = false;
		DownloadedFragment.NeedUpdate = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Runs the main looper while background tasks work, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean done = condition.getAsBoolean();
		for (int i = 0; i < 800 && !done; i++) {
			LockSupport.parkNanos(50_000_000L);
			shadowOf(Looper.getMainLooper()).idle();
			done = condition.getAsBoolean();
		}
		assertTrue("timed out", done);
	}

	/** Waits for the next activity that the app starts and builds it. */
	static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertTrue(started[0].toString(), started[0].getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Opens the first category's track list as a tap on it does and waits for its four tracks. */
	static NewsFragment openTracks() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFragment.class).putExtra("CATEID", 0);
		NewsFragment news = Robolectric.buildActivity(NewsFragment.class, intent).setup().get();
		ListView list = (ListView) news.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 4);
		return news;
	}

	/** The text of a view in a row of a list. */
	static String text(ListView list, int row, int view) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(view)).getText().toString();
	}

	/** Taps a row of the track list and builds the player that it starts. */
	static MediaPlayerActivity openPlayer(NewsFragment news, int row) throws InterruptedException {
		ListView list = (ListView) news.findViewById(R.id.list);
		list.getAdapter().getView(row, null, list);
		list.performItemClick(list, row, row);
		return next(MediaPlayerActivity.class);
	}

	static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
