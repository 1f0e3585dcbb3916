/*
 * Splash chain step started by DownloadXmlTask. It downloads location icons, roadside images and
 * logos, in that order, unless isDebugBuild is set, then starts DownloadLinkImagesTask.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadIconsTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadIconsTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadIconsTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - DownloadIcons (AsyncTask)");

        if (!SplashScreen.isDebugBuild) {
            splashScreen.downloadLocationIcons();
            splashScreen.downloadRoadsideImages();
            splashScreen.downloadLogos();
        }

        // Returns true to satisfy the Boolean cast in onPostExecute; no other code shown reads the
        // value.
        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Chained from the UI thread once all three downloads have returned.
        new DownloadLinkImagesTask(splashScreen, (byte) 0).execute();
        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Downloading Icons");
        super.onPreExecute();
    }

}
