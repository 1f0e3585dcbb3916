package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class ThumbnailLoadTask extends AsyncTask {

final PushMessageDetailActivity detailActivity;

	ThumbnailLoadTask(final PushMessageDetailActivity activity) {
		this.detailActivity = activity;
	}


	@Override
	protected final Object doInBackground(final Object... uels) {
		final String[] urls = { (String) uels[0] };
		Thread.currentThread().setName(
				"PushMessageDetailActivity - GetThumbNail (AsyncTask)");
		return AppUtils.downloadBitmap(urls[0]);
	}
}
