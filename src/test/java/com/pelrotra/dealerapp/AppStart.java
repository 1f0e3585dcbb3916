package com.pelrotra.dealerapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelrotra.dealerapp.pro.ui.LocationSelectorActivity;
import com.pelrotra.dealerapp.pro.ui.SplashScreen;

import org.robolectric.Robolectric;

/** The app's start-up as a user goes through it, against the stand-in App Center. */
public final class AppStart {

	/**
	 * Runs the splash screen, then picks the location at this position in the chooser and waits until the chooser
	 * opens the main screen; returns the chooser.
	 */
	public static LocationSelectorActivity chooseLocation(int position) throws Exception {
		AppCenter.ensureRunning();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent[] next = new Intent[1];
		AppCenter.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 60000);
		LocationSelectorActivity chooser = Robolectric.buildActivity(LocationSelectorActivity.class, next[0]).setup().get();
		ListView locations = (ListView) chooser.findViewById(R.id.listViewLoc);
		locations.performItemClick(locations.getChildAt(position), position, position);
		AppCenter.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null, 30000);
		AppCenter.settle();
		return chooser;
	}
}
