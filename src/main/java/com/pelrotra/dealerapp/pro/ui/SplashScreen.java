/*
 * Shows the splash layout, starts the background tasks that fetch dealer data, and records the
 * installed version name in the "XMLDate" preferences so that `versionUnchanged` tells later code
 * whether the app was updated. onCreate builds the App Center request URL from string resources,
 * reads the launch intent's flags, and starts the date-check task and the push message downloader.
 * The other methods are helpers for those tasks. They download images matched to the screen
 * density into private files, choose the dealer location, offer offline mode, and open the next
 * screen. The static `appContext` is set at the start of onCreate, and the static helpers read it,
 * so they only work after that.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.TabWidget;
import com.pelrotra.dealerapp.pro.data.BitmapSaver;
import com.pelrotra.dealerapp.pro.data.IconFileNames;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.AppsXmlParser;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.logic.util.DownloadUtils;
import com.pelrotra.dealerapp.pro.logic.util.NetworkCallback;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.tracking.sdk.SessionTracker;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link SplashScreen} is the splash screen activity that loads the dealer data
 * before starting the main activity.
 */
public class SplashScreen extends Activity implements NetworkCallback {

	/**
	 * Boxed, so it stays null until something assigns it, and unboxing it while null throws
	 * NullPointerException.
	 */
	public static Boolean isOfflineAllowed;

	public static Boolean isDebugBuild;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set in onCreate by comparing the stored version name with the installed one. It stays null
	 * if the package lookup throws.
	 */
	public static Boolean versionUnchanged;
	/**
	 * Raw list of DealerSettings filled by loadLocations. The download helpers that iterate it
	 * need loadLocations to have run first, or they throw NullPointerException.
	 */
	List locations;

	/**
	 * Static, so getScreenDensity, startTracking and loadCurrentLocation can reach it without an
	 * instance. It holds this activity once onCreate has run.
	 */
	static Context appContext;
	/**
	 * Only the final branch of selectLocation sets this to true. In pro builds, startMainActivity
	 * then opens the location selector instead of the tabs.
	 */
	boolean offlineMode = false;
	TextView progressText;

	// App Center request URL. The parameters appended at the end come from
	// strings.xml.
	String appCenterUrl;
	ApiClient apiClient;
	boolean openPostboard;
	boolean isVdoMessage;
	boolean openServiceGuide;
	int unusedCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get a reference to the app context for use by all
		// the following getProperty calls.
		appContext = this;

		setContentView(R.layout.shared_splash);

		// The task runs asynchronously, so the rest of onCreate carries on without waiting for it.
		new DownloadSplashScreenDataTask(this).execute();

		// If the app has never been installed before then set the Loc Id
		// system to new, otherwise initialize the default dealer.
		if (isFirstRun()) {
			// A first run means apps.xml does not yet exist in the private files directory; see
			// isFirstRun.
			UserPrefs.setNewLocIdSystem(appContext, true);
		} else {
			DealerHelper.initDefaultDealer(appContext);
		}

		prefs = getSharedPreferences("XMLDate", MODE_PRIVATE);

