/*
 * Runs start-up, picks location row 0, opens the About Us drawer entry, then checks the title, the
 * dealer text, the foreground image, and the background image. The background must both be shown
 * and exist in app file storage under the name held in the about_us_background_image string.
 */
package com.pelrotra.dealerapp.pro.ui;

import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.mainScreen;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.startUp;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

	@Test
	public void showsTheDealerTextImageAndBlurredBackground() throws Exception {
		ActionBarTabs tabs = mainScreen(startUp(0));
		tap(tabs, "About Us");
		assertEquals("About Us", String.valueOf(tabs.getSupportActionBar().getTitle()));
		assertEquals("Harbor Point Motors Downtown has sold and serviced Kestrel and Aurelia vehicles on Harbor Street since 1987.",
				((TextView) tabs.findViewById(R.id.dashBoardAboutUsText)).getText().toString());
		assertNotNull(((ImageView) tabs.findViewById(R.id.dashBoardAboutUsImage)).getDrawable());
		ImageView background = (ImageView) tabs.findViewById(R.id.aboutUsFragmentBg);
		// Only the background is waited for, with a limit of 5000; the text and foreground image
		// are checked at once. The stored file is checked only after its drawable has appeared.
		AppCenter.waitFor(() -> background.getDrawable() != null, 5000);
		assertNotNull(background.getDrawable());
		assertTrue(tabs.getFileStreamPath(tabs.getString(R.string.about_us_background_image)).exists());
	}
}
