// Stand-in for Google Play services' GoogleMap (not served by any registry): keeps the camera, map type, markers and
// my-location state and draws nothing. While my-location is on, the location source set with setLocationSource is
// active and feeds myLocation.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	LatLng target;
	float zoom;
	int mapType = 1;
	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	boolean myLocationEnabled;
	Location myLocation;
	private LocationSource locationSource;
	private boolean sourceActive;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateSource();
	}

	public void setLocationSource(LocationSource source) {
		if (sourceActive) {
			locationSource.deactivate();
			sourceActive = false;
		}
		locationSource = source;
		updateSource();
	}

	private void updateSource() {
		if (locationSource == null || myLocationEnabled == sourceActive) {
			return;
		}
		sourceActive = myLocationEnabled;
		if (sourceActive) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public Marker addMarker(MarkerOptions marker) {
		markers.add(marker);
		return new Marker(markers, marker);
	}
}
