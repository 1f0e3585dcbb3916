package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.FilterType;

import java.util.ArrayList;

final class LoadSearchOptionsTask extends
		AsyncTask<Void, Void, Boolean> {

	final InventorySearchActivity activity;
	ArrayList<String> locationItems;
	ArrayList<String> newUsedItems;
	ArrayList<String> makeItems;
	ArrayList<String> modelItems;

	LoadSearchOptionsTask(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

	@Override
	protected void onPreExecute() {
		locationItems = activity.locations;
		newUsedItems = activity.newUsedOptions;
		makeItems = activity.makes;
		modelItems = activity.models;
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		activity.searchFilter.loadOptions();
		locationItems = activity.searchFilter.getLocations();
		newUsedItems = activity.searchFilter.getNewUsedOptions();
		makeItems = activity.searchFilter.getMakes();
		modelItems = activity.searchFilter.getModels();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.locations = locationItems;
		activity.newUsedOptions = newUsedItems;
		activity.makes = makeItems;
		activity.models = modelItems;
		if (result == true) {
			activity.progressView.setVisibility(View.GONE);
			activity.selectAllCheckBox.setChecked(true);
			activity.listView.setVisibility(View.VISIBLE);

			if (activity.searchFilter.filterType == FilterType.BASE) {
				activity.selectedItems = new boolean[activity.baseOptions.size()];
				activity.adapter.setItems(activity.baseOptions);
			} else if (activity.searchFilter.filterType == FilterType.LOCATION) {
				activity.selectedItems = new boolean[activity.locations.size()];
				activity.adapter.setItems(activity.locations);
			} else if (activity.searchFilter.filterType == FilterType.NEWUSED) {
				activity.selectedItems = new boolean[activity.newUsedOptions.size()];
				activity.adapter.setItems(activity.newUsedOptions);
			} else if (activity.searchFilter.filterType == FilterType.MAKE) {
				activity.selectedItems = new boolean[activity.makes.size()];
				activity.adapter.setItems(activity.makes);
			} else if (activity.searchFilter.filterType == FilterType.MODEL) {
				activity.selectedItems = new boolean[activity.models.size()];
				activity.adapter.setItems(activity.models);
			} else if (activity.searchFilter.filterType == FilterType.YEAR) {
				new SearchResultsTask(activity).execute(activity.context,
						activity.searchFilter.getAppendString());
			}

			activity.adapter.setSelections(activity.selectedItems);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();

		} else {
			InventorySearchActivity.showLoadError(activity);
			activity.progressView.setVisibility(View.GONE);
			this.cancel(true);
		}
		super.onPostExecute(result);
	}

}
