/*
 * Shows a time picker that starts at the current hour and minute, in 24-hour form when the device
 * is set that way. When a time is set, it writes the hour into ScheduleServiceGuideStep3's
 * startHour and the minute into selectedPosition. The formatTime text goes into timeText, whose
 * row it reveals, and into periodValue, which the continue listener later sends as the time extra.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;

import java.util.Calendar;

public final class ServiceGuideTimePickerFragment extends SherlockDialogFragment implements TimePickerDialog.OnTimeSetListener {

	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
	}

	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		ScheduleServiceGuideStep3.startHour = hourOfDay;
		ScheduleServiceGuideStep3.selectedPosition = minute;
		ScheduleServiceGuideStep3.timeLayout.setVisibility(View.VISIBLE);
		ScheduleServiceGuideStep3.timeText.setText(ScheduleServiceGuideStep3.formatTime(
                ScheduleServiceGuideStep3.startHour, ScheduleServiceGuideStep3.selectedPosition));
		ScheduleServiceGuideStep3.periodValue = ScheduleServiceGuideStep3.formatTime(
                ScheduleServiceGuideStep3.startHour, ScheduleServiceGuideStep3.selectedPosition);
	}
}
