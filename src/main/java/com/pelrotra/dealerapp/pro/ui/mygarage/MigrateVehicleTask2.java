/*
 * Background task that asks the fragment's drop off helper for a migration intent for the current
 * vehicle, with the progress bar shown and the scheduling layout hidden while it runs. The intent
 * is stored in a field on the worker thread and read back on the UI thread, where a non-null
 * intent leads to the update alert. In both cases the progress bar is hidden and the scheduling
 * layout shown again at the end.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.pelrotra.dealerapp.R;

/**
 * Requests a migration intent for the vehicle and, if one is returned,
 * tells the user that the vehicle information must be updated.
 */
final class MigrateVehicleTask2 extends AsyncTask<Void, Void, Boolean> {

    private final VehicleDetailFragment fragment;

    MigrateVehicleTask2(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs those two in that order,
     * so the UI thread sees the worker's value.
     */
    Intent migrateIntent;

    @Override
    protected final Boolean doInBackground(Void... params) {
        Thread.currentThread().setName("MyGarageDetailView - migrateVehicle (AsyncTask)");
        Log.d("TEST", "vehicle sending to migrate: " + fragment.vehicle.getMake() + " " + fragment.vehicle.getModel());

        migrateIntent = fragment.dropOffHelper.buildMigrationIntent(fragment.vehicle, "VehicleDropOff");

        // A null intent gives false, and then no alert is shown.
        return migrateIntent != null;

    }

    @Override
    protected final void onPostExecute(Boolean result) {
        if(result){
            // The two string resources are joined with a blank line between them to form one alert
            // message.
            String alert = fragment.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_) + " \n\n"
                    + fragment.getString(R.string.notice_you_will_not_be_able_to_create_service_appointments_with_this_vehicle_until_you_perform_this_update_);
            fragment.dropOffHelper.showMigrationAlert(alert, migrateIntent, fragment.progressBar);
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.scheduleServiceLayout.setVisibility(View.GONE);
        super.onPreExecute();
    }

}
