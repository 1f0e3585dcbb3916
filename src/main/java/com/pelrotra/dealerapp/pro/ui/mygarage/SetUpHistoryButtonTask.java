/*
 * Counts the current vehicle's service history rows on a background thread and asks the fragment
 * to show its history button if there are any. If the fragment has no vehicle yet, onPreExecute
 * starts the database load task instead and cancels this task, so the count is skipped.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;

/**
 * Shows the history button if the vehicle has service history entries.
 */
final class SetUpHistoryButtonTask extends AsyncTask<Void, Void, Void> {

    private final VehicleDetailFragment fragment;

    SetUpHistoryButtonTask(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Set on the worker thread and read in onPostExecute.
     */
    private long historyCount;

    @Override
    protected final Void doInBackground(Void... voids) {

        Thread.currentThread().setName("MyGarageDetailView - setUpHistoryButton (AsyncTask)");

        ServiceHistoryDatabase historyDb = new ServiceHistoryDatabase(fragment.getActivity());
        historyDb.open();
        // The database is opened just for this count and closed right after.
        historyCount = historyDb.countHistory(fragment.vehicle.getCustomerVehicleId());
        historyDb.close();

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // A count of zero leaves the button as the fragment already set it.
        if (historyCount > 0) {
            VehicleDetailFragment.showServiceHistoryButton(fragment);
        }
    }

    @Override
    protected final void onPreExecute() {
        if (fragment.vehicle == null) {
            // the vehicle is not loaded yet - load it instead
            new LoadVehicleFromDbTask(fragment).execute();
            // Cancelling before doInBackground starts means onPostExecute is not called for this
            // run.
            cancel(true);
        }
    }

}
