// Stand-in for Google Play services' maps Marker (not served by any registry): a marker placed on a GoogleMap, which
// remove() takes off that map again.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<MarkerOptions> markers;
	private final MarkerOptions options;

	public Marker(List<MarkerOptions> markers, MarkerOptions options) {
		this.markers = markers;
		this.options = options;
	}

	public void remove() {
		markers.remove(options);
	}
}
