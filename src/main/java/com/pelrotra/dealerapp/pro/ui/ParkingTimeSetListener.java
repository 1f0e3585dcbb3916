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
		activity.hours = hour;
		activity.minutes = minute;
		
		long duration = ((long) (activity.hours * 3600000) + (activity.minutes * 60000));
		activity.setMeterDuration(duration);		
		
		/*
		 * Set a calendar object respective to the time of the meter expiration,
		 * save it in preferences, and start the countdown timer
		 */
		activity.meterCalendar = Calendar.getInstance();		
		activity.meterCalendar.add(Calendar.HOUR_OF_DAY, activity.hours);
		activity.meterCalendar.add(Calendar.MINUTE, activity.minutes);
		
		// Save the meter end time in preferences
		activity.prefsEditor.putLong("meterTime", activity.meterCalendar.getTimeInMillis());
		activity.prefsEditor.commit();
		
		activity.initCountdownTimer();
	}		
}
