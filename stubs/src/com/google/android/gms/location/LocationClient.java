// Stand-in for Google Play services' LocationClient (not served by any registry): connecting reports success on the
// main thread; the last location is the newest one the device's LocationManager knows (or null). The triggering
// geofences of a transition intent are read from its String[] extra
// "com.google.android.location.intent.extra.geofence_ids" (no stand-in service sends transitions; whoever builds
// such an intent puts the ids there).
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String EXTRA_GEOFENCE_IDS = "com.google.android.location.intent.extra.geofence_ids";

	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (connected) {
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public Location getLastLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : manager.getAllProviders()) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		return last;
	}

	public static List<Geofence> getTriggeringGeofences(Intent intent) {
		List<Geofence> geofences = new ArrayList<Geofence>();
		String[] ids = intent.getStringArrayExtra(EXTRA_GEOFENCE_IDS);
		if (ids != null) {
			for (final String id : ids) {
				geofences.add(new Geofence() {
					@Override
					public String getRequestId() {
						return id;
					}
				});
			}
		}
		return geofences;
	}
}
