/*
 * Turns the match count from BaseNetworkTask's background work into navigation. A count of zero
 * shows a "Not Available" alert; any other count opens InventoryListViewActivity with the query
 * fragment and the count. The action button is disabled before the task starts and re-enabled on
 * both outcomes, so a second tap cannot start an overlapping search meanwhile.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;

import com.pelrotra.dealerapp.pro.logic.inventory.BaseNetworkTask;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryListViewActivity;

final class InventoryLaunchTask extends BaseNetworkTask {
	String appendString;

	InventoryLaunchTask(final PushMessageDetailActivity activity) {
		this.detailActivity = activity;
	}

	final PushMessageDetailActivity detailActivity;

	@Override
	protected final void onPostExecute(final Object result) {
		// The result is treated as the match count; unboxing it for the comparison requires it to
		// be a non-null Integer.
		Integer countResult = (Integer) result;

		if (countResult == 0) {
			AlertHelper
					.showAlert(this.detailActivity.context,
							"Not Available",
									"The vehicle(s) you are looking for are no longer available. Please contact us for similar inbound vehicles and specials.");
			this.detailActivity.actionButton.setClickable(true);
		} else {
			Thread.currentThread().setName(
					"PushMessageDetailActivity - LaunchInventoryAsync (AsyncTask)");

			final Intent intent = new Intent(
					this.detailActivity.context,
					InventoryListViewActivity.class);
			intent.putExtra("appendString", this.appendString);
			intent.putExtra("newOrUsed", "all");
			intent.putExtra("isSearch", true);
			intent.putExtra("numOfVehicles",countResult);
			this.detailActivity.context.startActivity(intent);
			this.detailActivity.actionButton.setClickable(true);
		}
	}

	@Override
	protected void onPreExecute() {
		this.detailActivity.actionButton.setClickable(false);
		super.onPreExecute();
	}

}
