/*
 * Downloads the hours background off the UI thread through HoursActivity.downloadBackground, then
 * calls the activity's loadBackground on the UI thread to show it.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class HoursDownloadTask extends AsyncTask {
	HoursDownloadTask(final HoursActivity parentActivty) {
		this.activity = parentActivty;
	}


	final HoursActivity activity;


	@Override
	protected final void onPostExecute (final Object result) {
		// Runs only after downloadBackground has returned.
		this.activity.loadBackground();
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute () {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground (final Object[] params_array) {
		// Names the worker thread so it can be identified in debugging tools.
		Thread.currentThread().setName("HoursActivity - DownloadDeptImage (AsyncTask)");
		HoursActivity.downloadBackground(this.activity);
		return null;
	}
}
