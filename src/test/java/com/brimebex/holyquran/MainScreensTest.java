/*
 * Checks the main screens under Robolectric after AppTestSupport.setUp resets the shared static
 * state before each test. It covers the splash status text and hand-over, the back-key dialog on
 * the splash, which fragment each tab shows, the category list and its tap, and the About tab's
 * links.
 */
package com.brimebex.holyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.setUp();
	}

	@Test
	public void splashShowsStatusThenOpensMainScreen() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The status label reads the preparing text right after creation, before the main screen
		// starts.
		assertEquals(splash.getString(R.string.preparingSounds),
				((TextView) splash.findViewById(R.id.load_status)).getText().toString());
		AppTestSupport.next(MainTabbedActivity.class);
	}

	@Test
	public void backOnSplashAsksAndYesOpensMainScreen() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.next(MainTabbedActivity.class);
		// Waits in real time and then in looper time, so that a second start of the main screen by
		// the splash after Yes already opened it would be caught; none may appear.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull("opened once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tabsShowEachFragment() throws Exception {
		MainTabbedActivity main = Robolectric.buildActivity(MainTabbedActivity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// Lets the tab host attach its first fragment before tabs are switched.
		shadowOf(main.getMainLooper()).idle();
		String[] tags = { TabsValues.LIST_OF_RECITERS, TabsValues.FAVORAITE, TabsValues.DOWNLOADED, TabsValues.ABOUT };
		Class<?>[] fragments = { MainFragment.class, FavoraiteFragment.class, DownloadedFragment.class, AboutFragment.class };
		for (int i = 0; i < 4; i++) {
			tabHost.setCurrentTab(i);
			shadowOf(main.getMainLooper()).idle();
			// Each tab index must show the fragment class at the same index, under the tag from
			// TabsValues.
			assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(tags[i])));
		}
	}

	@Test
	public void categoriesShowFallbackCountsAndOpenTrackList() throws Exception {
		MainTabbedActivity main = Robolectric.buildActivity(MainTabbedActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.list);
		// With no track data loaded there are still 21 category rows, and row 3 shows the fallback
		// count 108 in parentheses.
		assertEquals(21, list.getAdapter().getCount());
		TextView count = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.txtVwCategoryCount);
		assertEquals("(108)", count.getText().toString());
		list.performItemClick(list, 3, 3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsFragment.class.getName(), intent.getComponent().getClassName());
		// Tapping row 3 starts NewsFragment, an activity here, with CATEID set to the row position
		// 3.
		assertEquals(3, intent.getIntExtra("CATEID", -1));
	}

	@Test
	public void aboutButtonsOpenTheirLinks() throws Exception {
		MainTabbedActivity main = Robolectric.buildActivity(MainTabbedActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(main.getMainLooper()).idle();
		// Buttons and expected links pair by index; each click must start an activity whose data
		// string is that link.
		int[] buttons = { R.id.btnFacebook, R.id.btnTwitter, R.id.reviewimagebutton, R.id.btnOtherApp };
		String[] links = { "https://www.facebook.com/123456789012345", "https://twitter.com/ExampleDev",
				"https://play.google.com/store/apps/details?id=com.brimebex.holyquran",
				"https://play.google.com/store/apps/developer?id=ExampleDev" };
		for (int i = 0; i < 4; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(links[i], shadowOf(main).getNextStartedActivity().getDataString());
		}
	}
}
