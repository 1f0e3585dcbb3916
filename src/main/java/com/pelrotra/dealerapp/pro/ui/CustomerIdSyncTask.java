/*
 * Runs one background round trip that syncs customer data, reads the stored customer id into the
 * activity's pendingValues[1] and requests a customer id update. On the UI thread it then
 * refreshes the local profile if it is empty and stores the pending id when the response body is
 * exactly "true". Finally it starts a CustomerIdUpdateTask, so the two tasks always run in that
 * order.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

final class CustomerIdSyncTask extends AsyncTask {
	Context context;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs those in sequence, so no
	 * locking is used.
	 */
	HttpEntity result;


	CustomerIdSyncTask(final IdentityActivity parentActivity) {
		this.activity = parentActivity;
	}


	final IdentityActivity activity;


	@Override
	protected final void onPostExecute (final Object result) {
		// Update the local profile if it is empty
		if(this.activity.isProfileEmpty) IdentityActivity.updateLocalProfile(this.activity);

		// Stays empty if reading the body fails, so the "true" check below fails and no id is
		// saved.
		String resultString = "";

		try {
			resultString = EntityUtils.toString(this.result);
		} catch(final ParseException e) {
			IdentityActivity.showSyncError(this.activity);
		} catch (IOException|NullPointerException e) {
			IdentityActivity.showSyncError(this.activity);
		}

		if(resultString.equals("true")) {
			UserPrefs.setCustomerId(this.activity.appContext, this.activity.pendingValues[1]);
		}

		// Started whatever the outcome above, including after a sync error.
		new CustomerIdUpdateTask(this.activity).execute();

		super.onPostExecute(result);
	} // end onPostExecute()

	@Override
	protected final void onPreExecute () {
		this.context = this.activity.appContext;
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground (final Object[] params_array) {
		SyncHelper.syncCustomerData(this.context);
		// Filled here so onPostExecute can save this value if the server answers "true".
		this.activity.pendingValues[1] = UserPrefs.getCustomerId(this.context);
		this.result = SyncHelper.requestCustomerIdUpdate(this.context);
		return null;
	}
}
