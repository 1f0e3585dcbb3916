/*
 * Robolectric tests check the manufacturer and dealer news lists reached from the drawer of the
 * main screen. news taps a drawer entry and waits until the shared list is visible and has rows.
 * titles and getItemAtPosition read the adapter's feed items rather than the views. The tests
 * cover merged order across feeds, the pager opening at the tapped item, reuse of downloaded feeds
 * and a fresh download after the location changes. They also check the links, images and dates
 * kept from RSS and Atom entries.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest {

	@Test
	public void manufacturerNewsListsAllFeedsNewestFirstAndPagesFromTheTappedItem() throws Exception {
		ActionBarTabs tabs = ActionBarTabsTest.mainScreen(ActionBarTabsTest.startUp(0));
		// The four titles come from several feeds and are merged newest first.
		ListView list = news(tabs, "Kestrel & Aurelia News");
		assertEquals(Arrays.asList("Ridgeline XT wins Mid-Size Truck of the Year", "The 2026 Aurelia Vela arrives this summer",
				"Recall 25V-118: rear camera software", "Kestrel opens its second battery plant"), titles(list));

		// The pager must open on the tapped item's index, here 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		RSSPagerActivity pager = Robolectric.buildActivity(RSSPagerActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		ViewPager pages = (ViewPager) pager.findViewById(R.id.inventoryPager);
		assertEquals(1, pages.getCurrentItem());

		// Within ten minutes the dealer's feeds come from the items kept at the last download, at once.
		ActionBarTabsTest.tap(tabs, "Dealer News");
		assertEquals(Arrays.asList("Spring service event this weekend", "Car wash for the food bank this Saturday, 10 to 2!",
				"Five signs your brakes need attention", "Meet our new service advisor, Dana"),
				titles((ListView) tabs.findViewById(R.id.dashBoardRssList)));

		// After Change Location the next visit downloads the new location's feeds.
		ActionBarTabsTest.tap(tabs, "Change Location");
		// Picks location 1 through the location chooser and returns the main screen for that
		// location, whose manufacturer list has a single item.
		ActionBarTabs westside = ActionBarTabsTest.mainScreen(ActionBarTabsTest.chooseLocation(shadowOf(tabs).getNextStartedActivity(), 1));
		assertEquals(Arrays.asList("The 2026 Aurelia Vela arrives this summer"), titles(news(westside, "Manufacturer News")));
	}

	@Test
	public void rssAndAtomItemsKeepTheirLinksDatesAndContentPictures() throws Exception {
		ListView list = news(ActionBarTabsTest.mainScreen(ActionBarTabsTest.startUp(0)), "Dealer News");

		// The first item keeps its post link, takes its picture from the content, and keeps its
		// date as the feed wrote it.
		FeedItem facebook = (FeedItem) list.getItemAtPosition(0);
		assertEquals("https://facebook.example/harborpointdowntown/posts/1041", facebook.link);
		assertEquals("http://127.0.0.1:8917/images/feeds/fb-service-event-480x360.png", facebook.image);
		assertEquals("2025-04-21T17:00:00-07:00", facebook.getDate());
		FeedItem tweet = (FeedItem) list.getItemAtPosition(1);
		// An item without a picture has an empty image string, and its row hides the image view.
		assertEquals("", tweet.image);
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.proHtmlListItemImage).getVisibility());
		// A blog's relative links and pictures are made absolute with the feed's host.
		FeedItem blog = (FeedItem) list.getItemAtPosition(2);
		assertEquals("http://127.0.0.1:8917/blog/brake-signs", blog.link);
		assertEquals("http://127.0.0.1:8917/images/blog/brakes-500x280.png", blog.image);
		assertTrue(blog.content.contains("src=\"http://127.0.0.1:8917/images/blog/brakes-500x280.png\""));
		// This date keeps the feed's own format instead of being converted.
		assertEquals("Wed, 16 Apr 2025 14:00:00 -0700", blog.getDate());
	}

	/** Taps the news entry in the drawer and waits for its feeds to download. */
	static ListView news(ActionBarTabs tabs, String navTitle) throws Exception {
		ActionBarTabsTest.tap(tabs, navTitle);
		ListView list = (ListView) tabs.findViewById(R.id.dashBoardRssList);
		// Waits up to 20 s for both visibility and rows, and fails if neither arrives in time.
		assertTrue(AppCenter.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 20000));
		return list;
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Reads titles through the adapter, so rows that are not laid out on screen are
			// included.
			titles.add(((FeedItem) list.getItemAtPosition(i)).title);
		}
		return titles;
	}
}
