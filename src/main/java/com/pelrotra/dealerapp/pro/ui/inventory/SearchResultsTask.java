package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.logic.inventory.BaseNetworkTask;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class SearchResultsTask extends BaseNetworkTask {
	Context context;
	final InventorySearchActivity activity;
	
	@Override
	protected void onPostExecute(Object result) {
		// The result is unboxed to an int here, so it must be a non-null Integer.
		int numOfResults = (Integer) result;
		Intent intent = new Intent(context, InventoryListViewActivity.class);
		intent.putExtra("appendString", activity.searchData.buildQueryString());
		intent.putExtra("newOrUsed", "all");
		intent.putExtra("isSearch", true);
		intent.putExtra("numOfVehicles", numOfResults);
		activity.startActivity(intent);
		AnalyticsHelper.sendEventToTrackers(activity.context, "junk",
				"ui_button_press",
				"searchParams/" + activity.searchData.buildQueryString());
		super.onPostExecute(result);
		activity.finish();
	}

	SearchResultsTask(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
		this.context = inventorySearchActivity.context;
	}
	
}
