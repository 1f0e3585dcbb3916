/*
 * Migrates the saved user profile through the splash screen's ApiClient in the background, then
 * goes on to location selection.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class MigrateUserProfileTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private MigrateUserProfileTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    MigrateUserProfileTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - MigrateUserProfile (AsyncTask)");

        // apiClient has to be set already; DownloadAboutUsImagesTask assigns it just before
        // starting this task.
        splashScreen.apiClient.migrateProfile();

        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Location selection follows once the background call returns.
        splashScreen.selectLocation();
        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Migrating user profile...");
        super.onPreExecute();
    }

}
