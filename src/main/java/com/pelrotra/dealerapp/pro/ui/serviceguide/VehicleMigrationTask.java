package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;

/**
 * Migrate the currently selected vehicle in the background while a progress
 * view is shown.
 */
final class VehicleMigrationTask extends AsyncTask {
	final ScheduleServiceGuideStep1 step;
	Intent migrateIntent;
	RelativeLayout progressLayout;

	private VehicleMigrationTask(final ScheduleServiceGuideStep1 step) {
		super();
		this.step = step;
	}

	VehicleMigrationTask(final ScheduleServiceGuideStep1 step, final byte unused) {
		this(step);
	}

	/** {@inheritDoc} */
	@Override
	protected final Object doInBackground(final Object[] params) {
		Thread.currentThread().setName("ScheduleServiceGuideStep1 - migrateVehicle (AsyncTask)");
		migrateIntent = step.messageHelper.getMigrationIntent(step.selectedVehicle, "service_guide");
		boolean result = (migrateIntent != null);
		return result;
	}

	/**
	 * Shows the update alert if a migration intent was returned, then hides
	 * the progress view.
	 *
	 * @param result
	 *            Results from the async doInBackground task.
	 */
	@Override
	protected final void onPostExecute(final Object result) {

		if (((Boolean) result).booleanValue() == true) {
			String alertMessage = step.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_)
					+ "\n\n"
					+ step.getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
			step.messageHelper.showMigrationAlert(alertMessage, migrateIntent, progressLayout);
		}

		progressLayout.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	/** {@inheritDoc} */
	@Override
	protected final void onPreExecute() {
		progressLayout = (RelativeLayout) step.findViewById(R.id.ScheduleServiceGuideVehicleProgressView);
		progressLayout.setVisibility(View.VISIBLE);
		progressLayout.bringToFront();
		super.onPreExecute();
	}
}
