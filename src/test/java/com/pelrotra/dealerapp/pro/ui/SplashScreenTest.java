/*
 * Runs the splash screen the way first and later launches would, against the local AppCenter test
 * server, and checks which screen it opens, which dealer files it writes and how it behaves
 * without a network. The public startUp and choose helpers let other test classes reach the main
 * screen through the same launch path. Offline tests replace the JVM-wide default ProxySelector
 * and mark the device as having no network. The @After method restores the selector captured in
 * DIRECT when the class loaded, so later tests in the same JVM connect directly again.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.pro.data.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/**
	 * Set before each test from device(), so every test starts with the server running and the
	 * package installed.
	 */
	Context context;

	@Before
	public void setUp() throws Exception {
		context = device();
	}

	/** The server running and what a device has (the com.google.android.gsf package). */
	static Context device() throws Exception {
		AppCenter.ensureRunning();
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric's package manager starts without this package, so a record carrying only its
		// name is installed.
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(context.getPackageManager()).installPackage(gsf);
		return context;
	}

	/** Runs SplashScreen as the launcher does and returns the screen it opens (null if it opens none). */
	public static Intent startUp() throws Exception {
		// Called again because startUp is static and used from other test classes that never run
		// this class's setUp.
		device();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// A lambda can only capture effectively final locals, so a one-element array holds the
		// intent that the polling condition stores.
		Intent[] next = new Intent[1];
		// The first start downloads the dealer files before opening anything, hence the 60 second
		// limit.
		AppCenter.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 60000);
		return next[0];
	}

	/** Taps a location in the chooser the start-up opened and returns the screen it opens. */
	public static Intent choose(Intent chooser, int position) throws Exception {
		LocationSelectorActivity activity = Robolectric.buildActivity(LocationSelectorActivity.class, chooser).setup().get();
		ListView list = (ListView) activity.findViewById(com.pelrotra.dealerapp.R.id.listViewLoc);
		// The row's position is passed both as position and as id.
		list.performItemClick(list.getChildAt(position), position, position);
		Intent[] next = new Intent[1];
		AppCenter.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 60000);
		return next[0];
	}

	/** The device without a network: it says so, and no connection reaches the App Center. */
	static void offline(Context context) {
		// With no active network the device reports itself offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Every URI is routed through an HTTP proxy at port 1 on the loopback address, so
				// connections are sent there instead of to their real target.
				return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void online() {
		// Restores direct connections so a later test does not inherit the offline proxy.
		ProxySelector.setDefault(DIRECT);
	}

	/**
	 * A static initializer runs when the class loads, before any test can replace the default
	 * selector.
	 */
	static final ProxySelector DIRECT = ProxySelector.getDefault();

	static AlertDialog nextDialog(AlertDialog after) throws Exception {
		// Waits until the latest dialog is a different object from the one given; passing null
		// waits for the first dialog.
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != after, 20000);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void firstStartDownloadsTheDealersFilesThenAsksForALocation() throws Exception {
		Intent next = startUp();

		// Without a chosen location the first start ends at the location chooser.
		assertEquals(LocationSelectorActivity.class.getName(), next.getComponent().getClassName());
		String[] written = {"apps.xml", "icon0.png", "icon1.png", "Loc1201Roadside901.png", "Loc1201ActionBarIcon.png",
				"Loc1201Link803.png", "Loc1201Link806.png", "toolKitIconLoc1Item2.png", "MainMenuItems1201.plist",
				"Background1201.png", "AboutUsImg1.png", "CustomHeader0.png", "blurredBackground.png"};
		for (String file : written) {
			// The file name is the assertion message, so a failure names the file that was not
			// written.
			assertTrue(file, context.getFileStreamPath(file).exists());
		}
		// No location is stored until a row in the chooser is tapped.
		assertEquals(-1, UserPrefs.getLocationSelectedOrMinusOne(context));
	}

	@Test
	public void laterStartKeepsTheLocationAndMigratesASavedProfile() throws Exception {
		// Row 1 is chosen during the first start, and setting a first name imitates a profile
		// saved before customer ids existed.
		choose(startUp(), 1);
		UserPrefs.setFirstName(context, "Dana");

		Intent next = startUp();

		// The second start skips the chooser, keeps location 1202 and has replaced the default
		// customer id "0".
		assertEquals(ActionBarTabs.class.getName(), next.getComponent().getClassName());
		assertEquals(1202, UserPrefs.getLocationSelected(context));
		assertNotEquals("0", UserPrefs.getCustomerId(context));
	}

	@Test
	public void firstStartWithoutNetworkQuits() throws Exception {
		offline(context);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog retry = nextDialog(null);
		assertEquals("The Device doesn't seem to be connected to the internet.", message(retry));

		// The positive button retries; still offline, the first start offers no offline mode and
		// the negative button ends the app.
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog noNetwork = nextDialog(retry);
		assertEquals("You must be connected to the internet to run this app the first time.", message(noNetwork));
		noNetwork.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		assertTrue(AppCenter.waitFor(splash::isFinishing, 5000));
	}

	@Test
	public void laterStartWithoutNetworkWorksOfflineOrQuits() throws Exception {
		// A location is chosen while online, so the dealer files and splash image exist before the
		// network is cut.
		choose(startUp(), 0);
		offline(context);

		SplashScreen yes = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog retry = nextDialog(null);
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog offer = nextDialog(retry);
		assertEquals("Would like to work in offline mode?  Some functionality will not be available.", message(offer));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		AppCenter.waitFor(() -> (next[0] = shadowOf(yes).getNextStartedActivity()) != null, 20000);
		assertEquals(ActionBarTabs.class.getName(), next[0].getComponent().getClassName());
		assertTrue(UserPrefs.isOfflineMode(context));
		assertTrue(yes.isFinishing());
		// The splash image written during the online start is still on disk, with a length above
		// zero.
		assertTrue(context.getFileStreamPath("splashScreenMainImage.png").length() > 0);

		SplashScreen no = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The latest dialog is still the offer from the first run, so it is passed as the one to
		// move past.
		retry = nextDialog(offer);
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This time the offer is declined with its negative button, and the splash screen
		// finishes.
		nextDialog(retry).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(AppCenter.waitFor(no::isFinishing, 5000));
	}
}
