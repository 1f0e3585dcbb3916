// Stand-in for Google Analytics v3's GoogleAnalytics (not served by any registry): hands out in-app trackers that
// record nothing outside the app; a(boolean) keeps a flag and nothing else.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger() {
		@Override
		public void setLogLevel(Logger.LogLevel level) {
		}
	};
	private final Context context;
	boolean flag;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics(context.getApplicationContext());
		}
		return instance;
	}

	public bf getTracker(String trackingId) {
		return ao.a(context).a(trackingId, trackingId);
	}

	public void a(boolean value) {
		flag = value;
	}

	public Logger getLogger() {
		return logger;
	}
}
