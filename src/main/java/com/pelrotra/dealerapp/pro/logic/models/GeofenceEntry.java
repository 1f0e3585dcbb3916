/*
 * Describes one circular region and turns it into a Play services Geofence; GeofenceStore reads
 * its package-private fields directly to save them.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import com.google.android.gms.location.Geofence;

public final class GeofenceEntry {
	final String id;
	final double latitude;
	final double longitude;
	final float radius;

	public GeofenceEntry(String id, double latitude, double longitude, float radius) {
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	/**
	 * The id becomes the request id; the region never expires and fires on both entering and
	 * leaving.
	 */
	public final Geofence toGeofence() {
		return new Geofence.Builder()
				.setRequestId(id)
				.setCircularRegion(latitude, longitude, radius)
				.setExpirationDuration(Geofence.NEVER_EXPIRE)
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
				.build();
	}
}
