package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.view.View;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.LaunchApp;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.pelrotra.dealerapp.pro.ui.LocationSelectorActivity;

/** The state the garage screens start from: the dealer config the start-up downloads and the location the user picks. */
final class Garage {

	static Context startUp() throws Exception {
		return startUp(0);
	}

	/** Picks the location at the position of the chooser (0 Downtown, 1 Westside). */
	static Context startUp(int location) throws Exception {
		AppCenter.ensureRunning();
		Context c = RuntimeEnvironment.getApplication();
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(c.getPackageManager()).installPackage(gsf);
		AppUtils.downloadAppsXml(c.getString(R.string.appcenter) + c.getString(R.string.api_path) + "api_key=" + c.getString(R.string.api_key)
				+ "&app_type=" + c.getString(R.string.liteOrPro) + "&bundle_id=" + c.getString(R.string.bundle_id) + "&testing=" + c.getString(R.string.testing), c);
		LocationSelectorActivity chooser = Robolectric.buildActivity(LocationSelectorActivity.class).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.listViewLoc);
		list.performItemClick(list.getChildAt(location), location, location);
		AppCenter.waitFor(() -> shadowOf(chooser).getNextStartedActivity() != null, 20000);
		return c;
	}

	/** The texts of the visible views, " | "-separated. */
	static String texts(View view) {
		return LaunchApp.texts(view, new StringBuilder()).toString();
	}
}
