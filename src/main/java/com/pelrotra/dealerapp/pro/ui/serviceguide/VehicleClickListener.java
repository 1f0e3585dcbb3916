/*
 * Logs a vehicleButton press to the analytics trackers and then calls step one's openServiceGuide.
 * The event is sent first, so it is recorded before the guide opens.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

/**
 * Open the service guide.
 */
final class VehicleClickListener implements View.OnClickListener {
	private final ScheduleServiceGuideStep1 step;

	VehicleClickListener(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		AnalyticsHelper.sendEventToTrackers(step.context, "schedule_service_guide", "ui_button_press", "vehicleButton");
		step.openServiceGuide();
	}
	
}
