/*
 * Handles the detail screen's web button. It logs an analytics event with the current message's id
 * and subject, then opens the in-app web view, passing the constructor's message url as the "url"
 * extra.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class WebViewButtonListener implements View.OnClickListener {
	final PushMessageDetailActivity detailActivity;
	final PushMessage message;

	WebViewButtonListener(final PushMessageDetailActivity activity,
			final PushMessage message) {
		this.detailActivity = activity;
		this.message = message;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsHelper
				.sendEventToTrackers(
						this.detailActivity.context,
						"push_message_detail",
						"ui_button_press",
						"webViewButton/messageId="
								+ this.detailActivity.pushMessage.messageId + "/subject="
								+ this.detailActivity.pushMessage.subject);
		final Intent intent = new Intent(this.detailActivity.context,
				dealerappWebView.class);
		// The URL comes from the message given at construction, which can differ from the
		// activity's current pushMessage used for the event.
		intent.putExtra("url", this.message.url);
		this.detailActivity.context.startActivity(intent);
	}
}
