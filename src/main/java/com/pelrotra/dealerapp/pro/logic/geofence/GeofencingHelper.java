/*
 * Adds a list of geofences and reports the result through local broadcasts. addGeofences stores
 * the list, marks a request in progress and calls a() on a lazily created client. The no-argument
 * a() override builds a PendingIntent for ReceiveTransitionsIntentService once and passes
 * geofences, that intent and this listener to the client. The two-argument a() override broadcasts
 * ADDED or ERROR by statusCode, clears inProgress and calls b() on the client, whose own override
 * discards it. A connection failure either starts a resolution on the stored Activity or
 * broadcasts the error code.
 */
package com.pelrotra.dealerapp.pro.logic.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.ReceiveTransitionsIntentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GeofencingHelper implements
        com.google.android.gms.common.c,
        com.google.android.gms.common.d,
        com.google.android.gms.location.f {

    /**
     * Must be an ArrayList, because addGeofences casts the incoming List and any other List type
     * throws ClassCastException.
     */
    private ArrayList geofences;
    /**
     * Serves as Context for the client, strings, broadcasts and the PendingIntent, and as the
     * Activity that hosts a resolution.
     */
    private final Activity activity;

    // Holds the PendingIntent
    private PendingIntent pendingIntent;

    // Holds the location client
    private com.google.android.gms.location.e client;

    // Flag that indicates if a request is underway.
    private boolean inProgress;

    public GeofencingHelper(Activity activity) {
        // Save the activity
        this.activity = activity;

        pendingIntent = null;
        // initialize the client as null
        client = null;
        // Start with the request flag set to false
        inProgress = false;
    }

    public final void addGeofences(List geofences) {
        this.geofences = (ArrayList)geofences;

        // A call made before the previous result arrives throws UnsupportedOperationException; the
        // flag is raised only after this check passes.
        if (inProgress) {
            throw new UnsupportedOperationException();
        }
        // Indicate that a request is in progress
        inProgress = true;
        // Request a connection from the client to Location Services
        getClient().a();
    }

    /**
     * Lazily builds the client with this object for both listener parameters; the b() override
     * nulls the field, so the next request gets a fresh client.
     */
    private com.google.android.gms.common.b getClient() {
        if (null == client) {
            client = new com.google.android.gms.location.e(activity, this, this);
        }
        return client;
    }

    /*
     * Handles the result of adding the geofences.
     */
    @Override
    public final void a(int statusCode, String[] geofenceRequestIds) {
        // statusCode 0 counts as success; both branches list the ids through Arrays.toString, so
        // {"home","store"} reads "[home, store]".
        Intent broadcast = new Intent();
        // If adding the geofences was successful
        if (statusCode == 0) {

            String successMessage = activity.getString(R.string.add_geofences_result_success,
                    Arrays.toString(geofenceRequestIds));

            Log.d("Geofence Detection", successMessage);

            broadcast.setAction("com.example.android.geofence.ACTION_GEOFENCES_ADDED");
            broadcast.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", successMessage);

        } else {
            // Log the status code and the ids of the geofences that failed.
            String errorMessage = activity.getString(R.string.add_geofences_result_failure,
                    statusCode, Arrays.toString(geofenceRequestIds));

            Log.e("Geofence Detection", errorMessage);

            broadcast.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR");
            broadcast.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", errorMessage);
        }
        // The broadcast goes out first, then the flag is cleared and b() is called on the client,
        // which ends the request.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);
        // Set the "in progress" flag to false
        inProgress = false;
        // Disconnect the location client
        getClient().b();
    }
    /*
     * Called by Location Services when the request to connect the client
     * finishes successfully. The geofences are then added.
     */
    @Override
    public final void a() {

        Log.d("Geofence Detection", activity.getString(R.string.connected));

        // Request code 0 with FLAG_UPDATE_CURRENT makes the system hand back the same
        // PendingIntent for this service and refresh its extras, and the null check skips even
        // that after the first build.
        pendingIntent = pendingIntent != null ? pendingIntent :
            PendingIntent.getService(
                    activity,
                    0,
                    new Intent(activity, ReceiveTransitionsIntentService.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

        // Reads the client field directly instead of getClient, so it relies on the field still
        // being set when this runs.
        client.a(geofences, pendingIntent, this);
    }
    /*
     * Called by Location Services when the client
     * is disconnected.
     */
    @Override
    public final void b() {
        // Turn off the request flag
        inProgress = false;
        // Logging
        Log.d("Geofence Detection", activity.getString(R.string.disconnected));
        // Destroy the current location client
        client = null;
    }
    /*
     * Called by Location Services if the connection to the
     * location client fails.
     */
    @Override
    public final void a(com.google.android.gms.common.a_2 connectionResult) {
        // Turn off the request flag
        inProgress = false;
        /*
         * Google Play services can resolve some errors it detects.
         * If the error has a resolution, try sending an Intent to
         * start a Google Play services activity that can resolve
         * error.
         */
        if (connectionResult.a()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.a(activity);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {

            Intent intent = new Intent("com.example.android.geofence.ACTION_CONNECTION_ERROR");

            intent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_CONNECTION_ERROR_CODE",
                            connectionResult.b());

            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
