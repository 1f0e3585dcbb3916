package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;

final class OpenServiceHistoryClickListener implements DialogInterface.OnClickListener
{
	final MailActivity activity;

	OpenServiceHistoryClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Intent localIntent = new Intent(this.activity, ServiceHistoryActivity.class);
		localIntent.putExtra("fromMailActivity", true);
		localIntent.putExtra("service_type", this.activity.serviceTypeText.getText().toString());
		localIntent.putExtra("requested_datetime", MailActivity.requestedDateTimeText.getText().toString());
		localIntent.putExtra("customerVehicleId", ((Vehicle)this.activity.vehicles.get(this.activity.vehicleSpinner.getSelectedItemPosition())).getCustomerVehicleId());
		localIntent.putExtra("comments", this.activity.commentsText.getText().toString());
		this.activity.startActivityForResult(localIntent, 75);
	}
}
