// Stand-in for Google Analytics v3's renamed hit builder "au" (not served by any registry): a(category, action, label)
// starts an event hit, b() a screen-view hit, a() gives the hit's fields.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class au {
	private final Map<String, String> fields = new HashMap<String, String>();

	private au(String type) {
		fields.put("&t", type);
	}

	public static au a(String category, String action, String label) {
		au builder = new au("event");
		builder.fields.put("&ec", category);
		builder.fields.put("&ea", action);
		builder.fields.put("&el", label);
		return builder;
	}

	public static au b() {
		return new au("appview");
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(fields);
	}
}
