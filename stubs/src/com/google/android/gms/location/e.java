// Stand-in for Google Play services' renamed location client "e" (not served by any registry): the LocationClient
// stand-in under the renamed members a() connect, b() disconnect, c() last location, d() connected; its callbacks
// go to c.a() (connected). Geofence requests are answered at once with status 0 (success) and the ids asked for;
// no geofence is watched.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.b;
import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

import java.util.List;

public class e extends LocationClient implements b {

	public e(Context context, final c callbacks, d failedListener) {
		super(context, new GooglePlayServicesClient.ConnectionCallbacks() {
			@Override
			public void onConnected(Bundle connectionHint) {
				callbacks.a();
			}

			@Override
			public void onDisconnected() {
				callbacks.b();
			}
		}, null);
	}

	@Override
	public void a() {
		connect();
	}

	@Override
	public void b() {
		disconnect();
	}

	public Location c() {
		return getLastLocation();
	}

	public boolean d() {
		return isConnected();
	}

	public void a(List<Geofence> geofences, PendingIntent intent, f listener) {
		String[] ids = new String[geofences.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = geofences.get(i).getRequestId();
		}
		listener.a(0, ids);
	}

	public void a(List<String> geofenceIds, g listener) {
		listener.a(0, geofenceIds.toArray(new String[0]));
	}

	public void a(PendingIntent intent, g listener) {
		listener.a(0);
	}
}
