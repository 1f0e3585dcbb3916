/*
 * Starts the splash-screen load chain. In the background it checks connectivity and, when online,
 * whether the cached app XML is unchanged. On the UI thread it turns that into the static
 * SplashScreen flags, stores them in UserPrefs and starts DownloadXmlTask with the app-center URL.
 * Offline, it allows offline mode and shows a retry dialog instead. Later steps read
 * SplashScreen.isDebugBuild to skip their downloads, so this task has to finish first.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.NetworkCallback;

final class CheckDevCenterDateTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;
    /**
     * Stays null when offline; onPostExecute reads it only on the connected branch.
     */
    Boolean locationLoaded;
    boolean connected;

    CheckDevCenterDateTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    CheckDevCenterDateTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - CheckDevCenterDate (AsyncTask)");

        // The application context is cast to NetworkCallback, so it has to implement that
        // interface or this line throws ClassCastException.
        ActivityHolder.callback = (NetworkCallback) SplashScreen.appContext;
        connected = ActivityHolder.checkNetwork(SplashScreen.appContext, false);

        if (connected) {
            locationLoaded = AppUtils.isXmlUnchanged(SplashScreen.appContext);
        }

        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        if (connected) {
            SplashScreen.isOfflineAllowed = false;
            // isDebugBuild ends true only when the XML and the version are both unchanged; for
            // example, an unchanged XML after a version change still gives false.
            SplashScreen.isDebugBuild = locationLoaded;

            if (!SplashScreen.versionUnchanged) {
                SplashScreen.isDebugBuild = false;
            }

            UserPrefs.setDevDateSame(SplashScreen.appContext, SplashScreen.isDebugBuild);

            if (SplashScreen.isDebugBuild) {
                splashScreen.progressText.setText("Loading");
            }

            // Built from the app-center base and API path, followed by query pairs for key, app
            // type, bundle id, testing flag and version, all taken from string resources.
            String xmlUrl = splashScreen.getString(R.string.appcenter) + splashScreen.getString(R.string.api_path) +
                    "api_key=" + splashScreen.getString(R.string.api_key) + "&app_type=" +
                    splashScreen.getString(R.string.liteOrPro) + "&bundle_id=" + splashScreen.getString(R.string.bundle_id) +
                    "&testing=" + splashScreen.getString(R.string.testing) + "&version=" + splashScreen.getString(R.string.version);

            new DownloadXmlTask(splashScreen, (byte) 0).execute(xmlUrl);

        } else {
            SplashScreen.isOfflineAllowed = true;
            ActivityHolder.showRetryDialog(SplashScreen.appContext, "The Device doesn\'t seem to be connected to the internet.");
        }

        // Runs on both branches, so the stored offline flag always matches the latest check.
        UserPrefs.setOfflineMode(SplashScreen.appContext, SplashScreen.isOfflineAllowed);

        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Loading Location Data...");
        super.onPreExecute();
    }

}
