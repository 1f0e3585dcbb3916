/*
 * On a tap of the next-step button, logs an analytics event and then starts a NextStepTask for the
 * InventorySearchActivity.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class NextStepButtonListener implements View.OnClickListener {
	
	final InventorySearchActivity activity;

	NextStepButtonListener(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

	@Override
	public void onClick(View v) {
		// The event is sent before the task starts; the three literal strings identify this button
		// press.
		AnalyticsHelper.sendEventToTrackers(activity.context,
				"inventory_search_options", "ui_button_press",
				"nextStepButton");
		// The tapped view goes to the task along with the activity.
		new NextStepTask(activity, v).execute();
	}

}
