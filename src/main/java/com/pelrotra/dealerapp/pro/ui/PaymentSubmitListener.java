package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class PaymentSubmitListener implements View.OnClickListener {
	
	private final ProPaymentCardForm form;
	
	PaymentSubmitListener(ProPaymentCardForm form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(View view) {
		/*
		 * First validate the screen fields to make sure they're all acceptable
		 */
		
		// Validate form input
		form.validateForm();
		
		// Validate card input
		form.validateCard();
		
		// Submit the payment
		form.submitPayment();
	}
}
