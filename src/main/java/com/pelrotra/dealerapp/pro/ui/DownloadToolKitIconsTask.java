/*
 * Pro-only splash step after the link images: downloads toolkit icons unless isDebugBuild is set,
 * then starts DownloadMenuDataTask.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadToolKitIconsTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadToolKitIconsTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadToolKitIconsTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - DownoadToolKitIcons (AsyncTask)");

        if (!SplashScreen.isDebugBuild) {
            // Skipped when isDebugBuild is set, which CheckDevCenterDateTask does only when the
            // cached XML and the app version are both unchanged.
            splashScreen.downloadToolkitIcons();
        }

        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Chained from onPostExecute, so the menu step starts only after these icons finish.
        new DownloadMenuDataTask(splashScreen, (byte) 0).execute();
        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Configuring Tool Kit");
        super.onPreExecute();
    }

}
