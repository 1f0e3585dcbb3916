/*
 * Opens the search activity at the step of one filter row and hands it the fragment's search
 * state; the result comes back through InventoryFragment.onActivityResult.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrotra.dealerapp.pro.logic.FilterType;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class FilterClickListener implements OnClickListener {
	final InventoryFragment fragment;
	final FilterType filterType;

	FilterClickListener(InventoryFragment fragment, FilterType filterType) {
		this.fragment = fragment;
		this.filterType = filterType;
	}

	public final void onClick(View v) {
		AnalyticsHelper.sendEventToTrackers(fragment.context, "inventory", "ui_button_press",
				InventoryFragment.labelFor(filterType));
		Intent intent = new Intent(fragment.getActivity(), InventorySearchActivity.class);
		// This changes the fragment's shared searchData before it is parceled, so the step stays
		// set on it even if the search is cancelled.
		fragment.searchData.searchStep = filterType;
		intent.putExtra("searchData", fragment.searchData);
		// Request code 42 must match the check in InventoryFragment.onActivityResult, the only
		// place that applies the returned searchData.
		fragment.startActivityForResult(intent, 42);
	}
}
