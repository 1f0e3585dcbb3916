/*
 * Cancel handler that closes the date-and-time picker screen with finish whenever its view is
 * tapped.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class DateTimeCancelClickListener
  implements View.OnClickListener
{
  final DateTimeSelectorActivity activity;

  DateTimeCancelClickListener(DateTimeSelectorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
