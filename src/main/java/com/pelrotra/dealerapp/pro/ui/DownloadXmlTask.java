/*
 * Downloads the app XML from the URL built by CheckDevCenterDateTask. Then, on the UI thread, it
 * starts tracking, loads locations, sets up analytics and starts the icon download chain.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class DownloadXmlTask extends AsyncTask<String, Object, Object> {

    final SplashScreen splashScreen;

    private DownloadXmlTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadXmlTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(String[] params) {
        Thread.currentThread().setName("SplashScreen - DownloadXML (AsyncTask)");

        // Download only when the data changed or nothing is cached yet
        if (!SplashScreen.isDebugBuild || ResourceIdMap.loadBackgroundBitmap(SplashScreen.appContext) == null) {
            AppUtils.downloadAppsXml(params[0], SplashScreen.appContext);
        }

        return true;
    }


    @Override
    protected final void onPostExecute(Object o) {
        // These run on the UI thread in this order once the download step has finished, before any
        // icon download starts.
        SplashScreen.startTracking();
        splashScreen.loadLocations();
        splashScreen.setupAnalytics();
        new DownloadIconsTask(splashScreen, (byte) 0).execute();

        super.onPostExecute((Boolean) o);
    }


    @Override
    protected final void onPreExecute() {
        splashScreen.progressText.setText("Loading Location Data...");
        super.onPreExecute();
    }

}
