/*
 * Click handler that opens the department's contact URL in dealerappWebView when one is set, and
 * otherwise opens MailingForm.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

/** The WebsiteOrMailClickListener class. */
final class WebsiteOrMailClickListener implements View.OnClickListener {

  /**
   * Instantiates a new WebsiteOrMail click listener.
   *
   * @param activity the activity
   */
  WebsiteOrMailClickListener(final GenericDeptActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    // An empty contactUrl selects the mailing form. contactUrl must not be null, because length()
    // is called on it.
    if (activity.dept.url.length() != 0) {
      Intent i = new Intent(activity, dealerappWebView.class);
      i.putExtra("url", activity.dept.url);
      activity.startActivityForResult(i, 0);
    } else {
      // This path writes no department choice to DepartmentStore before the form is launched.
      Intent i = new Intent(activity, com.pelrotra.dealerapp.lite.MailingForm.class);
      activity.startActivity(i);
    }
  }

  /** The activity. */
  final GenericDeptActivity activity;
}
