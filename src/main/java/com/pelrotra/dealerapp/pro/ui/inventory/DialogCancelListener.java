/*
 * Responds to a dialog button press by cancelling that dialog, which also runs any cancel listener
 * the dialog has registered.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.DialogInterface;

final class DialogCancelListener implements
		DialogInterface.OnClickListener {
	
	final OfferLogixDetailActivity activity;

	DialogCancelListener(OfferLogixDetailActivity offerLogixDetailActivity) {
		this.activity = offerLogixDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
