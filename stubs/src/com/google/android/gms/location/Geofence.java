// Stand-in for Google Play services' Geofence (not served by any registry): a geofence known by its request id.
package com.google.android.gms.location;

public interface Geofence {
	String getRequestId();
}
