package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class DateTimeCancelClickListener
  implements View.OnClickListener
{
  final DateTimeSelectorActivity activity;

  DateTimeCancelClickListener(DateTimeSelectorActivity paramDateTimeSelectorActivity)
  {
    this.activity = paramDateTimeSelectorActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
