/*
 * Runs the splash screen and picks the chooser's row 1, then checks what the choice leaves behind.
 * That is the stored location id, the location's address in UserData preferences, a background
 * file named after the id, and the dealer name in the main screen's drawer header.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationSelectorActivityTest {

	@Test
	public void tappingALocationStoresItAndOpensTheMainScreenWithItsData() throws Exception {
		AppCenter.ensureRunning();
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		// A package with this name is installed in Robolectric's package manager before start-up,
		// so the app sees it as present.
		shadowOf(context.getPackageManager()).installPackage(gsf);

		Intent next = SplashScreenTest.choose(SplashScreenTest.startUp(), 1);

		assertEquals(ActionBarTabs.class.getName(), next.getComponent().getClassName());
		assertEquals(1202, UserPrefs.getLocationSelected(context));
		assertEquals("2250 Cedar Valley Road, Port Alden, OR 97003",
				context.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("location_address", null));
		// The file name joins Background with the same id 1202 stored above.
		assertTrue(context.getFileStreamPath("Background1202.png").exists());
		ActionBarTabs main = Robolectric.buildActivity(ActionBarTabs.class, next).setup().get();
		AppCenter.settle();
		assertEquals("Harbor Point Motors Westside", ((TextView) main.findViewById(R.id.slideMenuMainHeaderName)).getText().toString());
	}
}
