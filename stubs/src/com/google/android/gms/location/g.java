// Stand-in for Google Play services' renamed remove-geofences result listener "g" (not served by any registry):
// a(int) answers a removal by PendingIntent, a(int, String[]) a removal by ids.
package com.google.android.gms.location;

public interface g {
	void a(int statusCode);

	void a(int statusCode, String[] geofenceRequestIds);
}
