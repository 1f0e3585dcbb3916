/*
 * Opens VehicleMileageActivity for step one's selected vehicle, tagging the request with a
 * fromWhatActivity value of service_guide and sending both the vehicle's name and the vehicle
 * itself.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleMileageActivity;

/**
 * Launch the vehicle mileage activity from which the user can
 * change their vehicle's mileage.
 */
final class MileageClickListener implements View.OnClickListener {
	private final ScheduleServiceGuideStep1 step;

	MileageClickListener(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(step, VehicleMileageActivity.class);
		intent.putExtra("fromWhatActivity", "service_guide");
		// selectedVehicle must be set before this listener fires, because both extras are read
		// from it.
		intent.putExtra("vehicleName", step.selectedVehicle.getVehicleName());
		intent.putExtra("chosenVehicle", step.selectedVehicle);
		step.startActivityForResult(intent, 0);
	}
}
