/*
 * Click handler that opens the current department's secondary website in dealerappWebView through
 * the "url" extra.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

/** The SecondaryWebsiteClickListener class. */
final class SecondaryWebsiteClickListener implements View.OnClickListener {

  /**
   * Instantiates a new secondary website click listener.
   *
   * @param activity the activity
   */
  SecondaryWebsiteClickListener(final GenericDeptActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    Intent i = new Intent(activity, dealerappWebView.class);
    // If this address contains ".pdf", dealerappWebView rewrites it to the embedded document
    // viewer before loading.
    i.putExtra("url", activity.dept.secondaryWebsite);
    activity.startActivityForResult(i, 0);
  }

  /** The activity. */
  final GenericDeptActivity activity;
}
