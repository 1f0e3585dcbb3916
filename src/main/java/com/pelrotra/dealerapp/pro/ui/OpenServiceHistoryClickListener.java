package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;

/**
 * Dialog button handler that opens ServiceHistoryActivity for a result. It passes on what the mail
 * form holds: service type, requested date-time, selected vehicle id and comments, plus a flag
 * saying it came from the mail activity.
 */
final class OpenServiceHistoryClickListener implements DialogInterface.OnClickListener
{
	final MailActivity activity;

	OpenServiceHistoryClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(this.activity, ServiceHistoryActivity.class);
		intent.putExtra("fromMailActivity", true);
		intent.putExtra("service_type", this.activity.serviceTypeText.getText().toString());
		intent.putExtra("requested_datetime", MailActivity.requestedDateTimeText.getText().toString());
		// The spinner position indexes the activity's vehicles list, so both must keep the same
		// order.
		intent.putExtra("customerVehicleId", ((Vehicle)this.activity.vehicles.get(this.activity.vehicleSpinner.getSelectedItemPosition())).getCustomerVehicleId());
		intent.putExtra("comments", this.activity.commentsText.getText().toString());
		// Request code 75 lets the mail activity's result handler recognise a return from this
		// screen.
		this.activity.startActivityForResult(intent, 75);
	}
}
