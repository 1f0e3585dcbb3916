/*
 * Downloads the push message feed into pushmsgs.xml for a PushMessageDownloader. onPreExecute
 * builds the request URL on the UI thread and stores it on the downloader, and the background step
 * reads it back from there. Download errors are only printed, so the caller receives no signal of
 * failure.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.IOException;
import java.net.MalformedURLException;

public final class PushMessageDownloadTask extends AsyncTask {
	
	final PushMessageDownloader downloader;

	public PushMessageDownloadTask(final PushMessageDownloader downloader) {
		super();
		this.downloader = downloader;
	}

	@Override
	protected final Object doInBackground(final Object... voids) {
		fetchPushMessages();
		return null;
	}

	@Override
	protected void onPreExecute() {

		this.downloader.url = this.downloader.context.getString(R.string.appcenter)
				+ this.downloader.context.getString(R.string.api_push) + "api_key="
				+ this.downloader.context.getString(R.string.api_key) + "&bundle_id="
				+ this.downloader.context.getString(R.string.bundle_id)
				+ "&version=2.1";

		// customer_id is added only when a stored id exists, meaning the lookup did not fall back
		// to "none".
		if (!UserPrefs.getCustomerIdOrDefault(this.downloader.context, "none")
				.equalsIgnoreCase("none")) {
			this.downloader.url = this.downloader.url
					+ "&customer_id="
					+ UserPrefs
							.getCustomerId(this.downloader.context);

		}
		super.onPreExecute();
	}

	private Void fetchPushMessages() {
		Thread.currentThread().setName(
				"PushXMLDownload DownloadXMLAsync(AsyncTask)");
		try {
			AppUtils.downloadToFile("pushmsgs.xml",
					this.downloader.url, this.downloader.context);
		}

		catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		return null;
	}

}
