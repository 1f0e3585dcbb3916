/*
 * Click handler that dials the current dealer's phone number through AlertHelper.dial, using the
 * context of the owning DealerActivity.
 */
package com.pelrotra.dealerapp.lite;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;

/** The DealerPhoneClickListener class. Dials the number for a particular location. */
final class DealerPhoneClickListener implements View.OnClickListener {

  /**
   * Instantiates a new dealer phone click listener.
   *
   * @param activity the activity
   */
  DealerPhoneClickListener(final DealerActivity activity) {
    this.activity = activity;
    // The number is captured when the listener is built: the alternate phone when there is one, as
    // the call cell shows it, else the main phone. If either is reassigned later, this listener
    // still dials the earlier value.
    number = activity.dealer.alternatePhone != null && activity.dealer.alternatePhone.length() > 0
        ? activity.dealer.alternatePhone : activity.dealer.mainPhone;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    AlertHelper.dial(activity.context, number);
  }

  /** The activity. */
  final DealerActivity activity;

  /** The number to dial. */
  String number;
}
