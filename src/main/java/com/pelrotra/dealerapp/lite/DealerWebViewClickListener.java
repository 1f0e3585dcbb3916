/*
 * Click handler that opens the current dealer's website in dealerappWebView, passing the address
 * in the "url" extra.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

/** The DealerWebViewClickListener class. Opens the dealer's website in the in-app web view. */
final class DealerWebViewClickListener implements View.OnClickListener {

  /**
   * Instantiates a new dealer web view click listener.
   *
   * @param activity the activity
   */
  DealerWebViewClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    Intent i = new Intent(activity, dealerappWebView.class);
    i.putExtra("url", activity.dealer.websiteUrl);
    // dealerappWebView never calls setResult, so the caller receives the default canceled result
    // for request code 0.
    activity.startActivityForResult(i, 0);
  }

  /** The activity. */
  final DealerActivity activity;
}
