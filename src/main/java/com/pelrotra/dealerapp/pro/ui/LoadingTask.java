/*
 * Reuses SaveBitmapTask's background work and, once it finishes, starts the main activity from the
 * splash screen on the UI thread.
 */
package com.pelrotra.dealerapp.pro.ui;

import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

final class LoadingTask extends SaveBitmapTask {

    final SplashScreen splashScreen;

    private LoadingTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    LoadingTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }

    @Override
    protected final void onPostExecute(Object o) {
        splashScreen.startMainActivity();
    }

}
