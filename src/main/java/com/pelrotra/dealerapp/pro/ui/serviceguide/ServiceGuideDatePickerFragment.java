/*
 * Shows a date picker that opens on today's date. On a pick, it writes the year, month and day
 * into ScheduleServiceGuideStep3's static startMinute, dayOffSet and index, shows the formatted
 * date there and stores it in timeValue. dateChosen then decides the next dialog: the time picker
 * when true, otherwise the time-frame list.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ServiceGuideDatePickerFragment extends SherlockDialogFragment implements DatePickerDialog.OnDateSetListener {

	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	public final void onDateSet(DatePicker view, int year, int month, int day) {
		ScheduleServiceGuideStep3.startMinute = year;
		ScheduleServiceGuideStep3.dayOffSet = month;
		ScheduleServiceGuideStep3.index = day;
		final Calendar calendar = Calendar.getInstance();
		calendar.set(ScheduleServiceGuideStep3.startMinute, ScheduleServiceGuideStep3.dayOffSet, ScheduleServiceGuideStep3.index);
		// Only the date parts of a fresh Calendar are replaced. Calendar months are zero-based and
		// MM prints them one higher, so month 0 shows as 01.
		String dateString = new SimpleDateFormat("MM/dd/yyyy").format(calendar.getTime());
		ScheduleServiceGuideStep3.dateLayout.setVisibility(View.VISIBLE);
		ScheduleServiceGuideStep3.dateText.setText(dateString);
		ScheduleServiceGuideStep3.timeValue = "";
		ScheduleServiceGuideStep3.timeValue = dateString;

		if (ScheduleServiceGuideStep3.dateChosen) {
			ScheduleServiceGuideStep3.showTimePickerDialog(view);
		} else {
			if (!ScheduleServiceGuideStep3.timePickerShown) {
				DialogFragment newFragment = new ServiceGuideTimeFrameFragment();
				Bundle args = new Bundle();
				newFragment.setArguments(args);
				newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
				newFragment.show(getActivity().getSupportFragmentManager(), "Test");
			}
			// The flag is set even when the list was skipped. After the first list, later date
			// picks only refresh the date text until the step-3 item listener clears the flag.
			ScheduleServiceGuideStep3.timePickerShown = true;
		}
	}
}
