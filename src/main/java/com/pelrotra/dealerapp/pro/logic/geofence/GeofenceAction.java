/*
 * Names the two geofence operations, adding and removing, as enum constants.
 */
package com.pelrotra.dealerapp.pro.logic.geofence;

public enum GeofenceAction {
    // Add geofences.
    ADD,
    // Remove geofences.
    REMOVE
}
