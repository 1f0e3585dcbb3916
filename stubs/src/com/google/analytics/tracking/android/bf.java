// Stand-in for Google Analytics v3's renamed tracker "bf" (not served by any registry): a(key, value) sets a field,
// a(Map) sends a hit, which is only written to the log: nothing leaves the app.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class bf {
	private final Map<String, String> fields = new HashMap<String, String>();

	bf() {
	}

	public synchronized void a(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		Log.v("GAV3", "hit " + sent);
	}
}
