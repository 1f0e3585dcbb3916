/*
 * Cancels step one of the service guide: logs a cancel event to the analytics trackers, then
 * returns to ActionBarTabs with the toolkit tab requested.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

/**
 * Start the ActionBar Tabs activity.
 */
final class CancelClickListener implements View.OnClickListener {
	private final ScheduleServiceGuideStep1 step;

	CancelClickListener(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		final Intent step1CancelIntent = new Intent(step, ActionBarTabs.class);
		step1CancelIntent.putExtra("tab", "toolkit");
		// CLEAR_TOP removes the activities above an existing ActionBarTabs instance in the back
		// stack instead of stacking a new copy on top.
		step1CancelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AnalyticsHelper.sendEventToTrackers(step.context, "schedule_service_guide", "ui_button_press", "cancelled");
		step.startActivityForResult(step1CancelIntent, 0);
	}
}
