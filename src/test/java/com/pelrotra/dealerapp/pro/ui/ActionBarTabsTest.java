/*
 * Holds the start-up helpers that other screen tests import, plus tests of the main screen's
 * navigation drawer. startUp runs the splash screen and the location chooser and returns the
 * intent for ActionBarTabs; mainScreen builds that screen from it. tap, texts, rows and tapRow
 * then drive the screen through its lists. Tests call startUp first, because mainScreen needs the
 * intent it returns.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.ui.mygarage.MyGarageFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTabsTest {

	/** The app's start-up as a user runs it: the splash screen, then the location at the given row. The intent that opens the main screen. */
	public static Intent startUp(int location) throws Exception {
		return chooseLocation(SplashScreenTest.startUp(), location);
	}

	public static Intent chooseLocation(Intent chooserIntent, int location) throws Exception {
		// setup() takes each activity through create, start, resume and visible, so its lists and
		// drawers exist before they are clicked.
		LocationSelectorActivity chooser = Robolectric.buildActivity(LocationSelectorActivity.class, chooserIntent).setup().get();
		shadowOf((ListView) chooser.findViewById(R.id.listViewLoc)).performItemClick(location);
		Intent[] next = new Intent[1];
		// Polls for the activity the click started, with a limit of 30000. The one-slot array lets
		// the lambda keep the intent it finds, since a lambda cannot assign a local.
		AppCenter.waitFor(() -> (next[0] = shadowOf(chooser).getNextStartedActivity()) != null, 30000);
		assertEquals(ActionBarTabs.class.getName(), next[0].getComponent().getClassName());
		AppCenter.settle();
		return next[0];
	}

	public static ActionBarTabs mainScreen(Intent intent) {
		return Robolectric.buildActivity(ActionBarTabs.class, intent).setup().get();
	}

	/** The texts a view shows, its children's included. */
	public static String texts(View view) {
		// Depth-first: a visible, non-empty TextView adds its text and a '|', then a visible
		// ViewGroup adds its children in child order. A hidden view adds nothing, children
		// included. A row with labels A and B gives "A|B|".
		StringBuilder texts = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
			texts.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** The texts every row of the list shows. */
	public static String rows(ListView list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return texts.toString();
	}

	/** Taps the first enabled row of the list that shows the text. */
	public static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matching on text + "|" needs a shown text that ends with the given one: "Parts"
			// matches a row showing "Order Parts", but "Order" does not. Disabled rows are
			// skipped.
			if (list.getAdapter().isEnabled(i) && texts(list.getAdapter().getView(i, null, list)).contains(text + "|")) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static String title(ActionBarTabs tabs) {
		return String.valueOf(tabs.getSupportActionBar().getTitle());
	}

	static List<String> navTitles(ActionBarTabs tabs) {
		List<String> titles = new ArrayList<String>();
		// The count comes from the adapter but the titles from navItems, so navItems needs at
		// least as many entries as the adapter.
		for (int i = 0; i < tabs.navAdapter.getCount(); i++) {
			titles.add(tabs.navItems[i].getTitle());
		}
		return titles;
	}

	public static void tap(ActionBarTabs tabs, String navTitle) throws Exception {
		// The position is the title's index in navTitles, so headings such as MAIN count too. The
		// wait, with a limit of 2000, ends when pendingFragment is null again.
		shadowOf(tabs.navigationList).performItemClick(navTitles(tabs).indexOf(navTitle));
		AppCenter.waitFor(() -> tabs.pendingFragment == null, 2000);
	}

	/** Lets the drawers slide: they move as the screen is drawn. */
	public static void settle(ActionBarTabs tabs) {
		// Forty rounds of 20 ms on the main looper, each followed by a draw into an off-screen 480
		// by 800 bitmap, give the drawers 800 ms to move.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			tabs.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void drawerItemsOpenTheirScreens() throws Exception {
		ActionBarTabs tabs = mainScreen(startUp(0));
		assertEquals("Toolkit", title(tabs));
		assertEquals(Arrays.asList("MAIN", "Showroom", "My Garage", "Messages", "Toolkit", "OWNER'S RESOURCES", "Kestrel & Aurelia News",
				"Dealer News", "Links", "Service Specials", "EXTRAS", "Change Location", "About Us", "Settings"), navTitles(tabs));

		shadowOf(tabs).clickMenuItem(android.R.id.home);
		settle(tabs);
		assertTrue(tabs.drawerLayout.isDrawerOpen(tabs.leftDrawer));
		// The department menu item opens the right drawer, and the left drawer opened by Home must
		// be closed by then.
		shadowOf(tabs).clickMenuItem(R.id.menu_open_dept_menu);
		settle(tabs);
		assertTrue(tabs.drawerLayout.isDrawerOpen(tabs.rightDrawer));
		assertFalse(tabs.drawerLayout.isDrawerOpen(tabs.leftDrawer));

		tap(tabs, "My Garage");
		assertEquals("My Garage", title(tabs));
		assertTrue(tabs.currentFragment instanceof MyGarageFragment);
		assertEquals("my_garage", UserPrefs.getLastFragmentOrDefault(tabs, null));
		tap(tabs, "About Us");
		assertTrue(tabs.currentFragment instanceof AboutUsFragment);
		assertEquals("about_us", UserPrefs.getLastFragmentOrDefault(tabs, null));

		tap(tabs, "Service Specials");
		Intent web = shadowOf(tabs).getNextStartedActivity();
		assertEquals(dealerappWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("https://harborpointmotors.example/specials", web.getStringExtra("url"));
		// Service Specials starts the web view instead of swapping fragments, so the title stays
		// on the entry shown before.
		assertEquals("About Us", title(tabs));

		// Change Location: the chooser, and the main screen again for the other location, whose dealer has no menu of its own
		tap(tabs, "Change Location");
		ActionBarTabs westside = mainScreen(chooseLocation(shadowOf(tabs).getNextStartedActivity(), 1));
		assertEquals(Arrays.asList("MAIN", "Showroom", "My Garage", "Messages", "Toolkit", "OWNER'S RESOURCES", "Manufacturer News",
				"Dealer News", "Links", "EXTRAS", "Change Location", "About Us", "Settings"), navTitles(westside));
		assertEquals("Toolkit", title(westside));
	}

	@Test
	public void initialTabFollowsLastTabDropOffPostboardAndTabExtra() throws Exception {
		// One start intent is reused for every screen built below, while stored preferences carry
		// over between them. The last tab (Links) is restored; then an in-progress vdoStatus wins
		// and gives My Garage. The OPEN_POSTBOARD action gives Messages, and a tab extra of
		// inventory on that intent gives Showroom.
		Intent start = startUp(0);
		tap(mainScreen(start), "Links");
		assertEquals("Links", title(mainScreen(start)));

		RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit().putString("vdoStatus", "in_progress").commit();
		assertEquals("My Garage", title(mainScreen(start)));

		Intent postboard = new Intent(start).setAction("OPEN_POSTBOARD");
		assertEquals("Messages", title(mainScreen(postboard)));
		assertEquals("Showroom", title(mainScreen(postboard.putExtra("tab", "inventory"))));
	}
}
