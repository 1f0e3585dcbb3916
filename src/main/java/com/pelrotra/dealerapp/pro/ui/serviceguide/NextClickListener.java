/*
 * Checks step one before moving on to step two. The user needs a saved first name and a selected
 * vehicle; if either is missing, a toast near the top of the screen says which one. When both are
 * present, a vehicle that needs migration starts VehicleMigrationTask, and any other vehicle opens
 * step two.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;

/**
 * Launch the second step in the wizard once a profile and a vehicle
 * are present.
 */
final class NextClickListener implements View.OnClickListener {
	private final ScheduleServiceGuideStep1 step;

	NextClickListener(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		final SharedPreferences prefs = step.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		// notAvailable is the default when no first name was ever saved, so it works as the
		// no-profile marker; the value is also kept on the step.
		step.firstName = prefs.getString("firstName", "notAvailable");

		if (step.firstName.equals("notAvailable")) {
			final Toast informationText = Toast.makeText(step.context, R.string.please_enter_your_profile_information_, Toast.LENGTH_LONG);
			// Gravity TOP with CENTER and a y offset of 150 pixels places the toast centred and
			// pushed down from the top edge.
			informationText.setGravity(Gravity.TOP | Gravity.CENTER, 0, 150);
			informationText.show();
		} else if (step.selectedVehicle != null) {
			// Check if the vehicle needs re-migrated. If it does, perform it.
			boolean needsMigrated = step.messageHelper.needsMigration(step.selectedVehicle);

			if (!needsMigrated) {
				final Intent intent = new Intent(step, ScheduleServiceGuideStep2.class);
				intent.putExtra("vehicleName", step.selectedVehicle.getVehicleName());
				// The coupon code from step one's own intent is passed along unchanged, and it is
				// null when step one received none.
				intent.putExtra("couponCode", step.getIntent().getStringExtra("couponCode"));
				step.startActivity(intent);
			} else {
				new VehicleMigrationTask(step, (byte) 0).execute();
			}

		} else {
			final Toast selectVehicle = Toast.makeText(step.context, R.string.please_choose_a_vehicle_, Toast.LENGTH_LONG);
			selectVehicle.setGravity(Gravity.TOP | Gravity.CENTER, 0, 150);
			selectVehicle.show();
		}
	}
}
