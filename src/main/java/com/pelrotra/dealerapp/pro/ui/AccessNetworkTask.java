package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

final class AccessNetworkTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;
    boolean connected;

    private AccessNetworkTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    AccessNetworkTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - AccessNetworkAttempt (AsyncTask)");

        connected = ActivityHolder.hasNetworkAccess(SplashScreen.appContext, false);

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (splashScreen.unusedCounter > 0 && !connected) {
            SplashScreen.showNoConnectionDialog(splashScreen);
        } else {
            splashScreen.continueStartup();
        }

        super.onPostExecute((Void) o);
    }

    @Override
    protected final void onPreExecute() {
        splashScreen.unusedCounter++;

        super.onPreExecute();
    }

}
