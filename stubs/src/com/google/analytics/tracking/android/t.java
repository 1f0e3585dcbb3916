// Stand-in for Google Analytics v3's renamed field names "t" (not served by any registry): a(n) is the key of custom
// dimension n.
package com.google.analytics.tracking.android;

public final class t {
	public static String a(int index) {
		return "&cd" + index;
	}
}
