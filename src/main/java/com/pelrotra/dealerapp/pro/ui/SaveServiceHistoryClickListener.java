/*
 * Dialog button handler that stores the mail form's service request as a new ServiceHistory record
 * and then sends the mail. The record takes the selected vehicle's customer id, the service type,
 * the requested date-time, the comments and the flag string "false".
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;
import com.pelrotra.dealerapp.pro.logic.models.ServiceHistory;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

final class SaveServiceHistoryClickListener implements DialogInterface.OnClickListener
{
	final MailActivity activity;

	SaveServiceHistoryClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		ServiceHistory newServiceHistoryItem = new ServiceHistory();
		// The spinner position indexes the vehicles list, so both must keep the same order.
		newServiceHistoryItem.setCustomerVehicleId(((Vehicle)this.activity.vehicles.get(this.activity.vehicleSpinner.getSelectedItemPosition())).getCustomerVehicleId());
		newServiceHistoryItem.setServiceType(this.activity.serviceTypeText.getText().toString());
		newServiceHistoryItem.setRequestedDateTime(MailActivity.requestedDateTimeText.getText().toString());
		newServiceHistoryItem.setFlag("false");
		newServiceHistoryItem.setComments(this.activity.commentsText.getText().toString());
		// The database is opened, written and closed within this click, so no connection outlives
		// the handler.
		ServiceHistoryDatabase database = new ServiceHistoryDatabase(this.activity.context);
		database.open();
		database.addServiceHistory(newServiceHistoryItem);
		database.close();
		// The mail is sent only after the local record has been written.
		this.activity.sendMail();
	}
}
