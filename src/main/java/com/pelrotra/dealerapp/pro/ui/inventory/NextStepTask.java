package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

public final class NextStepTask extends AsyncTask<Void, Void, Void> {

	final InventorySearchActivity activity;
	/**
	 * Set in doInBackground and read in onPostExecute. The progress view is hidden whether or not
	 * the check passed.
	 */
	boolean success;
	View view;

	@Override
	protected void onPreExecute() {
		activity.progressView.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		success = ActivityHolder.checkNetwork(activity.context, true);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (success == true) {
			activity.nextSearch(view);
		}
		activity.progressView.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	public NextStepTask(InventorySearchActivity inventorySearchActivity,
			View v) {
		this.activity = inventorySearchActivity;
		this.view = v;
	}

}
