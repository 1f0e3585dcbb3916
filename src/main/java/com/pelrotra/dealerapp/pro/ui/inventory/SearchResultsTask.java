package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.logic.tasks.BaseNetworkTask;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class SearchResultsTask extends BaseNetworkTask {
	Context context;
	final InventorySearchActivity activity;
	
	@Override
	protected void onPostExecute(Integer result) {
		int numOfResults = (int) result;
		Intent intent = new Intent(context, InventoryListViewActivity.class);
		intent.putExtra("appendString", activity.searchFilter.getAppendString());
		intent.putExtra("newOrUsed", "all");
		intent.putExtra("isSearch", true);
		intent.putExtra("numOfVehicles", numOfResults);
		activity.startActivity(intent);
		AnalyticsHelper.sendEventToTrackers(activity.context, "junk",
				"ui_button_press",
				"searchParams/" + activity.searchFilter.getAppendString());
		super.onPostExecute(result);
		activity.hostActivity.finish();
	}

	SearchResultsTask(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
		this.context = inventorySearchActivity.context;
	}
	
}
