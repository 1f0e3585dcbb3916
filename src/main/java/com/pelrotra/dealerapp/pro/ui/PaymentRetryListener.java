/*
 * Dialog button handler that submits the card form's payment again by calling submitPayment each
 * time the button is pressed.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class PaymentRetryListener implements android.content.DialogInterface.OnClickListener {
	
	private final ProPaymentCardForm form;
	
	PaymentRetryListener(ProPaymentCardForm form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		
		ProPaymentCardForm.submitPayment(form);
	}
}
