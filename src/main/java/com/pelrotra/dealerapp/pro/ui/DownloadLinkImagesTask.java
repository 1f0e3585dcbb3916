/*
 * Splash chain step that downloads link icons unless isDebugBuild is set. It then branches on the
 * app type resource: pro builds go on to the toolkit and menu steps, and all others skip straight
 * to backgrounds.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.R;

final class DownloadLinkImagesTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadLinkImagesTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadLinkImagesTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - DownloadLinkImages (AsyncTask)");

        if (!SplashScreen.isDebugBuild) {
            splashScreen.downloadLinkIcons();
        }

        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Compared ignoring case, so "Pro" or "PRO" also count; any other value takes the shorter
        // path to DownloadBackgroundImagesTask.
        boolean isPro = splashScreen.getResources().getString(R.string.liteOrPro).equalsIgnoreCase("pro");

        if (isPro) {
            new DownloadToolKitIconsTask(splashScreen, (byte) 0).execute();
        } else {
            new DownloadBackgroundImagesTask(splashScreen, (byte) 0).execute();
        }

        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Configuring Links...");
        super.onPreExecute();
    }

}
