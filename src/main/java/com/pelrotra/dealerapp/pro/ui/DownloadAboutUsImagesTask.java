/*
 * Last download step of the splash chain. It fetches the about-us and header images unless
 * isDebugBuild is set. Then, on the UI thread, it creates the ApiClient and either migrates the
 * saved user profile or goes straight to location selection.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;

final class DownloadAboutUsImagesTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadAboutUsImagesTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadAboutUsImagesTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - DownloadAboutUsImages (AsyncTask)");

        if (!SplashScreen.isDebugBuild) {
            splashScreen.downloadAboutUsImages();
            splashScreen.downloadHeaderImages();
        }

        return true;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Has to be assigned before MigrateUserProfileTask starts, since that task calls
        // migrateProfile on this client.
        splashScreen.apiClient = new ApiClient(SplashScreen.appContext);

        final String customerId = UserPrefs.getCustomerId(SplashScreen.appContext);
        final String firstName = UserPrefs.getFirstName(SplashScreen.appContext);

        // A customer id of "0" counts as not logged in.
        boolean isNotLoggedIn = customerId.equals("0");

        // A saved profile without a customer id still has to be migrated
        if (isNotLoggedIn && !firstName.equalsIgnoreCase("") && DealerHelper.getSelectedIndex(SplashScreen.appContext) != 9999) {
            new MigrateUserProfileTask(splashScreen, (byte) 0).execute();
        } else {
            // Both branches end in selectLocation; the migration path reaches it only after the
            // profile is migrated.
            splashScreen.selectLocation();
        }

        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Downloading Images...");
        super.onPreExecute();
    }
}
