/*
 * Time picker dialog fragment that starts at the current time and writes the chosen hour and
 * minute into MailActivity's static fields. It appends the time to MailActivity's time field only
 * on the first pick.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;

import java.util.Calendar;

public final class TimePickerFragment extends SherlockDialogFragment implements TimePickerDialog.OnTimeSetListener {
	
	Context context;
	
	public TimePickerFragment() {
	}
	
	public TimePickerFragment(Context context) {
		this.context = context;
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Falls back to the host activity when the fragment was built with the no-argument
		// constructor.
		if (context == null) {
			context = getActivity();
		}
		// Use the current time as the default values for the picker
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		
		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(context, this, hour, minute, DateFormat.is24HourFormat(context));
	} 
	
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		MailActivity.selectedHour = hourOfDay;
		MailActivity.selectedMinute = minute;
		
		// After the first pick, timeSelected stays true, so later picks update selectedHour and
		// selectedMinute but leave the field's text unchanged.
		if (!MailActivity.timeSelected) {
			String displayTime = (String) MailActivity.timeField.getText() + " " + MailActivity.displayTime(MailActivity.selectedHour, MailActivity.selectedMinute);
			
			MailActivity.timeField.setText(displayTime);
		}
		
		MailActivity.timeSelected = true;
	} 
}
