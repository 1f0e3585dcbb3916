/*
 * A dialog fragment asks for a date, writes it to the mail form's shared requested date-time
 * field, and records the year, month and day in static fields on MailActivity. After the first
 * pick it opens TimePickerFragment, and static flags on MailActivity track that the time picker
 * was shown and that a date was chosen. Because all of this state is static, it is shared by every
 * instance and must be reset elsewhere before the time picker can follow a pick again.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DatePickerFragment extends SherlockDialogFragment
		implements DatePickerDialog.OnDateSetListener
{
	Context context;

	public DatePickerFragment()
	{
	}

	public DatePickerFragment(Context context)
	{
		this.context = context;
	}

	public final Dialog onCreateDialog(Bundle bundle)
	{
		// The no-argument constructor, which the framework uses when it recreates a fragment,
		// leaves context unset, so the hosting activity is used instead.
		if (this.context == null)
		{
			this.context = getActivity();
		}
		// The shared field is cleared each time the picker opens, so a cancelled pick leaves it
		// blank.
		MailActivity.requestedDateTimeText.setText("");
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker opens on today's date. The month is zero-based, as Calendar returns it.
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		MailActivity.selectedYear = year;
		MailActivity.selectedMonth = month;
		MailActivity.selectedDay = day;

		Calendar newDate = Calendar.getInstance();
		newDate.set(MailActivity.selectedYear, MailActivity.selectedMonth, MailActivity.selectedDay);

		// Calendar months are zero-based and the pattern pads them to two digits, so month index 0
		// and day 5 format as 01/05 followed by the year.
		String stringDate = new SimpleDateFormat("MM/dd/yyyy").format(newDate.getTime());
		MailActivity.requestedDateTimeText.setText(stringDate);

		// Follow up with the time picker only once
		DialogFragment newFragment = null;
		if (!MailActivity.timePickerShown)
		{
			newFragment = new TimePickerFragment(this.context);
			if (!MailActivity.timePickerShown)
			{
				// The context must be a FragmentActivity, or this cast fails.
				newFragment.show(((FragmentActivity) this.context).getSupportFragmentManager(), "timePicker");
			}
			// Once the flag is set, later date picks skip the time picker until something resets
			// the flag.
			MailActivity.timePickerShown = true;
		}
		MailActivity.dateSelected = true;
	}
}
