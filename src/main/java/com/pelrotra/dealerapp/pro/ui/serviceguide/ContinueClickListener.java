/*
 * Forwards a button tap to ScheduleServiceGuideStep1.showVehicleChooser, passing the owning step
 * so the chooser opens on that activity.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
	private final ScheduleServiceGuideStep1 step;

	ContinueClickListener(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		ScheduleServiceGuideStep1.showVehicleChooser(step);
	}
}
