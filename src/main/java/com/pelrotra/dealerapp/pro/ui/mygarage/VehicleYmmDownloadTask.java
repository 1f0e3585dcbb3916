/*
 * Background task that refreshes a vehicle picker list. The worker thread downloads and parses
 * items from a URL built from the activity's state. On the UI thread the list is rebuilt from the
 * activity's values and the adapter is notified. On success the action bar title is then set from
 * the current step and confirm mode; on a download or parse failure a toast is shown instead.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

final class VehicleYmmDownloadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * The VehicleYMMActivity that created this task.
     */
    private final VehicleYMMActivity activity;

    VehicleYmmDownloadTask(VehicleYMMActivity activity){
        this.activity = activity;
    }

    @Override
    protected final Boolean doInBackground(Void... voids) {
        return downloadInventory();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        // The list is rebuilt even after a failed download, so it then shows whatever values held
        // at that point.
        activity.items.clear();
        for (String item : (ArrayList<String>) activity.values){
            activity.items.add(item);
        }
        // Notifying after the copy makes the list view redraw with the new items.
        activity.adapter.notifyDataSetChanged();

        if(result){
            // Steps map to titles: 0 year, 1 make, 2 model, 3 style. Confirm mode uses the confirm
            // string resources, otherwise a fixed English title is used, and a step outside 0 to 3
            // keeps the current title.
            if (activity.step == 0) {
                if(activity.confirmMode){
                    activity.actionBar.setTitle(R.string.please_confirm_vehicle_year);
                }
                else
                {
                    activity.actionBar.setTitle("Year");
                }


            }
            if (activity.step == 1) {
                if(activity.confirmMode){
                    activity.actionBar.setTitle(R.string.please_confirm_vehicle_make);
                }
                else
                {
                    activity.actionBar.setTitle("Make");
                }


            }
            if (activity.step == 2) {
                if(activity.confirmMode){
                    activity.actionBar.setTitle(R.string.please_confirm_vehicle_model);
                }
                else
                {
                    activity.actionBar.setTitle("Model");
                }


            }
            if (activity.step == 3) {
                if(activity.confirmMode){
                    activity.actionBar.setTitle(R.string.please_confirm_vehicle_style);
                }
                else
                {
                    activity.actionBar.setTitle("Style");
                }

            }
            // The progress layout is hidden here on success and below on failure.
            activity.progressLayout.setVisibility(View.GONE);
        } else {
            activity.progressLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "Unable to load vehicle data", Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        // Shown before the download starts and hidden again in onPostExecute.
        activity.progressLayout.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    /**
     * Downloads the inventory data for the activity's current selection.
     * Errors are logged and reported through the return value.
     * @return true on success, false if the download failed.
     */
    private Boolean downloadInventory() {
        // Names the worker thread so it can be told apart in debugging tools.
        Thread.currentThread().setName("VehicleYMMActivity - DownloadInventoryData (AsyncTask)");
        try {
            // The URL is built from the activity's current state, and the download and parsing run
            // on this background thread.
            VehicleYMMActivity.downloadItems(activity, VehicleYMMActivity.buildUrl(activity));
        } catch (IOException e) {
            e.printStackTrace();
            // Either caught exception prints its stack trace and returns false, which makes
            // onPostExecute show the failure toast.
            return false;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
