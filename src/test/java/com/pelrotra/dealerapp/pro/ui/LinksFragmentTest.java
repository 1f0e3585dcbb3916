/*
 * Checks the Links page for two locations: which buttons each shows, in order, and what each press
 * starts. A press can start a store page, a web view given the link's url extra, or a share
 * chooser.
 */
package com.pelrotra.dealerapp.pro.ui;

import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.chooseLocation;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.mainScreen;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.startUp;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.tap;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksFragmentTest {

	/**
	 * Looks only at direct children of the button layout and needs an exact text match. It returns
	 * the next activity the screen started, which is null when the press started none, and a
	 * missing button fails the test.
	 */
	static Intent press(ActionBarTabs tabs, String name) {
		ViewGroup buttons = (ViewGroup) tabs.findViewById(R.id.linkButtonsLayout);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			if (button instanceof TextView && ((TextView) button).getText().toString().equals(name)) {
				button.performClick();
				return shadowOf(tabs).getNextStartedActivity();
			}
		}
		throw new AssertionError("no link " + name);
	}

	@Test
	public void linksOpenTheStoreTheShareSheetAndTheWebView() throws Exception {
		ActionBarTabs tabs = mainScreen(startUp(0));
		tap(tabs, "Links");
		assertEquals("Like us on Facebook|Follow us on Twitter|Test drives on YouTube|Service Specials|Rate this app|",
				texts(tabs.findViewById(R.id.linkButtonsLayout)));
		// Rate this app opens a market: URI built from the bundle_id string.
		assertEquals("market://details?id=" + tabs.getString(R.string.bundle_id), press(tabs, "Rate this app").getDataString());
		Intent web = press(tabs, "Like us on Facebook");
		assertEquals(dealerappWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("https://facebook.example/harborpointmotors", web.getStringExtra("url"));

		tap(tabs, "Change Location");
		// Chooser row 1 is the second location, whose set of links differs in both names and
		// count.
		ActionBarTabs westside = mainScreen(chooseLocation(shadowOf(tabs).getNextStartedActivity(), 1));
		tap(westside, "Links");
		assertEquals("Westside on Facebook|Westside on Instagram|Share this app|", texts(westside.findViewById(R.id.linkButtonsLayout)));
		// The share button starts a chooser. The ACTION_SEND intent sits inside it as
		// EXTRA_INTENT, and its text is a store page for the same bundle_id.
		Intent share = press(westside, "Share this app").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=" + tabs.getString(R.string.bundle_id), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
