/*
 * Holds the context and request URL for one feed download; startDownload launches a
 * PushMessageDownloadTask, which fills in url before downloading.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;

public final class PushMessageDownloader {

	String url;
	Context context;

	public PushMessageDownloader(final Context context) {
		this.context = context;
	}

	public final void startDownload() {
		final PushMessageDownloadTask asyncTask = new PushMessageDownloadTask(
				this);
		asyncTask.execute();
	}
}
