/*
 * Drives the app through Robolectric the way a user would: the splash hands over to the main
 * screen, and a tap on the first category opens its track list. A tap on the first track then
 * opens the player, whose play button is pressed. A screenshot is saved once each screen is ready,
 * and the four-track count is checked again at the end.
 */
package com.brimebex.holyquran;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** The start (mvn -q -Pstart test): launches Splash as a user would and walks to the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { AppLauncher.RealTabHost.class, AppLauncher.RealTabSpec.class })
public class AppLauncher {

	/** Robolectric's own TabHost shadow puts the tab buttons outside the TabWidget; these let the real one draw them. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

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
		// Tracks load in the background, so the looper keeps running until the adapter holds four
		// rows.
		AppTestSupport.waitFor(() -> tracks.getAdapter().getCount() == 4);
		AppTestSupport.screenshot(news, "3-tracks");
		// Binds row 0 before tapping it, as AppTestSupport.openPlayer does.
		tracks.getAdapter().getView(0, null, tracks);
		tracks.performItemClick(tracks, 0, 0);
		MediaPlayerActivity player = AppTestSupport.next(MediaPlayerActivity.class);
		player.findViewById(R.id.btnPlay).performClick();
		AppTestSupport.screenshot(player, "4-player");
		assertEquals(4, tracks.getAdapter().getCount());
		System.out.println("Started; screens in target/screens/");
	}
}
