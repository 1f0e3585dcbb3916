/*
 * Dialog button handler that closes the dialog it belongs to and takes no other action on the card
 * form.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	private final ProPaymentCardForm form;
	
	DismissDialogListener(ProPaymentCardForm form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		
		dialog.dismiss();
	}
}
