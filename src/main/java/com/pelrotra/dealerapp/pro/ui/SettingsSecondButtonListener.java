/*
 * Forwards a button press to SettingsActivity.openNotificationSettings; it keeps only the activity
 * reference and no other state.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class SettingsSecondButtonListener implements
		android.view.View.OnClickListener {

	final SettingsActivity activity;

	SettingsSecondButtonListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.openNotificationSettings();
	}
}
