/*
 * On a tap of the search button, starts a SearchTask for the InventorySearchActivity and logs an
 * analytics event.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class SearchButtonListener implements View.OnClickListener {
	
	final InventorySearchActivity activity;

	SearchButtonListener(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

	@Override
	public void onClick(View v) {
		// Unlike the next-step listener, the task is started before the analytics event is sent.
		new SearchTask(activity).execute();
		AnalyticsHelper.sendEventToTrackers(activity.context,
				"inventory_search_options", "ui_button_press",
				"searchNowButton");
	}

}
