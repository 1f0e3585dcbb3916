/*
 * DeptListAdapter variant for DeptActivity whose areAllItemsEnabled returns false. It also keeps a
 * reference to the activity.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Context;

import java.util.ArrayList;

/** The DeptListAdapterWithoutSelection class. */
final class DeptListAdapterWithoutSelection extends DeptListAdapter {

  /**
   * Instantiates a new dept list adapter without selection.
   *
   * @param activity the activity
   * @param context the context
   * @param items the items
   */
  DeptListAdapterWithoutSelection(final DeptActivity activity, final Context context,
      final ArrayList items) {
    super(context, items);
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.widget.BaseAdapter#areAllItemsEnabled()
   */
  @Override
  public final boolean areAllItemsEnabled() {
    // Returning false makes the ListView ask isEnabled for each position instead of assuming that
    // every row is enabled.
    return false;
  }

  /** The activity. */
  final DeptActivity activity;
}
