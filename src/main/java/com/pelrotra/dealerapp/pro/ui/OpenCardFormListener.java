package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

final class OpenCardFormListener implements View.OnClickListener {
	
	private final ProPaymentWebview webview;
	
	OpenCardFormListener(ProPaymentWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public final void onClick(View view) {
		// Initiate the activity to gather/submit credit card data
		Intent intent = new Intent(webview.context, ProPaymentCardForm.class);
		
		// Provide the vehicle data to the next activity
		intent.putExtra("chat_item", webview.chatItem);
		intent.putExtra("vehicleName", webview.getIntent().getStringExtra("vehicleName"));
		
		webview.startActivity(intent);
	}
}
