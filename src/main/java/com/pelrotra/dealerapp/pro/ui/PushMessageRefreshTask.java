/*
 * Runs the board's refresh. onPreExecute shows the loading panel, hides the list and creates a
 * downloader. The background step checks the network and, when connected, starts the downloader's
 * own task. onPostExecute then either shows the offline message, or calls
 * DealerHelper.removeDealer for the filter id and starts a BlurImageTask that reloads and shows
 * the list when done.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

final class PushMessageRefreshTask extends AsyncTask {

	final PushMessageFragment fragment;

	Context context;

	boolean connected;

	PushMessageDownloader downloader;

	PushMessageRefreshTask(final PushMessageFragment fragment) {
		this.fragment = fragment;
		this.context = this.fragment.context;
	}

	@Override
	protected final Object doInBackground(final Object... voids) {
		Thread.currentThread().setName(
				"PushMessageFragment - initiatePushMessageDownload (AsyncTask)");
		this.connected = ActivityHolder.checkNetwork(this.context,
				false);
		if (this.connected) {
			// startDownload launches a separate AsyncTask and returns at once, so this step does
			// not wait for the feed to arrive.
			this.downloader.startDownload();
		}

		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		if (!this.connected) {
			this.fragment.emptyLayout.setVisibility(View.VISIBLE);

			final TextView text = (TextView) this.fragment.getActivity()
					.findViewById(R.id.proPostBoardEmptyTextViewSmall);
			text.setText("You must be connected to the internet to see messages.");
			this.fragment.loadingLayout.setVisibility(View.GONE);

			// When offline, messages already loaded stay visible; only an empty board keeps the
			// list hidden.
			if ((this.fragment.messages == null)
					|| (this.fragment.messages.size() == 0)) {
				this.fragment.listView.setVisibility(View.GONE);
				this.fragment.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				this.fragment.listView.setVisibility(View.VISIBLE);
			}
		} else {
			// The filter id is parsed as an int, so a non-numeric id throws NumberFormatException
			// here.
			DealerHelper.removeDealer(fragment.context, Integer.parseInt(fragment.filter.id));
			
			BlurImageTask blurTask = new BlurImageTask(
					this.fragment);

			// The last argument is the same file name the fragment decodes its background from.
			blurTask.execute(this.fragment.context, 1,
					ResourceIdMap.loadBackgroundBitmap(fragment.context), fragment.context.getString(R.string.blurred_background_image));
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		this.fragment.loadingLayout.setVisibility(View.VISIBLE);
		this.fragment.listView.setVisibility(View.GONE);

		this.downloader = new PushMessageDownloader(this.context);

		super.onPreExecute();
	}
}
