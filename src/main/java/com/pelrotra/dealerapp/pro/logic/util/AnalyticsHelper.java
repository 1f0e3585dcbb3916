package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.google.analytics.tracking.android.ao;
import com.google.analytics.tracking.android.au;
import com.google.analytics.tracking.android.bf;
import com.google.analytics.tracking.android.p;
import com.google.analytics.tracking.android.t;

/**
 * A class that helps track and automate analytics related tasks.
 *
 */
public final class AnalyticsHelper {
	
	/**
	 * Sends an event from a given category, action, and label to every configured tracker.
	 * @param context
	 * @param category
	 * @param action
	 * @param label
	 */
	public static void sendEventToTrackers(Context context, String category, String action, String label) {
		String[] trackingIds = AppConfig.getAnalyticsIds(context);
		bf[] mTrackers = new bf[trackingIds.length];
		for (int i = 0; i < trackingIds.length ; i++) {
			mTrackers[i] = ao.a(context).a("tracker" + i, trackingIds[i]);
			mTrackers[i].a(au.a(category, action, label).a());
		}
	}
	
	/**
	 * Sends a screen view to Google Analytics, given a screen name as a string.
	 * @param context
	 * @param screenName
	 */
	public static void trackScreen(Context context, String screenName) {
		bf tracker = p.a(context);
		tracker.a("&an",context.getString(R.string.bundle_id));
		tracker.a(t.a(1), DealerHelper.getSelectedDealer(context).name);
		String email = UserPrefs.getEmail(context);
		if (email != null && !email.equalsIgnoreCase("0"))
			tracker.a(t.a(2), email); // User specific value: User Email
		String deviceToken = UserPrefs.getRegId(context);
		if (deviceToken != null && !deviceToken.equalsIgnoreCase(""))
			tracker.a(t.a(3), deviceToken); // User specific value: Device Token
		tracker.a("&cd", screenName);
		tracker.a(au.b().a());
	}
	
}
