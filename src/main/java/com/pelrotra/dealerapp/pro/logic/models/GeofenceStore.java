/*
 * Saves geofence coordinates and radius in a private preferences file, three keys per id.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the registered geofences in shared preferences, by request id.
 */
public final class GeofenceStore {
	private final SharedPreferences prefs;

	public GeofenceStore(Context context) {
		prefs = context.getSharedPreferences("GeofenceStore", Context.MODE_PRIVATE);
	}

	public final void put(String id, GeofenceEntry entry) {
		// Keys are the given id plus a suffix, for example "home_latitude"; the entry's own id is
		// not used, and latitude and longitude are narrowed to float.
		prefs.edit()
				.putFloat(id + "_latitude", (float) entry.latitude)
				.putFloat(id + "_longitude", (float) entry.longitude)
				.putFloat(id + "_radius", entry.radius)
				.commit();
	}
}
