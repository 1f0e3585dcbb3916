// Stand-in for Google Play services' maps MarkerOptions (not served by any registry): a marker's title and position.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	String title;
	LatLng position;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}
}
