/*
 * Click handler that opens a fixed web address in the in-app web view, passing it as the "url"
 * extra, just as AttachmentClickListener does.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.lite.dealerappWebView;

final class WebsiteLinkListener implements View.OnClickListener {
	
	private final ProPaymentCardForm form;
	
	WebsiteLinkListener(ProPaymentCardForm form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(View view) {
		// Open the web site in the in-app web view
		Intent intent = new Intent(form.context, dealerappWebView.class);
		
		intent.putExtra("url", "http://www.google.com");
		
		form.startActivity(intent);
	}
}
