/*
 * Opens the web view screen on a PDF address after the pro start-up and checks three behaviours. A
 * PDF url is loaded through the Google Docs viewer with the address as its url parameter. The
 * page's client turns tel: links into a started intent but returns false for web links. The back
 * key steps back through page history instead of closing the screen. Robolectric's web view shadow
 * records loads, history and goBack calls, so the client's callbacks are called directly.
 */
package com.pelrotra.dealerapp.lite;

import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.startUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dealerappWebViewTest {

	@Test
	public void showsPdfsInTheViewerDialsPhoneLinksAndGoesBackThroughPages() throws Exception {
		// The pro start-up at location row 0 must run first, and the action bar title checked
		// below is that location's name.
		startUp(0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), dealerappWebView.class).putExtra("url", "https://harborpointmotors.example/menu.pdf");
		dealerappWebView page = Robolectric.buildActivity(dealerappWebView.class, open).setup().get();
		assertEquals("Harbor Point Motors Downtown", String.valueOf(page.getSupportActionBar().getTitle()));
		assertEquals("https://docs.google.com/gview?embedded=true&url=https://harborpointmotors.example/menu.pdf", shadowOf(page.webView).getLastLoadedUrl());

		DealerWebViewClient client = (DealerWebViewClient) shadowOf(page.webView).getWebViewClient();
		// The page stays hidden until onPageFinished is called, and this call makes it visible.
		client.onPageFinished(page.webView, page.url);
		assertEquals(View.VISIBLE, page.webView.getVisibility());
		// true means the client handled the tel link itself by starting an intent carrying it;
		// false for a web link leaves the view to load it.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:555-201-0100"));
		assertEquals("tel:555-201-0100", shadowOf(page).getNextStartedActivity().getDataString());
		assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://harborpointmotors.example/specials"));

		// A second page visited from the first
		shadowOf(page.webView).pushEntryToHistory(page.url);
		shadowOf(page.webView).pushEntryToHistory("https://harborpointmotors.example/specials");
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
	}
}
