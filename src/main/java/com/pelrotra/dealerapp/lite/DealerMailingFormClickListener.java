/*
 * Click handler that records 9999 as the chosen department in DepartmentStore and then opens
 * MailingForm.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;

/** The DealerMailingFormClickListener class. */
final class DealerMailingFormClickListener implements View.OnClickListener {

  /**
   * Instantiates a new dealer mailing form click listener.
   *
   * @param activity the activity
   */
  DealerMailingFormClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // The value is saved before the form is launched, so it is stored when MailingForm starts.
    // 9999 is stored as given, not as a list position.
    DepartmentStore.saveChosenDepartment(activity.context, 9999);
    Intent i = new Intent(activity, com.pelrotra.dealerapp.lite.MailingForm.class);
    activity.startActivity(i);
  }

  /** The activity. */
  final DealerActivity activity;
}
