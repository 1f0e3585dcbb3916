package com.pelrotra.dealerapp.pro.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class ParkingTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	private final ParkingAssistantActivity activity;
	
	ParkingTimeSetListener(ParkingAssistantActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		activity.meterHours = hour;
		activity.meterMinutes = minute;
		
		long duration = ((long) (activity.meterHours * 3600000) + (activity.meterMinutes * 60000));
		activity.prefsEditor.putInt("meterHour", activity.meterHours).putInt("meterMin", activity.meterMinutes);		
		
		/*
		 * Set a calendar object respective to the time of the meter expiration,
		 * save it in preferences, and start the countdown timer
		 */
		activity.meterTime = Calendar.getInstance();		
		activity.meterTime.add(Calendar.HOUR_OF_DAY, activity.meterHours);
		activity.meterTime.add(Calendar.MINUTE, activity.meterMinutes);
		
		// Save the meter end time in preferences
		activity.prefsEditor.putLong("meterTime", activity.meterTime.getTimeInMillis());
		activity.prefsEditor.commit();
		
		activity.startCountdown(duration);
	}		
}
