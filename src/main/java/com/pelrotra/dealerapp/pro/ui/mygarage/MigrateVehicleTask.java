/*
 * Background task that asks the vehicle helper whether the vehicle on the add/edit screen has to
 * be migrated. The work runs off the UI thread between showing and hiding the progress bar. When
 * migrateVehicle returns an intent, onPostExecute builds a two-part notice. It then hands the
 * notice, the intent and the progress bar to showMigrationDialog. The intent field carries the
 * background result across to the UI thread.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;

final class MigrateVehicleTask extends AsyncTask {

    final VehicleAddEditView addEditView;

    Intent intent;

    private MigrateVehicleTask(final VehicleAddEditView vehicleAddEditView) {
        addEditView = vehicleAddEditView;
    }

    /**
     * The byte argument is never read; it only separates this constructor from the private one.
     */
    MigrateVehicleTask(final VehicleAddEditView vehicleAddEditView, byte unused) {
        this(vehicleAddEditView);
    }

    @Override
    protected final Object doInBackground(Object... params) {

        Thread.currentThread().setName("VehicleAddEditView - migrateVehicle (AsyncTask)");

        // The tag "VehicleAddEditView" identifies the calling screen to migrateVehicle.
        intent = addEditView.vehicleHelper.migrateVehicle(addEditView.vehicle,
                "VehicleAddEditView");
        // A non-null intent is the only signal that a migration is needed; the Boolean result is
        // unboxed in onPostExecute.
        return (intent != null ? true : false);

    }

    @Override
    protected final void onPostExecute(final Object returnValue) {

        Boolean result = (Boolean) returnValue;

        if (result) {
            // The two strings are joined with a space and a blank line, giving two paragraphs in
            // the dialog.
            String message = addEditView.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_)
                    + " \n\n"
                    + addEditView
                            .getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
            addEditView.vehicleHelper
                    .showMigrationDialog(message, intent, addEditView.progressBar);
        }

        // The progress bar is hidden after the dialog is requested. It is hidden in both the
        // migration case and the no-migration case.
        addEditView.progressBar.setVisibility(RelativeLayout.GONE);

        super.onPostExecute(returnValue);

    }

    @Override
    protected final void onPreExecute() {

        // Runs on the UI thread before doInBackground, so the bar is visible for the whole
        // background call.
        addEditView.progressBar.setVisibility(RelativeLayout.VISIBLE);
    }
}
