package com.pelrotra.dealerapp.pro.ui;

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

  DateTimeConfirmClickListener(DateTimeSelectorActivity paramDateTimeSelectorActivity, DatePicker paramDatePicker, TimePicker paramTimePicker)
  {
    this.activity = paramDateTimeSelectorActivity;
    this.datePicker = paramDatePicker;
    this.timePicker = paramTimePicker;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.getString(R.string.liteOrPro).equalsIgnoreCase("lite"))
    {
      MailingForm.selectedDay = this.datePicker.getDayOfMonth();
      MailingForm.selectedMonth = (1 + this.datePicker.getMonth());
      MailingForm.selectedYear = this.datePicker.getYear();
      MailingForm.selectedHour = this.timePicker.getCurrentHour();
      MailingForm.selectedMinute = this.timePicker.getCurrentMinute();
      AlertHelper.showDialog(this.activity.context, null, this.activity.getString(R.string.date_warning));
      return;
    }
    Intent localIntent = new Intent();
    localIntent.putExtra("day", this.datePicker.getDayOfMonth());
    localIntent.putExtra("month", 1 + this.datePicker.getMonth());
    localIntent.putExtra("year", this.datePicker.getYear());
    localIntent.putExtra("hour", this.timePicker.getCurrentHour());
    localIntent.putExtra("minute", this.timePicker.getCurrentMinute());
    this.activity.setResult(-1, localIntent);
    AlertHelper.showDialog(this.activity.context, null, this.activity.getString(R.string.date_warning));
  }
}
