// Stand-in for Google Analytics v3's renamed easy tracker "p" (not served by any registry): a(Context) gives the app's
// one default tracker.
package com.google.analytics.tracking.android;

import android.content.Context;

public final class p {
	private static final bf tracker = new bf();

	public static bf a(Context context) {
		return tracker;
	}
}
