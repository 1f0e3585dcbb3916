// Stand-in for Google Analytics v3's Logger (not served by any registry): the log level is accepted and ignored.
package com.google.analytics.tracking.android;

public interface Logger {
	enum LogLevel {
		VERBOSE
	}

	void setLogLevel(LogLevel level);
}
