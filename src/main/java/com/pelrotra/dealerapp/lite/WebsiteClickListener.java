/*
 * Click handler that opens the current department's main website in dealerappWebView through the
 * "url" extra.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

/** The WebsiteClickListener class. */
final class WebsiteClickListener implements View.OnClickListener {

  /**
   * Instantiates a new website click listener.
   *
   * @param activity the activity
   */
  WebsiteClickListener(final GenericDeptActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    Intent i = new Intent(activity, dealerappWebView.class);
    // activity.dept is read when the click happens, so the department current at that moment is
    // used.
    i.putExtra("url", activity.dept.websiteUrl);
    activity.startActivityForResult(i, 0);
  }

  /** The activity. */
  final GenericDeptActivity activity;
}
