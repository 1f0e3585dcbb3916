/*
 * Refreshes the message shown on the detail screen. onPreExecute hides the message and footer
 * behind the loading panel and builds the feed URL on the UI thread. The background step checks
 * the network and downloads the feed to pushmsgs.xml. If that succeeded, onPostExecute reloads the
 * selected dealer's messages and either swaps in the fresh copy of the shown message or returns to
 * the post board with a toast when it is gone. The panels are restored whatever the outcome.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.PushMessageLoader;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Iterator;

final class PushMessageDetailLoadTask extends AsyncTask {

	final PushMessageDetailActivity detailActivity;
	RelativeLayout loadingLayout;
	String requestUrl;
	Context context;
	/**
	 * This flag is set in the background step and read in onPostExecute; it is false when there is
	 * no network or the download threw.
	 */
	boolean connected;

	PushMessageDetailLoadTask(final PushMessageDetailActivity activity) {
		this.detailActivity = activity;
		this.context = this.detailActivity.context;
	}

	@Override
	protected final Object doInBackground(final Object... voids) {
		return downloadPushMessages();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		if (connected) {
			Collection<PushMessage> messages = PushMessageLoader
					.loadMessagesForDealer(detailActivity.context,
							DealerHelper.getSelectedDealer(detailActivity.context).id);
			Iterator<PushMessage> iterator = messages.iterator();
			PushMessage message;
			boolean messageDeleted = true;
			while (iterator.hasNext()) {
				message = iterator.next();
				// Messages are matched by messageId, so the freshly loaded object replaces the one
				// passed in, carrying any updated fields.
				if (message.messageId.equals(detailActivity.pushMessage.messageId)) {
					messageDeleted = false;
					detailActivity.pushMessage = message;
					break;
				}
			}
			if (messageDeleted) {
				detailActivity.openPostBoard();
				Toast.makeText(detailActivity.context,
						"Message no longer exists.", Toast.LENGTH_LONG).show();
			} else {
				detailActivity.populateDetail();
			}
		}
		// This runs on every path, so an offline or failed refresh still shows the previously
		// loaded message.
		this.loadingLayout.setVisibility(View.GONE);
		this.detailActivity.messageLayout.setVisibility(View.VISIBLE);
		this.detailActivity.footerLayout.setVisibility(View.VISIBLE);

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		this.loadingLayout = (RelativeLayout) this.detailActivity
				.findViewById(R.id.ProPostBoardLoadingLayout);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.detailActivity.messageLayout.setVisibility(View.GONE);
		this.detailActivity.footerLayout.setVisibility(View.GONE);

		this.requestUrl = this.context.getString(R.string.appcenter)
				+ this.context.getString(R.string.api_push) + "api_key="
				+ this.context.getString(R.string.api_key) + "&bundle_id="
				+ this.context.getString(R.string.bundle_id) + "&version=2.1";
		// customer_id is added only when UserPrefs returns something other than the "none"
		// default, so users without a stored id get no such parameter.
		if (!UserPrefs.getCustomerIdOrDefault(this.context, "none")
				.equalsIgnoreCase("none")) {
			this.requestUrl = this.requestUrl
					+ "&customer_id="
					+ UserPrefs
							.getCustomerId(this.context);
		}
		super.onPreExecute();
	}

	private Void downloadPushMessages() {
		Thread.currentThread().setName(
				"PushMessageDetailActivity - initiatePushMessageDownload (AsyncTask)");

		this.connected = ActivityHolder.checkNetwork(this.context, false);

		if (this.connected) {
			try {
				AppUtils.downloadToFile("pushmsgs.xml", this.requestUrl,
						this.context);
			}

			catch (final MalformedURLException e) {
				e.printStackTrace();
				// Any download failure becomes connected=false, so onPostExecute skips the reload
				// and keeps the current message.
				this.connected = false;
			} catch (final IOException e) {
				e.printStackTrace();
				this.connected = false;
			}
		}

		return null;
	}
}
