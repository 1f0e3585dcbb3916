/*
 * Runs the inventory search started by InventoryFragment.startSearch and opens the results list
 * when the search completes. The search button is unclickable from onPreExecute until
 * onPostExecute, which blocks a second search while one is running.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.inventory.BaseNetworkTask;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class NextSearchTask extends BaseNetworkTask {
	final InventoryFragment fragment;

	NextSearchTask(InventoryFragment fragment) {
		this.fragment = fragment;
	}

	protected final void onPostExecute(Object result) {
		// The result must be the Integer vehicle count; it is passed on as numOfVehicles.
		Integer num = (Integer) result;
		Intent inventoryListViewIntent = new Intent(fragment.context,
				InventoryListViewActivity.class);
		// The query is rebuilt from searchData at completion, so it reflects that object as it is
		// at that moment.
		inventoryListViewIntent.putExtra("appendString",
				fragment.searchData.buildQueryString());
		inventoryListViewIntent.putExtra("newOrUsed", "all");
		inventoryListViewIntent.putExtra("isSearch", true);
		inventoryListViewIntent.putExtra("numOfVehicles", num);
		fragment.startActivity(inventoryListViewIntent);
		AnalyticsHelper.sendEventToTrackers(fragment.context, "inventory", "ui_button_press",
				"mainSearchButton");
		fragment.searchButton.setClickable(true);
		// Hides the progress overlay that startSearch showed.
		fragment.progressBarLayout.setVisibility(View.GONE);
	}

	protected final void onPreExecute() {
		fragment.searchButton.setClickable(false);
		super.onPreExecute();
	}
}
