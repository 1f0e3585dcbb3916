/*
 * Pro-only splash step, reached after the toolkit icons. It downloads the selected dealer's main
 * menu when the dealer has a menu URL and isDebugBuild is not set, then starts
 * DownloadBackgroundImagesTask.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

final class DownloadMenuDataTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadMenuDataTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadMenuDataTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - DownloadMenuData (AsyncTask)");

        if (!SplashScreen.isDebugBuild) {
            String menuUrl = DealerHelper.getSelectedDealer(SplashScreen.appContext).mainMenuUrl;
            // A null or empty mainMenuUrl means the dealer has no menu, so the download is skipped
            // and the chain still goes on.
            boolean dealerHasMenuUrl = menuUrl != null && menuUrl.length() > 0;

            if (dealerHasMenuUrl) {
                splashScreen.downloadMainMenu();
            }
        }

        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // Runs whether or not the menu was downloaded.
        new DownloadBackgroundImagesTask(splashScreen, (byte) 0).execute();
        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Configuring Menu");
        super.onPreExecute();
    }

}
