/*
 * Click handler that passes the clicked view to GenericDeptActivity.callNumber, which holds the
 * dialing logic.
 */
package com.pelrotra.dealerapp.lite;

import android.view.View;

/** The CallClickListener class. */
final class CallClickListener implements View.OnClickListener {

  /**
   * Instantiates a new call click listener.
   *
   * @param activity the activity
   */
  CallClickListener(final GenericDeptActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // The clicked view is handed over unchanged, so callNumber can tell which view triggered it.
    activity.callNumber(view);
  }

  /** The activity. */
  final GenericDeptActivity activity;
}
