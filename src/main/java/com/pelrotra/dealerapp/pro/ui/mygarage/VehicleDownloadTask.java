/*
 * Background task that decodes a VIN into candidate vehicles for the VIN entry screen.
 * doInBackground fetches the list from the URL in its first parameter through SyncHelper. It
 * reports false when an IOException or XmlPullParserException occurs. onPostExecute hides the
 * progress overlay and chooses the next step from the number of vehicles. One vehicle is opened or
 * migrated, zero gives a "not found" message, and more than one opens the trim/style chooser. The
 * vehicles field carries the result from the background thread to the UI thread.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

final class VehicleDownloadTask extends AsyncTask {

    final VehicleInputVinActivity vinActivity;

    ArrayList vehicles;

    private VehicleDownloadTask(final VehicleInputVinActivity vehicleInputVinActivity) {
        vinActivity = vehicleInputVinActivity;
    }

    /**
     * The byte argument is never read; it only separates this constructor from the private one.
     */
    VehicleDownloadTask(final VehicleInputVinActivity vehicleInputVinActivity, byte unused) {
        this(vehicleInputVinActivity);
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        // The cast works because the caller passes a String array, which becomes this varargs
        // array; an Object array passed here would fail the cast.
        return downloadVehicleData((String[]) urls);
    }

    @Override
    protected final void onPostExecute(final Object returnValue) {

        final Boolean result = (Boolean) returnValue;

        // Hide progress bar once the vehicle data has been downloaded
        vinActivity.progressLayout.setVisibility(RelativeLayout.GONE);

        // A failed download and a null list both end in showVinNotFound. The early return also
        // skips the size checks below.
        if (!result || vehicles == null) {
            vinActivity.showVinNotFound();
            super.onPostExecute(result);
            return;
        }

        // For exactly one match, fromMigration picks between opening the vehicle and feeding it
        // into the migration flow.
        if (vehicles.size() == 1) {
            if (!vinActivity.fromMigration) {
                vinActivity.openVehicleFromVin(vehicles);

            } else {
                vinActivity.migrateFromVin(vehicles);
            }

        } else if (vehicles.size() == 0) {
            vinActivity.showVinNotFound();

        } else {
            // For two or more matches, for example several trims for one VIN, the user picks one
            // in the chooser.
            vinActivity.openTrimStyleChooser(vehicles);

        }

        // Call the superclasses onPostExecute method
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {

        super.onPreExecute();
        vinActivity.progressLayout.setVisibility(RelativeLayout.VISIBLE);
        vinActivity.progressLayout.bringToFront();
    }

    private Boolean downloadVehicleData(final String... params) {

        Thread.currentThread().setName("VehicleInputVinActivity - DownloadVehicleData (AsyncTask)");

        try {

            // Only these two exception types are caught; any other exception thrown here
            // propagates out of the task.
            vehicles = SyncHelper.fetchVehicles(params[0]);

        } catch (IOException e) {

            e.printStackTrace();
            return false;
        } catch (XmlPullParserException e) {

            e.printStackTrace();
            return false;
        }

        return true;
    }
}
