package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.FilterType;

import java.util.ArrayList;

final class LoadSearchOptionsTask extends
		AsyncTask<Void, Void, Boolean> {

	final InventorySearchActivity activity;
	/**
	 * These lists are written in doInBackground and read in onPostExecute, which AsyncTask runs
	 * afterwards on the UI thread.
	 */
	ArrayList<String> locationItems;
	ArrayList<String> newUsedItems;
	ArrayList<String> makeItems;
	ArrayList<String> modelItems;
	ArrayList<String> yearItems;

	LoadSearchOptionsTask(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		activity.searchData.loadFilterOptions();
		locationItems = DealerHelper.getDealerEntries(activity.context);
		newUsedItems = activity.searchData.getNewUsedValues();
		makeItems = activity.searchData.getMakeValues();
		modelItems = activity.searchData.getModelValues();
		yearItems = activity.searchData.getYearValues();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result == true) {
			activity.progressView.setVisibility(View.GONE);
			activity.selectAllCheckBox.setChecked(true);
			activity.optionsListView.setVisibility(View.VISIBLE);

			// Each step lists the values of the level below it
			if (activity.searchData.searchStep == FilterType.BASE) {
				// The fresh array has one false flag per option while select-all is checked, which
				// is the state SearchOptionClickListener works from. For example, five entries
				// give five flags for list rows 1 to 5, because row 0 is select-all.
				activity.selectedItems = new boolean[locationItems.size()];
				activity.adapter.setItems(locationItems);
			} else if (activity.searchData.searchStep == FilterType.LOCATION) {
				activity.selectedItems = new boolean[newUsedItems.size()];
				activity.adapter.setItems(newUsedItems);
			} else if (activity.searchData.searchStep == FilterType.NEWUSED) {
				activity.selectedItems = new boolean[makeItems.size()];
				activity.adapter.setItems(makeItems);
			} else if (activity.searchData.searchStep == FilterType.MAKE) {
				activity.selectedItems = new boolean[modelItems.size()];
				activity.adapter.setItems(modelItems);
			} else if (activity.searchData.searchStep == FilterType.MODEL) {
				activity.selectedItems = new boolean[yearItems.size()];
				activity.adapter.setItems(yearItems);
			} else if (activity.searchData.searchStep == FilterType.YEAR) {
				// At the YEAR step no new list is chosen. The adapter below is rebound with its
				// current items and the existing flags.
				new SearchResultsTask(activity).execute(activity.context,
						activity.searchData.buildQueryString());
			}

			activity.adapter.setChecked(activity.selectedItems);
			activity.optionsListView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();

		} else {
			InventorySearchActivity.showNoNetworkAlert(activity);
			activity.progressView.setVisibility(View.GONE);
			this.cancel(true);
		}
		super.onPostExecute(result);
	}

}
