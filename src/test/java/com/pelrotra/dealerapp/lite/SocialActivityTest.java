/*
 * Checks the lite Share and Links tabs. Each test builds the list screen from the start-up's tab
 * intent, reads one row's label and icon, and taps that row. The tap helper requires the started
 * screen to be the app's web view and returns its intent, so the test can check the url extra. The
 * After hook empties the lite drawable map between tests.
 */
package com.pelrotra.dealerapp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteBuild.class)
public class SocialActivityTest {

	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	@Test
	public void shareListsTheDealersSocialSitesAndOpensOne() throws Exception {
		SocialActivity share = Robolectric.buildActivity(SocialActivity.class, TabWidgetTest.tab(0, "Share")).setup().get();
		ListView rows = (ListView) share.findViewById(R.id.listView1);
		assertEquals("Twitter", ((TextView) rows.getChildAt(1).findViewById(R.id.secondLine)).getText().toString());
		assertNotNull(((ImageView) rows.getChildAt(1).findViewById(R.id.icon)).getDrawable());
		// Tapping the second row opens that social site's feed address in the web view.
		assertEquals("http://127.0.0.1:8917/feeds/harborpoint-downtown-twitter.rss", tap(share, rows, 1).getStringExtra("url"));
	}

	@Test
	public void linksOpenTheLinksAddressNotItsIconName() throws Exception {
		LinksActivity links = Robolectric.buildActivity(LinksActivity.class, TabWidgetTest.tab(0, "Links")).setup().get();
		ListView rows = (ListView) links.findViewById(R.id.listViewLinks);
		assertEquals("Kestrel Financial", ((TextView) rows.getChildAt(3).findViewById(R.id.location_name)).getText().toString());
		assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.icon_location)).getDrawable());
		// The url extra must be the link's address, not the icon name the same row uses for its
		// picture.
		assertEquals("https://kestrelfinancial.example/pay", tap(links, rows, 3).getStringExtra("url"));
	}

	static Intent tap(Activity screen, ListView rows, int row) {
		// Position and id both get the row index, so the list's click listener sees the same row
		// the test read.
		rows.performItemClick(rows.getChildAt(row), row, row);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(dealerappWebView.class.getName(), next.getComponent().getClassName());
		return next;
	}
}
