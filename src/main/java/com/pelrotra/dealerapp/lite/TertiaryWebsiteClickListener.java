/*
 * Click handler that opens the current department's tertiary website in dealerappWebView through
 * the "url" extra.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

/** The TertiaryWebsiteClickListener class. */
final class TertiaryWebsiteClickListener implements View.OnClickListener {

	/**
   * Instantiates a new tertiary website click listener.
	 *
	 * @param activity the activity
	 */
  TertiaryWebsiteClickListener(final GenericDeptActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view) {
		Intent i = new Intent(activity, dealerappWebView.class);
		// The field is read when the click happens, not when the listener is constructed.
		i.putExtra("url", activity.dept.tertiaryWebsite);
		activity.startActivityForResult(i, 0);
	}

	/** The activity. */
	final GenericDeptActivity activity;
}
