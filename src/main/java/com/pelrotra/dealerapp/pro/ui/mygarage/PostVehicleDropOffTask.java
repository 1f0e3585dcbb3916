/*
 * Background task that checks the network, posts the fragment's vehicle drop off through
 * SyncHelper and parses the response into a string array. Back on the UI thread, and only if the
 * network check passed, the result is handed to the fragment to save the drop off id and open the
 * drop off. The progress bar and scheduling layout are toggled around the work.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

import org.apache.http.HttpEntity;

final class PostVehicleDropOffTask extends AsyncTask<Void, Void, String[]> {

    private final VehicleDetailFragment fragment;

    PostVehicleDropOffTask(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected final String[] doInBackground(Void... params) {
        Thread.currentThread().setName("MyGarageDetailView - postVehicleDropOffOnly (AsyncTask)");
        connected = ActivityHolder.checkNetwork(fragment.appContext, false);
        // Stays null when offline, because no request is sent.
        String[] result = null;
        if(connected){
            entity = SyncHelper.postDropOff(fragment.appContext, fragment.vehicle);
            result = SyncHelper.parseResponse(entity);
        }
        return result;
    }

    @Override
    protected final void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.scheduleServiceLayout.setVisibility(View.GONE);
    }

    /**
     * Set on the worker thread and read in onPostExecute to decide whether the result is used at
     * all.
     */
    private boolean connected;
    private HttpEntity entity;

    @Override
    protected final void onPostExecute(String[] result) {
        // When offline the fragment helpers are skipped and only the layout is restored.
        if(connected){
            VehicleDetailFragment.saveDropOffId(fragment, result);
            VehicleDetailFragment.openDropOffNow(fragment);
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
        super.onPostExecute(result);
    }

}
