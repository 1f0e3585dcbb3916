package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.DialogInterface;
import android.widget.EditText;

final class DownPaymentDialogListener implements
		DialogInterface.OnClickListener {

	final OfferLogixDetailActivity activity;
	final EditText textInput;

	DownPaymentDialogListener(OfferLogixDetailActivity offerLogixDetailActivity,
			EditText downPaymentInput) {
		this.activity = offerLogixDetailActivity;
		this.textInput = downPaymentInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Call the API again with the entered down payment.
		String downPayment = textInput.getText().toString();
		// The text is passed as typed and may be empty. The dialog closes only after
		// recalculateDeal returns.
		OfferLogixDetailActivity.recalculateDeal(activity, downPayment);
		dialog.dismiss();
	}

}
