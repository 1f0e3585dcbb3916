/*
 * Dialog button handler that opens the vehicle drop-off screen, passing on the vehicleName extra
 * that the card form itself was started with.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class VehicleDropOffListener implements DialogInterface.OnClickListener {
	
	private final ProPaymentCardForm form;
	
	VehicleDropOffListener(ProPaymentCardForm form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent newIntent = new Intent(form.context, VehicleDropOffActivity.class);
		
		/*
		 *  Pass the name of the vehicle onto the next Activity.
		 */
		newIntent.putExtra("vehicleName", form.getIntent().getStringExtra("vehicleName"));
		
		// If the form's own intent had no vehicleName, the extra is passed on as null.
		form.startActivity(newIntent);
	}
}
