/*
 * Checks network access off the UI thread, then on the UI thread either shows the splash screen's
 * no-network dialog or goes on to load the app-center data. The result passes from doInBackground
 * to onPostExecute through the connected field, not the return value.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

final class AccessNetworkTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;
    boolean connected;

    AccessNetworkTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    AccessNetworkTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - AccessNetworkAttempt (AsyncTask)");

        connected = ActivityHolder.checkNetwork(SplashScreen.appContext, false);

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The dialog appears only when the counter is positive and the check failed; every other
        // case goes on to the data load.
        if (splashScreen.unusedCounter > 0 && !connected) {
            splashScreen.showNoNetworkDialog();
        } else {
            splashScreen.loadAppCenterData();
        }

        super.onPostExecute(o);
    }

    @Override
    protected final void onPreExecute() {
        // Raised on the UI thread before the background check starts, so onPostExecute sees the
        // new count.
        splashScreen.unusedCounter++;

        super.onPreExecute();
    }

}
