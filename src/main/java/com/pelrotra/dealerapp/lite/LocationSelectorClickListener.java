/*
 * Click handler that stores 9999 as the selected location in UserPrefs and then opens
 * LocationSelectorActivity from the given DealerActivity.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.ui.LocationSelectorActivity;

/** The LocationSelectorClickListener class. */
final class LocationSelectorClickListener implements View.OnClickListener {

  /**
   * Instantiates a new location selector click listener.
   *
   * @param activity the activity
   */
  LocationSelectorClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // The preference is written before startActivity, so the value is already stored when the next
    // screen is launched.
    UserPrefs.setLocationSelected(activity.context, 9999);
    Intent i = new Intent(activity, LocationSelectorActivity.class);
    activity.startActivity(i);
  }

  /** The activity. */
  final DealerActivity activity;
}
