// Stand-in for the com.tracking.sdk SessionTracker (not served by any registry): start keeps the key and the start
// time of the session; nothing leaves the app.
package com.tracking.sdk;

import android.content.Context;

public final class SessionTracker {
	static String key;
	static long startedAt;

	public static void start(Context context, String trackerKey) {
		key = trackerKey;
		startedAt = System.currentTimeMillis();
	}
}
