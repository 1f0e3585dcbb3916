/*
 * Click handler that opens the AboutUs screen from the given DealerActivity. It keeps no state
 * other than that activity.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

/** The AboutUsClickListener class. */
final class AboutUsClickListener implements View.OnClickListener {

  /**
   * Instantiates a new about us click listener.
   *
   * @param activity the activity
   */
  AboutUsClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // A plain startActivity is used, so no result is delivered back to DealerActivity.
    Intent i = new Intent(activity, AboutUs.class);
    activity.startActivity(i);
  }

  /** The activity. */
  final DealerActivity activity;
}
