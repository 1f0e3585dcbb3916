/*
 * Logs a profileButton press to the analytics trackers, then opens IdentityActivity with a plain
 * startActivity, so step one gets no result back from that screen.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;

/**
 * Show the Identity activity.
 */
final class ProfileClickListener implements View.OnClickListener {
	private final ScheduleServiceGuideStep1 step;

	ProfileClickListener(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		AnalyticsHelper.sendEventToTrackers(step.context, "schedule_service_guide", "ui_button_press", "profileButton");
		final Intent identityIntent = new Intent(step, IdentityActivity.class);
		step.startActivity(identityIntent);
	}
}
