/*
 * Main screen of the lite app: a tab host in which each tab runs one activity behind a custom
 * icon-and-label indicator. The window is made full screen and the tabs are added in a fixed
 * order. If the "pushMessage" extra equals "true", the postboard tab opens first. Otherwise the
 * dealer tab opens first.
 */
package com.pelrotra.dealerapp.lite;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

public class TabWidget extends TabActivity {
	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lite_tabs);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// A TabHost found with findViewById must have setup() called before any tab is added.
		this.tabHost.setup();

		addTabWithIcon("Dealer", new Intent().setClass(this,
				DealerActivity.class), R.drawable.ic_tab_dealer);
		addTabWithIcon("Dept.", new Intent().setClass(this,
				DeptActivity.class), R.drawable.ic_tab_dept);
		addTabWithIcon("Postboard", new Intent().setClass(this,
				BoardActivity.class), R.drawable.ic_tab_board);

		// The Share tab is added only when the dealer has social links, so Links is at index 3 or
		// 4. The first three tabs always keep indexes 0 to 2.
		if (DealerHelper.getSelectedDealer(this).socialLinks.length != 0)
			addTabWithIcon("Share", new Intent().setClass(this,
					SocialActivity.class), R.drawable.ic_tab_social);

		addTabWithIcon("Links", new Intent().setClass(this,
					LinksActivity.class), R.drawable.ic_tab_link);

		String stringExtra = getIntent().getStringExtra("pushMessage");
		if (stringExtra != null && stringExtra.equals("true")) {
			// Index 2 is Postboard, the third tab added.
			tabHost.setCurrentTab(2);
		} else {
			tabHost.setCurrentTab(0);
		}

	}

	private void addTabWithIcon(String labelId, Intent intent, int id) {

		TabHost.TabSpec spec;
		Context context = tabHost.getContext();
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		// Each tab gets a new indicator view from shared_tabs_bg that carries its label and icon.
		View view = layoutInflater.inflate(R.layout.shared_tabs_bg, null);

		TextView tabText = (TextView) view.findViewById(R.id.tabsText);
		tabText.setText(labelId);

		ImageView tabIcon = (ImageView) view.findViewById(R.id.tabsIcon);
		tabIcon.setBackgroundDrawable(context.getResources()
				.getDrawable(id));

		// The label also serves as the tab's tag.
		spec = tabHost.newTabSpec(labelId).setIndicator(view)
				.setContent(intent);

		tabHost.addTab(spec);
	}
}
