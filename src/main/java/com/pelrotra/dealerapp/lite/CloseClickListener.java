/*
 * Click handler that closes the GenericDeptActivity it was built with.
 */
package com.pelrotra.dealerapp.lite;

import android.view.View;

/** The CloseClickListener class. */
final class CloseClickListener implements View.OnClickListener {

  /**
   * Instantiates a new close click listener.
   *
   * @param activity the activity
   */
  CloseClickListener(final GenericDeptActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // finish returns the user to the activity below this one on the back stack.
    activity.finish();
  }

  /** The activity. */
  final GenericDeptActivity activity;
}
