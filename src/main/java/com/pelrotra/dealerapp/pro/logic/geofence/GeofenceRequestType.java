/*
 * Chooses what GeofenceUpdater passes to its client, and whether finish cancels the PendingIntent.
 */
package com.pelrotra.dealerapp.pro.logic.geofence;

public enum GeofenceRequestType {
    // Remove geofences by PendingIntent
    INTENT,
    // Remove geofences by a list of ids
    LIST
}
