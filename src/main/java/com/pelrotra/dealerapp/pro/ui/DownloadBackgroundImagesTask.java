/*
 * Splash chain step that loads the current location's backgrounds in the background unless
 * isDebugBuild is set, then starts DownloadAboutUsImagesTask.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadBackgroundImagesTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadBackgroundImagesTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadBackgroundImagesTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - DownloadBackGroundImages (AsyncTask)");

        if (!SplashScreen.isDebugBuild) {
            // Static call, so unlike the other download steps it needs no SplashScreen instance.
            SplashScreen.loadCurrentLocation();
        }

        return null;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Started from onPostExecute, so it begins only after this step's background work ends.
        new DownloadAboutUsImagesTask(splashScreen, (byte) 0).execute();
        super.onPostExecute(o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Downloading Backgrounds...");
        super.onPreExecute();
    }

}
