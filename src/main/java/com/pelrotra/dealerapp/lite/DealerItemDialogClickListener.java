/*
 * Dialog click handler that dials the entry picked from the same array the dialog lists, through
 * AlertHelper.dial with the DealerActivity's context.
 */
package com.pelrotra.dealerapp.lite;

import android.content.DialogInterface;

import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;

/** The DealerItemDialogClickListener class. */
final class DealerItemDialogClickListener implements DialogInterface.OnClickListener {

  /**
   * Instantiates a new dealer item dialog click listener.
   *
   * @param activity the activity
   * @param items the item list
   */
  DealerItemDialogClickListener(final DealerActivity activity, final CharSequence[] items) {
    this.activity = activity;
    this.items = items;
  }

  /* (non-Javadoc)
   * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
   */
  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
    // which is the row index into items, so choosing the second row dials items[1]. Each entry
    // must really be a String, or the cast throws ClassCastException.
    AlertHelper.dial(activity.context, (String) items[which]);
  }

  /** The activity. */
  final DealerActivity activity;

  /** The items. */
  final CharSequence[] items;
}
