package com.pelrotra.dealerapp.pro.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final MailActivity activity;

	DateSetListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		this.activity.selectedDate.set(1, year);
		this.activity.selectedDate.set(2, monthOfYear);
		this.activity.selectedDate.set(5, dayOfMonth);

		this.activity.dateText.setText(String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth) + "/" + String.valueOf(year));
	}
}
