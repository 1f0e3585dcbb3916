/*
 * Click handler that looks for a department named "service", in any letter case, records its index
 * as the chosen department, and opens MailingForm.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;

import java.util.ArrayList;

/** The ServiceMailingFormClickListener class. */
final class ServiceMailingFormClickListener implements View.OnClickListener {

  /**
   * Instantiates a new service mailing form click listener.
   *
   * @param activity the activity
   */
  ServiceMailingFormClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // The loaded list is used only for its size, which serves as the loop bound.
    ArrayList depts = (ArrayList) DepartmentStore.loadDepartments(activity.context);

    for (int i = 0; i < depts.size(); i++) {
      // Names are read from activity.dealer.departments at the same index. Every match overwrites
      // the earlier save, so matches at 1 and 4 leave 4 stored. If nothing matches, no department
      // is saved.
      if (activity.dealer.departments[i].name.equalsIgnoreCase("service")) {
        DepartmentStore.saveChosenDepartment(activity.context, i);
      }
    }

    Intent i = new Intent(activity, MailingForm.class);
    activity.startActivity(i);
  }

  /** The activity. */
  final DealerActivity activity;
}
