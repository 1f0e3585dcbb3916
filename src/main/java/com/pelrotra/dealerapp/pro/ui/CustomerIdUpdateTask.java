/*
 * Asks the server for a customer id update in the background, then reads the response body on the
 * UI thread. It stores the activity's pendingValues[1] as the customer id only when the body is
 * exactly "true". onPreExecute copies appContext into context before doInBackground needs it.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

final class CustomerIdUpdateTask extends AsyncTask {
	Context context;
	HttpEntity result;


	CustomerIdUpdateTask(final IdentityActivity parentActivity) {
		this.activity = parentActivity;
	}


	final IdentityActivity activity;


	@Override
	protected final void onPostExecute (final Object result) {
		// The empty default makes any read failure skip the save below, after the sync error has
		// been shown.
		String resultString = "";

		try {
			resultString = EntityUtils.toString(this.result);
		} catch(ParseException e) {
			IdentityActivity.showSyncError(this.activity);
			e.printStackTrace();
		} catch(IOException e) {
			IdentityActivity.showSyncError(this.activity);
			e.printStackTrace();
		} catch(NullPointerException e) {
			IdentityActivity.showSyncError(this.activity);
			e.printStackTrace();
		}

		// Saves pendingValues[1], which this task never sets; it relies on the value already
		// placed there, for example by CustomerIdSyncTask.
		if(resultString.equals("true")) {
			UserPrefs.setCustomerId(this.activity.appContext, this.activity.pendingValues[1]);
		}

		// Logs the pending id even when it was not saved.
		Log.d("TEST", "Updated customerId is: " + this.activity.pendingValues[1]);
		super.onPostExecute(result);
	} // end onPostExecute()

	@Override
	protected final void onPreExecute () {
		this.context = this.activity.appContext;
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground (final Object[] params_array) {
		// The entity's body is read only in onPostExecute.
		this.result = SyncHelper.requestCustomerIdUpdate(this.context);
		return null;
	}
}
