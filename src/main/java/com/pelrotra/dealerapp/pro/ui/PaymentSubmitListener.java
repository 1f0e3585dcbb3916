package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class PaymentSubmitListener implements View.OnClickListener {
	
	private final ProPaymentCardForm form;
	
	PaymentSubmitListener(ProPaymentCardForm form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(View view) {
		// Hide the keyboard
		ProPaymentCardForm.hideKeyboard(form);
		
		// Validate form input, then card input; an invalid field is named in an alert and nothing is sent
		if (!form.validateForm() || !form.validateCard()) {
			return;
		}
		
		// Save the address input
		ProPaymentCardForm.saveAddress(form);
		
		// Confirm, then submit the payment
		ProPaymentCardForm.showConfirmDialog(form);
	}
}
