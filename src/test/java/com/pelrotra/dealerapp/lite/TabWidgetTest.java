/*
 * Supplies the lite start-up to other lite tests and checks the tab screen it leads to. startUp
 * empties the lite drawable map and runs the splash start-up shared with the pro tests. For any
 * row other than 0, it backs out of the dealer card into the location chooser and picks that row.
 * tab builds TabWidget from the resulting intent and returns the content intent of the tab tagged
 * with the label. The tests check each tab's label and icon, that the Dealer tab opens first on
 * the first location, and that a pushMessage extra opens the Postboard instead.
 */
package com.pelrotra.dealerapp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.SplashScreenTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteBuild.class)
public class TabWidgetTest {

	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	/**
	 * The lite start as a user makes it: SplashScreen opens the tabs at the first location; another location is picked
	 * with the dealer card's location button in the chooser, which opens the tabs again.
	 */
	static Intent startUp(int row) throws Exception {
		// Also emptied before the start-up, since an earlier test of the other build in this
		// process may have filled the map.
		LiteBuild.forgetDrawables();
		Intent next = SplashScreenTest.startUp();
		assertEquals(TabWidget.class.getName(), next.getComponent().getClassName());
		if (row == 0) {
			return next;
		}
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, tab(next, "Dealer")).setup().get();
		// The card's cancel button starts the location chooser, and SplashScreenTest.choose picks
		// the given row from the intent it started.
		card.findViewById(R.id.dealer_tab_cancel_btn).performClick();
		return SplashScreenTest.choose(shadowOf(card).getNextStartedActivity(), row);
	}

	/** The screen the tab with that label opens, in the tabs the start-up opens after picking the location at row. */
	static Intent tab(int row, String label) throws Exception {
		return tab(startUp(row), label);
	}

	/**
	 * Each call builds a fresh TabWidget from the intent. Specs are found by tag, and the test
	 * below shows each tag equals the label shown on its tab.
	 */
	static Intent tab(Intent tabWidget, String label) {
		TabHost tabs = (TabHost) Robolectric.buildActivity(TabWidget.class, tabWidget).setup().get().findViewById(android.R.id.tabhost);
		return shadowOf(shadowOf(tabs).getSpecByTag(label)).getContentAsIntent();
	}

	@Test
	public void startUpOpensTheTabsOnTheDealerCard() throws Exception {
		Intent next = startUp(0);
		TabHost tabs = (TabHost) Robolectric.buildActivity(TabWidget.class, next).setup().get().findViewById(android.R.id.tabhost);

		for (String label : new String[] {"Dealer", "Dept.", "Postboard", "Share", "Links"}) {
			View tab = shadowOf(shadowOf(tabs).getSpecByTag(label)).getIndicatorAsView();
			assertEquals(label, ((TextView) tab.findViewById(R.id.tabsText)).getText().toString());
			assertNotNull(tab.findViewById(R.id.tabsIcon).getBackground());
		}
		// Index 0 holds the Dealer card, as the content built next confirms.
		assertEquals(0, tabs.getCurrentTab());
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		assertEquals("Harbor Point Motors Downtown", DealerActivityTest.text(card, R.id.textViewDealerName));
		assertTrue(card.getFileStreamPath("Background1201.png").exists()); // the card's background, which the start saves
	}

	@Test
	public void aPushMessageOpensThePostboard() throws Exception {
		// Location row 1 with a pushMessage extra of "true".
		Intent next = startUp(1).putExtra("pushMessage", "true");
		TabHost tabs = (TabHost) Robolectric.buildActivity(TabWidget.class, next).setup().get().findViewById(android.R.id.tabhost);

		// Index 2 is the third tab, and the next line confirms it holds BoardActivity.
		assertEquals(2, tabs.getCurrentTab());
		assertEquals(BoardActivity.class.getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
	}
}
