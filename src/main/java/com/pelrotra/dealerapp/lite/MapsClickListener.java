/*
 * Click handler that opens a map search for the dealer's address inside dealerappWebView.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The MapsClickListener class. */
final class MapsClickListener implements View.OnClickListener {

  /**
   * Instantiates a new maps click listener.
   *
   * @param activity the activity
   */
  MapsClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    Intent i = new Intent(activity, dealerappWebView.class);
    i.putExtra("url", "http://maps.google.com/maps/?q=" + Uri.encode(activity.dealer.address, " ,"));
    activity.startActivityForResult(i, 0);
  }

  /** The activity. */
  final DealerActivity activity;
}
