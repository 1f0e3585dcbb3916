package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.DialogInterface;

import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

/**
 * Load the vehicle the user picked in the dialog; the last item opens the
 * service guide instead.
 */
final class VehicleChoiceListener implements DialogInterface.OnClickListener {
	private final ScheduleServiceGuideStep1 step;
	private final String[]                  config;

	VehicleChoiceListener(final ScheduleServiceGuideStep1 step, final String[] config) {
		super();
		this.step = step;
		this.config = config;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final DialogInterface dialog, final int item) {

		if (item == (config.length - 1)) {
			step.openServiceGuide();
		} else {
			step.selectedVehicle = (Vehicle) step.vehicles.get(item);
			step.loadSelectedVehicle(((Vehicle) step.vehicles.get(item)).getVehicleName());
		}

		dialog.cancel();
	}
}
