package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

public final class ResetSearchTask extends AsyncTask<Void, Void, Void> {

	final InventorySearchActivity activity;
	boolean success;

	public ResetSearchTask(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The flag is read back in onPostExecute on the UI thread.
		success = ActivityHolder.checkNetwork(activity.context, false);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (success == true) {
			activity.loadOptions();
		}
		super.onPostExecute(result);
	}

}
