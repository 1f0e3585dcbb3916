/*
 * Item click handler that saves the tapped list position as the chosen department in
 * DepartmentStore and then opens GenericDeptActivity.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;

/** The DeptItemClickListener class. */
final class DeptItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * Instantiates a new dept item click listener.
   *
   * @param activity the activity
   */
  DeptItemClickListener(final DeptActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
   */
  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
      final long id) {
    // The position is stored as it is, so the list order must match the department order read
    // afterwards. Tapping the third row saves 2.
    DepartmentStore.saveChosenDepartment(activity.context, position);

    Intent i = new Intent(activity, GenericDeptActivity.class);
    activity.startActivity(i);
  }

  /** The activity. */
  final DeptActivity activity;
}
