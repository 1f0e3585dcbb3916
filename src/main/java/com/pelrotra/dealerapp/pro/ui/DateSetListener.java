/*
 * Copies a picked date into the mail activity's selectedDate calendar field by field and shows it
 * in the date field as month/day/year.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final MailActivity activity;

	DateSetListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		this.activity.selectedDate.set(Calendar.YEAR, year);
		this.activity.selectedDate.set(Calendar.MONTH, monthOfYear);
		this.activity.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		// The picker's month is zero-based, hence the +1. Values are not padded, so month index 2
		// and day 5 show as 3/5/ followed by the year.
		this.activity.dateText.setText(String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth) + "/" + String.valueOf(year));
	}
}
