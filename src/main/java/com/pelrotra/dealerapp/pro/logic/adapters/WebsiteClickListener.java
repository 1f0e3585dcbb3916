/*
 * Opens a post's url in the app's web view screen, after logging an analytics event whose label
 * carries the message id and subject.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class WebsiteClickListener implements View.OnClickListener{
	final PostMessageAdapter adapter;
	final PushMessage message;
	
	WebsiteClickListener(PostMessageAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	
    @Override
    public final void onClick(View arg) {
    	String messageName = "push_message";
        String category = "ui_button_press";
        String label = "webViewButton/" + "messageId=" + message.messageId + "/subject=" + message.subject;
        AnalyticsHelper.sendEventToTrackers(adapter.context, messageName, category, label);
    	Intent i = new Intent(adapter.context, dealerappWebView.class);
    	// The url travels under the "url" extra, the key the web view screen must read.
    	i.putExtra("url", message.url);
    	adapter.context.startActivity(i);
	}
}
