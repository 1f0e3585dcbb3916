package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

public final class SearchTask extends AsyncTask<Void, Void, Void> {

	final InventorySearchActivity activity;
	boolean success;

	@Override
	protected void onPreExecute() {
		activity.progressView.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// success is written here and read in onPostExecute, which AsyncTask runs afterwards on
		// the UI thread.
		success = ActivityHolder.checkNetwork(activity.context, true);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (success == true) {
			activity.advanceAndSearch();
		}
		activity.progressView.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	public SearchTask(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

}
