package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class PhoneCheckListener implements View.OnClickListener {
	
	private final ProPaymentWebview webview;
	
	PhoneCheckListener(ProPaymentWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public final void onClick(View view) {
		// Check to ensure this device supports phone features
		if (AppUtils.hasFeature((Activity) webview.context, "android.hardware.telephony") == true) {
			
			// Show the alert for the contact phone number
			AlertHelper.showAlert(webview.context, ProPaymentWebview.getServicePhone(webview));
		}
	}
}
