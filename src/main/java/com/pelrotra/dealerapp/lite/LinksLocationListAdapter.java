/*
 * LocationListAdapter for LinksActivity that reports areAllItemsEnabled as false and keeps a
 * reference to the activity. Row binding is inherited unchanged.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Context;

import java.util.ArrayList;

/** The LinksLocationListAdapter class. */
final class LinksLocationListAdapter extends LocationListAdapter {

  /**
   * Instantiates a new links location list adapter.
   *
   * @param activity the activity
   * @param context the context
   * @param items the items
   */
  LinksLocationListAdapter(final LinksActivity activity, final Context context,
      final ArrayList items) {
    super(context, items);
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.widget.BaseAdapter#areAllItemsEnabled()
   */
  @Override
  public final boolean areAllItemsEnabled() {
    // The ListView then checks isEnabled for each row instead of treating every link row as
    // enabled.
    return false;
  }

  /** The activity. */
  final LinksActivity activity;
}
