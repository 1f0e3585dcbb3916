/*
 * Shows the progress layout, refreshes customer data through SyncHelper off the main thread, then
 * finishes the screen. It is started after a preferred location is chosen.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

final class UpdateCustomerDataTask extends AsyncTask<Void, Integer, Void> {
	
	private final PreferredLocationSelectorActivity activity;
	
	UpdateCustomerDataTask(PreferredLocationSelectorActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		Thread.currentThread().setName("PreferredLocation-updateCustomerData (AsyncTask)");
		
		// Update the customer data associated with this location
		SyncHelper.updateCustomerData(activity.context);
		
		return null;
	}
	
	/**
	 * Finishes whatever the outcome of the update, since doInBackground reports no result; the
	 * cast assumes the context is a SherlockActivity.
	 */
	@Override
	protected final void onPostExecute(Void result) {
		((SherlockActivity) activity.context).finish();
		
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		
		super.onPreExecute();
	}
	
}