		// Check if the version of the app in the prefs is the same as the
		// version of the app getting installed.
		try {
			String newVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;

			// The default "0" makes a fresh install count as changed. For example, stored "2.1"
			// against installed "2.2" gives false. The comparison ignores case.
			if (prefs.getString("appVersionNumber", "0")
					.equalsIgnoreCase(newVersion)) {
				versionUnchanged = true;
			} else {
				versionUnchanged = false;
			}

		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		// Store the installed app version in the prefs.
		prefs = getSharedPreferences("XMLDate", MODE_PRIVATE);
		// The new version is written only after the comparison above. Writing it first would make
		// every launch look unchanged.
		prefsEditor = prefs.edit();
		try {
			String newVersionNumber = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			prefsEditor.putString(
					"appVersionNumber",
					newVersionNumber);
			// commit writes synchronously, so the value is on disk before the tasks read
			// preferences.
			prefsEditor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Set the LastFragment to null.
		UserPrefs.setLastFragment(appContext, null);

		progressText = (TextView) findViewById(R.id.splashProgressText);

		// The query string starts with "api_key=" right after api_path, so that resource has to
		// supply the '?' separator. The result looks like
		// "<appcenter><api_path>api_key=K&app_type=pro&bundle_id=B&testing=T&version=V".
		appCenterUrl = getString(R.string.appcenter) + getString(R.string.api_path)
				+ "api_key=" + getString(R.string.api_key) + "&app_type="
				+ getString(R.string.liteOrPro) + "&bundle_id="
				+ getString(R.string.bundle_id) + "&testing="
				+ getString(R.string.testing)
				+ "&version=" + getString(R.string.version);

		isVdoMessage = getIntent().getBooleanExtra("isVDOMessage", false);
		openServiceGuide = getIntent().getBooleanExtra("openServiceGuide", false);

		// Calling equals on the literal keeps this safe when the intent has no action, because
		// getAction then returns null.
		if ("OPEN_POSTBOARD".equals(getIntent().getAction())) {
			openPostboard = true;
		} else {
			openPostboard = false;
		}

		// Runs after appCenterUrl is built, because the task it starts is given that URL.
		loadAppCenterData();

		// start the push message downloader
		new PushMessageDownloader(appContext).startDownload();

	}

	/**
	 * Load Data assigned for the Splashscreen from AppCenter
	 */
	final void loadAppCenterData() {
		// Passes the App Center URL as the task's single execute argument.
		new CheckDevCenterDateTask(this).execute(appCenterUrl);
	}

	@Override
	public final void onNetworkAvailable() {
		// NetworkCallback hook. When a connection is available, the network work runs in its own
		// asynchronous task.
		new AccessNetworkTask(this).execute();
	}

	@Override
	public final void onNetworkUnavailable() {
		// With no network, the splash simply closes.
		finish();
	}

	/**
	 * Only the existence of apps.xml is checked. A present but empty or broken file still counts
	 * as not a first run.
	 */
	final boolean isFirstRun() {

		String dataFilePath = getBaseContext().getFileStreamPath("apps.xml")
				.toString();
		java.io.File dataFile = new java.io.File(dataFilePath);
		if (dataFile.exists()) {
			return false;
		}

		return true;
	}

	static int getScreenDensity() {
		// Returns the raw dpi bucket, for example 120 (ldpi), 160 (mdpi), 240 (hdpi), 320 (xhdpi)
		// or 480 (xxhdpi). The download helpers branch on these values.
		return appContext.getResources().getDisplayMetrics().densityDpi;
	}

	static boolean isNotEmpty(String input) {
		// Callers must pass a non-null string, because equals is called on the input. Only ""
		// gives false; a string of spaces gives true.
		if (!(input.equals(""))) {
			return true;
		}
		return false;
	}

	/**
	 * filePath is a bare file name inside the app's private files directory. If compression or the
	 * stream fails, for example with a null bitmap, the partly written file is deleted so no
	 * broken PNG is left behind.
	 */
	final void saveBitmapAsPng(Bitmap bitmap, String filePath) {
		FileOutputStream fos;
		try {
			fos = openFileOutput(filePath, Context.MODE_PRIVATE);

			try {
				// The quality value 100 is ignored by PNG, which is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			deleteFile(filePath);
		}
	}

	Animation createFadeInAnimation(ImageView view) {
		Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in_anim);
		// The listener gets this activity and the view, so it can act when the fade ends.
		animation.setAnimationListener(new SplashImageAnimationListener(this, view));
		return animation;
	}

	void showNoNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		// On a first run there is no saved data to fall back on, so the dialog offers only an
		// exit. Otherwise it offers offline mode.
		boolean firstRun = isFirstRun();
		builder.setTitle("No network detected.");
		if (firstRun) {
			builder.setMessage("You must be connected to the internet to run this app the first time.")
					.setCancelable(true);
			builder.setNegativeButton("Ok", new SplashExitListener(this));
		} else {
			builder.setMessage("Would like to work in offline mode?  Some functionality will not be available.")
					.setCancelable(true);
			builder.setNegativeButton("No", new SplashCancelExitListener(this))
					.setPositiveButton("Yes", new SplashRetryListener(this));
		}
		builder.create().show();
	}

