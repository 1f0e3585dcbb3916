package com.pelrotra.dealerapp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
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
public class TabWidgetTest {

	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	@Test
	public void startUpOpensTheTabsOnTheDealerCard() throws Exception {
		Intent next = LiteBuild.startUp(0);
		assertEquals(TabWidget.class.getName(), next.getComponent().getClassName());
		TabHost tabs = (TabHost) Robolectric.buildActivity(TabWidget.class, next).setup().get().findViewById(android.R.id.tabhost);

		for (String label : new String[] {"Dealer", "Dept.", "Postboard", "Share", "Links"}) {
			View tab = shadowOf(shadowOf(tabs).getSpecByTag(label)).getIndicatorAsView();
			assertEquals(label, ((TextView) tab.findViewById(R.id.tabsText)).getText().toString());
			assertNotNull(tab.findViewById(R.id.tabsIcon).getBackground());
		}
		assertEquals(0, tabs.getCurrentTab());
		assertEquals(DealerActivity.class.getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void aPushMessageOpensThePostboard() throws Exception {
		Intent next = LiteBuild.startUp(1).putExtra("pushMessage", "true");
		TabHost tabs = (TabHost) Robolectric.buildActivity(TabWidget.class, next).setup().get().findViewById(android.R.id.tabhost);

		assertEquals(2, tabs.getCurrentTab());
		assertEquals(BoardActivity.class.getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
	}
}
