// Stand-in for Google Play services' renamed connection result type "a_2" (not served by any registry):
// a() tells whether a resolution is attached, a(Activity) starts it, b() is the error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class a_2 {
	private final int errorCode;
	private final PendingIntent resolution;

	public a_2(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean a() {
		return resolution != null;
	}

	public void a(Activity activity) throws IntentSender.SendIntentException {
		if (resolution != null) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), 0, null, 0, 0, 0);
		}
	}

	public int b() {
		return errorCode;
	}
}