	/**
	 * All four branches start the same LoadingTask with the same arguments. They differ only in
	 * how dealers are prepared beforehand and whether offlineMode is set.
	 */
	void selectLocation() {
		if (locations != null && locations.size() == 1) {
			DealerHelper.removeDealer(appContext,
					Integer.parseInt(((DealerSettings) locations.get(0)).id));
			UserPrefs.setLocationAddress(appContext,
					((DealerSettings) locations.get(DealerHelper.getSelectedIndex(appContext))).address);
			// Arguments: the context, the value 1, the background bitmap, and the resource name of
			// the blurred background image.
			new LoadingTask(this, (byte) 0).execute(appContext, 1, ResourceIdMap.loadBackgroundBitmap(appContext),
					appContext.getString(R.string.blurred_background_image));
		} else if (DealerHelper.containsStoredDealer(appContext)
				&& UserPrefs.getLocationSelectedOrMinusOne(appContext) != -1) {
			DealerHelper.selectFlaggedDealers(appContext);
			new LoadingTask(this, (byte) 0).execute(appContext, 1, ResourceIdMap.loadBackgroundBitmap(appContext),
					appContext.getString(R.string.blurred_background_image));
		} else if (AppConfig.getCompanyName(appContext).equals("default_location")) {
			DealerHelper.selectFlaggedDealers(appContext);
			new LoadingTask(this, (byte) 0).execute(appContext, 1, ResourceIdMap.loadBackgroundBitmap(appContext),
					appContext.getString(R.string.blurred_background_image));
		} else {
			// The user has to pick a location first
			offlineMode = true;
			// offlineMode is set before the task starts, so startMainActivity will open the
			// location selector.
			new LoadingTask(this, (byte) 0).execute(appContext, 1, ResourceIdMap.loadBackgroundBitmap(appContext),
					appContext.getString(R.string.blurred_background_image));
		}
	}

	static void startTracking() {
		String trackerKey = AppConfig.getTrackerKey(appContext);
		// A key of length 0 or 1, such as "" or "x", is treated as absent, and tracking is not
		// started.
		if (trackerKey.length() > 1) {
			SessionTracker.start(appContext, trackerKey);
		}
	}

	void startMainActivity() {
		// In the pro variant, offlineMode chooses the next screen. The lite variant always opens
		// TabWidget.
		if (getString(R.string.liteOrPro).equalsIgnoreCase("pro")) {
			if (!offlineMode) {
				startActivity(new Intent(this, ActionBarTabs.class));
			} else {
				startActivity(new Intent(this, LocationSelectorActivity.class));
			}
		} else {
			startActivity(new Intent(this, TabWidget.class));
		}
		// The splash has done its work, so Back from the next screen leaves the app
		finish();
	}

	static void loadCurrentLocation() {
		// Saves the background image of the dealer DealerHelper reports as current.
		BitmapSaver.saveBackgroundImage(DealerHelper.getCurrentDealer(appContext), appContext);
	}

	void setupAnalytics() {
		String[] trackingIds = AppConfig.getAnalyticsIds(appContext);
		if (trackingIds.length > 0) {
			for (int i = 0; i < trackingIds.length; i++) {
				// getInstance is called once per tracking ID, and a tracker is requested for each
				// ID.
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
				analytics.getTracker(trackingIds[i]);
				analytics.a(true);
				// Verbose logging is set on every pass through the loop.
				analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			}
		}
	}

	void loadLocations() {
		locations = DealerHelper.getDealers(appContext);
	}

	/**
	 * Densities 120 and 160 use the mdpi icon, 240 uses hdpi and 320 uses xhdpi. Any other value,
	 * such as 213 or 480, uses xxhdpi. Files are named by the location's index in the list, so the
	 * names depend on list order.
	 */
	void downloadLocationIcons() {
		for (int i = 0; i < locations.size(); i++) {
			DealerSettings location = (DealerSettings) locations.get(i);
			String iconUrl;
			if (getScreenDensity() == 120) {
				iconUrl = location.iconMdpi;
			} else if (getScreenDensity() == 160) {
				iconUrl = location.iconMdpi;
			} else if (getScreenDensity() == 240) {
				iconUrl = location.iconHdpi;
			} else if (getScreenDensity() == 320) {
				iconUrl = location.iconXhdpi;
			} else {
				getScreenDensity();
				iconUrl = location.iconXxhdpi;
			}
			if (isNotEmpty(iconUrl)) {
				saveBitmapAsPng(DownloadUtils.downloadBitmap(iconUrl), IconFileNames.getIconFileName(i));
			}
		}
	}

