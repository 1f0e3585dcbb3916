/*
 * Confirm handler for the date-and-time picker. It hands back the chosen day, month, year, hour
 * and minute, then shows the date warning dialog. In the lite build the values go into static
 * fields of MailingForm; otherwise they become the screen's OK result intent. Neither path calls
 * finish here.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.MailingForm;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;

final class DateTimeConfirmClickListener
  implements View.OnClickListener
{
  final DateTimeSelectorActivity activity;
  final DatePicker datePicker;
  final TimePicker timePicker;

  DateTimeConfirmClickListener(DateTimeSelectorActivity activity, DatePicker datePicker, TimePicker timePicker)
  {
    this.activity = activity;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.activity.getString(R.string.liteOrPro).equalsIgnoreCase("lite"))
    {
      MailingForm.selectedDay = this.datePicker.getDayOfMonth();
      // DatePicker months are zero-based, so adding 1 stores the calendar month: March arrives as
      // 2 and is stored as 3.
      MailingForm.selectedMonth = (1 + this.datePicker.getMonth());
      MailingForm.selectedYear = this.datePicker.getYear();
      MailingForm.selectedHour = this.timePicker.getCurrentHour();
      MailingForm.selectedMinute = this.timePicker.getCurrentMinute();
      AlertHelper.showDialog(this.activity.context, null, this.activity.getString(R.string.date_warning));
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("day", this.datePicker.getDayOfMonth());
    intent.putExtra("month", 1 + this.datePicker.getMonth());
    intent.putExtra("year", this.datePicker.getYear());
    intent.putExtra("hour", this.timePicker.getCurrentHour());
    intent.putExtra("minute", this.timePicker.getCurrentMinute());
    // The result reaches the caller only once this screen finishes; the warning dialog is shown
    // over it first.
    this.activity.setResult(Activity.RESULT_OK, intent);
    AlertHelper.showDialog(this.activity.context, null, this.activity.getString(R.string.date_warning));
  }
}
