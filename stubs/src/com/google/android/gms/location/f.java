// Stand-in for Google Play services' renamed add-geofences result listener "f" (not served by any registry).
package com.google.android.gms.location;

public interface f {
	void a(int statusCode, String[] geofenceRequestIds);
}