	/**
	 * Only roadside items whose icon source is "uploaded" (ignoring case) are downloaded.
	 * Densities above 320 fall back to the xhdpi image. Example file name: "Loc7Roadside3.png".
	 */
	void downloadRoadsideImages() {
		int density = getScreenDensity();
		for (int i = 0; i < locations.size(); i++) {
			DealerSettings location = (DealerSettings) locations.get(i);
			for (int j = 0; j < location.roadsideItems.length; j++) {
				if (location.roadsideItems[j].getIconSource() != null
						&& location.roadsideItems[j].getIconSource().equalsIgnoreCase("uploaded")) {
					String imageUrl;
					if (density == 120) {
						imageUrl = location.roadsideItems[j].getImageMdpi();
					} else if (density == 160) {
						imageUrl = location.roadsideItems[j].getImageMdpi();
					} else if (density == 240) {
						imageUrl = location.roadsideItems[j].getImageHdpi();
					} else if (density == 320) {
						imageUrl = location.roadsideItems[j].getImageXhdpi();
					} else {
						imageUrl = location.roadsideItems[j].getImageXhdpi();
					}
					if (isNotEmpty(imageUrl)) {
						saveBitmapAsPng(DownloadUtils.downloadBitmap(imageUrl),
								"Loc" + location.id + "Roadside" + location.roadsideItems[j].getId() + ".png");
					}
				}
			}
		}
	}

	void downloadLogos() {
		int density = getScreenDensity();
		String logoUrl = "";
		for (int i = 0; i < locations.size(); i++) {
			DealerSettings location = (DealerSettings) locations.get(i);
			// A non-empty mdpi logo means the location's own logos are used. Otherwise the logos
			// of its makes are used.
			if (location.logoMdpi != null && location.logoMdpi.length() > 0) {
				if (density == 120) {
					logoUrl = location.logoMdpi;
				} else if (density == 160) {
					logoUrl = location.logoMdpi;
				} else if (density == 240) {
					logoUrl = location.logoHdpi;
				} else if (density == 320) {
					logoUrl = location.logoXhdpi;
				} else if (density == 480) {
					logoUrl = location.logoXxhdpi;
				} else {
					logoUrl = location.logoXxhdpi;
				}
			} else {
				// Fall back to the logos of the makes sold at this location
				List allMakes = AppsXmlParser.parseManufacturers(appContext);
				// Make IDs are compared ignoring case but without trimming. With "3,9", both IDs
				// match makes whose ID is "3" or "9".
				String[] makeIds = location.manufacturerIds.split(",");
				List locationMakes = new ArrayList<>();
				for (int j = 0; j < allMakes.size(); j++) {
					for (int k = 0; k < makeIds.length; k++) {
						if (((Manufacturer) allMakes.get(j)).id.equalsIgnoreCase(makeIds[k])) {
							locationMakes.add(allMakes.get(j));
						}
					}
				}
				// Each make that has a logo overwrites logoUrl, so the last one, in parsed
				// manufacturer order, wins.
				for (int j = 0; j < locationMakes.size(); j++) {
					Manufacturer make = (Manufacturer) locationMakes.get(j);
					if (make.logoMdpi != null && make.logoMdpi.length() > 0) {
						if (density == 120) {
							logoUrl = make.logoMdpi;
						} else if (density == 160) {
							logoUrl = make.logoMdpi;
						} else if (density == 240) {
							logoUrl = make.logoHdpi;
						} else if (density == 320) {
							logoUrl = make.logoXhdpi;
						} else {
							logoUrl = make.logoXxhdpi;
						}
					}
				}
			}
			// The logo is saved under a name built from the location's ID, not its list index.
			if (isNotEmpty(logoUrl)) {
				saveBitmapAsPng(DownloadUtils.downloadBitmap(logoUrl),
						IconFileNames.getLocationActionBarIconFileName(location.id));
			}
		}
	}

	void downloadLinkIcons() {
		// Reloads the dealers instead of using locations, so this method does not depend on
		// loadLocations. It does rely on getDealers returning an ArrayList, or the cast throws.
		ArrayList allLocations = (ArrayList) DealerHelper.getDealers(appContext);
		for (int i = 0; i < allLocations.size(); i++) {
			DealerSettings location = (DealerSettings) allLocations.get(i);
			for (int j = 0; j < location.links.length; j++) {
				String iconUrl;
				if (getScreenDensity() == 120) {
					iconUrl = location.links[j].iconMdpi;
				} else if (getScreenDensity() == 160) {
					iconUrl = location.links[j].iconMdpi;
				} else if (getScreenDensity() == 240) {
					iconUrl = location.links[j].iconHdpi;
				} else {
					getScreenDensity();
					iconUrl = location.links[j].iconXhdpi;
				}
				if (isNotEmpty(iconUrl)) {
					saveBitmapAsPng(DownloadUtils.downloadBitmap(iconUrl),
							"Loc" + location.id + "Link" + location.links[j].id + ".png");
				}
			}
		}
	}

