package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class HoursDownloadTask extends AsyncTask {
	HoursDownloadTask(final HoursActivity parentActivty) {
		this.activity = parentActivty;
	}


	final HoursActivity activity;


	@Override
	protected final void onPostExecute (final Object result) {
		this.activity.displayDeptImage();
		super.onPostExecute((Void)result);
	}

	@Override
	protected final void onPreExecute () {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground (final Object[] params_array) {
		Thread.currentThread().setName("HoursActivity - DownloadDeptImage (AsyncTask)");
		HoursActivity.downloadDeptImage(this.activity);
		return null;
	}
}
