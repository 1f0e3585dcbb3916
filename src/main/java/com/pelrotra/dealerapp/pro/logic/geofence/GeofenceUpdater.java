/*
 * Removes geofences by a list of ids and reports the outcome through local broadcasts.
 * removeGeofencesByIds validates the list, records LIST as the request type, stores the ids and
 * calls a() on a lazily created client. The no-argument a() override then switches on requestType
 * and passes the ids, or pendingIntent, to the client with this object as listener. The result
 * overrides broadcast a DELETED or ERROR action by statusCode and call finish, and the b()
 * override drops the client so the next request builds a new one.
 */
package com.pelrotra.dealerapp.pro.logic.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.google.android.gms.location.g;

import java.util.Arrays;
import java.util.List;

public final class GeofenceUpdater implements
        com.google.android.gms.common.c,
        com.google.android.gms.common.d,
        g {

    private PendingIntent pendingIntent;
    /**
     * Set before the client call so the no-argument a() override knows whether to pass
     * pendingIntent or geofenceIds.
     */
    private GeofenceRequestType requestType;
    private Context context;
    /**
     * Null until removeGeofencesByIds stores the caller's list reference.
     */
    private List<String> geofenceIds;

    // Holds the location client
    private com.google.android.gms.location.e client;

    // Flag that indicates if a request is underway.
    private boolean inProgress;

    public GeofenceUpdater(Context context) {
        this.context = context;
        geofenceIds = null;
        client = null;
        inProgress = false;
    }

    public final void removeGeofencesByIds(List<String> geofenceIds) {
        // A null or empty list is rejected with IllegalArgumentException before any field changes.
        if (null == geofenceIds || geofenceIds.size() == 0) {
            throw new IllegalArgumentException();
        }
        // A call made while inProgress is true throws UnsupportedOperationException.
        if (inProgress) {
            throw new UnsupportedOperationException();
        }

        inProgress = true;
        requestType = GeofenceRequestType.LIST;
        this.geofenceIds = geofenceIds;

        getClient().a();
    }

    /**
     * Lazily builds the client with this object for both listener parameters; the b() override
     * nulls the field, so the next call here creates a fresh client.
     */
    private com.google.android.gms.common.b getClient() {
        if (null == client) {
            client = new com.google.android.gms.location.e(context, this, this);
        }
        return client;
    }

    /*
    * Handle the result of remove the geofences by PendingIntent
    */
    @Override
    public final void a(int statusCode) {
        // statusCode 0 counts as success; any other value is formatted into the failure string and
        // sent with the ERROR action.
        Intent broadcastIntent = new Intent();

        // If removing the geofences was successful
        if (statusCode == 0) {
            Log.d("Geofence Detection", context.getString(R.string.remove_geofences_intent_success));
            // Set the action
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED");
            broadcastIntent.putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS",
                    context.getString(R.string.remove_geofences_intent_success));
        } else {
            // If removing the geofences failed
            Log.e("Geofence Detection", context.getString(R.string.remove_geofences_intent_failure,
                    statusCode));
            // Set the action
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR");
            broadcastIntent.putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS",
                    context.getString(R.string.remove_geofences_intent_failure, statusCode));
        }

        // The intent goes out through LocalBroadcastManager, so only receivers inside this app see
        // it; finish then ends the request.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        finish();
    }

    /*
     * Handle the result of removing the geofences by their ids
     */
    @Override
    public final void a(int statusCode, String[] geofenceRequestIds) {

        Intent broadcastIntent = new Intent();

        // Same outcome split as the one-argument result, but the message lists the ids through
        // Arrays.toString, so {"a","b"} reads "[a, b]", and the location-services category is
        // added.
        if (statusCode == 0) {

            String successMessage = context.getString(
                    R.string.remove_geofences_id_success, Arrays.toString(geofenceRequestIds));

            Log.d("Geofence Detection", successMessage);

            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", successMessage);

        } else {

            String errorMessage = context.getString(R.string.remove_geofences_id_failure,
                    statusCode, Arrays.toString(geofenceRequestIds));

            Log.e("Geofence Detection", errorMessage);

            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", errorMessage);

        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

        finish();
    }

    /**
     * Clears the flag, calls b() on the client, then cancels pendingIntent only for INTENT
     * requests, since a LIST request passes the ids instead.
     */
    private void finish() {
        // Indicate that a request is no longer in progress
        inProgress = false;
        // Disconnect the location client
        getClient().b();
        // If the request was made with a PendingIntent
        if (requestType == GeofenceRequestType.INTENT) {
            // Cancel the PendingIntent
            pendingIntent.cancel();
        }
    }

    @Override
    public final void a() {
        Log.d("Geofence Detection", context.getString(R.string.connected));
        // requestType has to be set before this runs, because switching on a null enum throws
        // NullPointerException.
        switch (requestType) {
            case INTENT:
                // Uses the client field directly instead of getClient, so it relies on the field
                // still being set.
                client.a(pendingIntent, this);
                break;
            case LIST:
                client.a(geofenceIds, this);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the flag and the client reference so getClient builds a new client for the next
     * request.
     */
    @Override
    public final void b() {
        inProgress = false;
        Log.d("Geofence Detection", context.getString(R.string.disconnected));
        client = null;
    }

    @Override
    public final void a(com.google.android.gms.common.a_2 connectionResult) {
        inProgress = false;
        // When connectionResult.a() is true, the cast below needs the constructor's context to be
        // an Activity or it throws ClassCastException; otherwise the value of b() is broadcast as
        // the connection error code.
        if (connectionResult.a()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.a((Activity)context);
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

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
