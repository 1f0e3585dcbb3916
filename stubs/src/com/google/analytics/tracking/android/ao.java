// Stand-in for Google Analytics v3's renamed analytics entry "ao" (not served by any registry): a(Context) gives the
// one instance, a(name, trackingId) the tracker kept under that name.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ao {
	private static final ao instance = new ao();
	private final Map<String, bf> trackers = new HashMap<String, bf>();

	public static ao a(Context context) {
		return instance;
	}

	public synchronized bf a(String name, String trackingId) {
		bf tracker = trackers.get(name);
		if (tracker == null) {
			tracker = new bf();
			tracker.a("&tid", trackingId);
			trackers.put(name, tracker);
		}
		return tracker;
	}
}
