// Stand-in for Google Play services' LocationSource (not served by any registry): the map activates it with the
// listener to feed while the my-location layer is on, and deactivates it after.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
