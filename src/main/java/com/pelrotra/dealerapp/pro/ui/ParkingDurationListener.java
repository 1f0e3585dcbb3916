/*
 * Dialog button handler that turns the chosen reminder interval into minutes on the activity, then
 * schedules the reminder.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.widget.Spinner;

final class ParkingDurationListener implements DialogInterface.OnClickListener {
	
	private final ParkingAssistantActivity activity;
	private final Spinner spinner;
	
	ParkingDurationListener(ParkingAssistantActivity activity, Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}
	
	/**
	 * Spinner positions start at zero, so position 0 gives one multiple of defaultMinutes and
	 * position 2 gives three; reminderMinutes is set before scheduleReminder is called.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Compute the reminder minutes for the selected spinner position
		activity.reminderMinutes = (spinner.getSelectedItemPosition() + 1) * ParkingAssistantActivity.defaultMinutes;
		
		// Schedule the reminder alarm
		ParkingAssistantActivity.scheduleReminder(activity);
	}
}
