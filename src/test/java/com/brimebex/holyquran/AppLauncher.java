package com.brimebex.holyquran;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start (mvn -q -Pstart test): launches Splash as a user would and walks to the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		AppTestSupport.setUp();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AppTestSupport.screenshot(splash, "1-splash");
		MainTabbedActivity main = AppTestSupport.next(MainTabbedActivity.class);
		AppTestSupport.screenshot(main, "2-main");
		ListView categories = (ListView) main.findViewById(R.id.list);
		categories.performItemClick(categories, 0, 0);
		NewsFragment news = AppTestSupport.next(NewsFragment.class);
		ListView tracks = (ListView) news.findViewById(R.id.list);
		AppTestSupport.waitFor(() -> tracks.getAdapter().getCount() == 4);
		AppTestSupport.screenshot(news, "3-tracks");
		tracks.getAdapter().getView(0, null, tracks);
		tracks.performItemClick(tracks, 0, 0);
		MediaPlayerActivity player = AppTestSupport.next(MediaPlayerActivity.class);
		player.findViewById(R.id.btnPlay).performClick();
		AppTestSupport.screenshot(player, "4-player");
		assertEquals(4, tracks.getAdapter().getCount());
		System.out.println("Started; screens in target/screens/");
	}
}