	/**
	 * 120 and 160 use iconAndroid, 240 uses the Mid icon and 480 uses the Xhigh icon. Everything
	 * else, including 320, uses the High icon. Example file name for the third item of the first
	 * location: "toolKitIconLoc0Item2.png".
	 */
	void downloadToolkitIcons() {
		for (int i = 0; i < locations.size(); i++) {
			DealerSettings location = (DealerSettings) locations.get(i);
			for (int j = 0; j < location.toolkitItems.length; j++) {
				String iconUrl;
				if (getScreenDensity() == 120) {
					iconUrl = location.toolkitItems[j].iconAndroid;
				} else if (getScreenDensity() == 160) {
					iconUrl = location.toolkitItems[j].iconAndroid;
				} else if (getScreenDensity() == 240) {
					iconUrl = location.toolkitItems[j].iconAndroidMid;
				} else if (getScreenDensity() != 320 && getScreenDensity() == 480) {
					iconUrl = location.toolkitItems[j].iconAndroidXhigh;
				} else {
					iconUrl = location.toolkitItems[j].iconAndroidHigh;
				}
				if (isNotEmpty(iconUrl)) {
					saveBitmapAsPng(DownloadUtils.downloadBitmap(iconUrl),
							"toolKitIconLoc" + i + "Item" + j + ".png");
				}
			}
		}
	}

	/**
	 * Only the current dealer's menu is fetched. A null or empty URL is skipped, and failed
	 * downloads are logged and ignored.
	 */
	void downloadMainMenu() {
		DealerSettings currentLocation = DealerHelper.getCurrentDealer(this);
		String mainMenuUrl = currentLocation.mainMenuUrl;
		String locationId = currentLocation.id;
		if (mainMenuUrl != null) {
			try {
				if (!mainMenuUrl.equalsIgnoreCase("")) {
					DownloadUtils.downloadFile("MainMenuItems" + locationId + ".plist", mainMenuUrl, this);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Densities above 240 use the xhdpi image. Files are named by list index, such as
	 * "AboutUsImg0.png".
	 */
	void downloadAboutUsImages() {
		for (int i = 0; i < locations.size(); i++) {
			DealerSettings location = (DealerSettings) locations.get(i);
			String imageUrl;
			if (getScreenDensity() == 120) {
				imageUrl = location.aboutUsImageMdpi;
			} else if (getScreenDensity() == 160) {
				imageUrl = location.aboutUsImageMdpi;
			} else if (getScreenDensity() == 240) {
				imageUrl = location.aboutUsImageHdpi;
			} else {
				getScreenDensity();
				imageUrl = location.aboutUsImageXhdpi;
			}
			if (isNotEmpty(imageUrl)) {
				saveBitmapAsPng(DownloadUtils.downloadBitmap(imageUrl), "AboutUsImg" + i + ".png");
			}
		}
	}

	/**
	 * Same density rule as the About Us images. Example file name: "CustomHeader1.png".
	 */
	void downloadHeaderImages() {
		for (int i = 0; i < locations.size(); i++) {
			DealerSettings location = (DealerSettings) locations.get(i);
			String imageUrl;
			if (getScreenDensity() == 120) {
				imageUrl = location.headerImageMdpi;
			} else if (getScreenDensity() == 160) {
				imageUrl = location.headerImageMdpi;
			} else if (getScreenDensity() == 240) {
				imageUrl = location.headerImageHdpi;
			} else {
				getScreenDensity();
				imageUrl = location.headerImageXhdpi;
			}
			if (isNotEmpty(imageUrl)) {
				saveBitmapAsPng(DownloadUtils.downloadBitmap(imageUrl), "CustomHeader" + i + ".png");
			}
		}
	}

	Drawable getSplashImage() {
		// Returns null when the file is missing or cannot be decoded.
		return Drawable.createFromPath(getFileStreamPath("splashScreenMainImage.png").toString());
	}

}
