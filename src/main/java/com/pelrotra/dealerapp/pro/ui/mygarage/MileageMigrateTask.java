/*
 * Background task that checks, from the mileage screen, whether the current vehicle needs
 * migrating. onPreExecute looks up the loading overlay, shows it and copies the activity's vehicle
 * into the task. doInBackground passes that copy to the garage helper's migrateVehicle. On the UI
 * thread, onPostExecute shows the migration dialog when an intent came back, then hides the
 * overlay. The task fields carry state between these three steps, so they depend on AsyncTask
 * calling them in that order.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

final class MileageMigrateTask extends AsyncTask {

    final VehicleMileageActivity mileageActivity;

    RelativeLayout loadingLayout;

    Vehicle vehicle;

    Intent intent;

    private MileageMigrateTask(final VehicleMileageActivity vehicleMileageActivity) {
        mileageActivity = vehicleMileageActivity;
    }

    /**
     * The byte argument is never read; it only separates this constructor from the private one.
     */
    MileageMigrateTask(final VehicleMileageActivity vehicleMileageActivity, byte unused) {
        this(vehicleMileageActivity);
    }

    @Override
    protected final Object doInBackground(Object... params) {

        Thread.currentThread().setName("VehicleMileageActivity - migrateVehicle (AsyncTask)");

        // This reads the vehicle captured in onPreExecute, not the activity field, so the
        // background thread works on the reference taken when the task started.
        intent = mileageActivity.garageHelper.migrateVehicle(vehicle, "VehicleMileageActivity");
        // True exactly when migrateVehicle returned an intent; that intent is kept in the field
        // for the dialog.
        return (intent != null ? true : false);

    }

    @Override
    protected final void onPostExecute(final Object returnValue) {

        Boolean result = (Boolean) returnValue;

        if (result) {
            String message = mileageActivity.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_)
                    + " \n\n"
                    + mileageActivity
                            .getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
            // The overlay is passed along with the notice and the intent, so showMigrationDialog
            // gets the same view that is hidden right after.
            mileageActivity.garageHelper.showMigrationDialog(message, intent, loadingLayout);
        }

        loadingLayout.setVisibility(RelativeLayout.GONE);

        super.onPostExecute(returnValue);

    }

    @Override
    protected final void onPreExecute() {

        // The overlay is looked up here rather than in the constructor, because this method runs
        // on the UI thread just before the background work.
        loadingLayout = (RelativeLayout) mileageActivity
                .findViewById(R.id.proMyGarageMileageLoadingLayout);
        loadingLayout.setVisibility(RelativeLayout.VISIBLE);
        // The vehicle is copied before doInBackground runs, because doInBackground reads only the
        // task's own field.
        vehicle = mileageActivity.vehicle;
    }
}
