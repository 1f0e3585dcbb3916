/*
 * A dialog button handler that retries by calling SplashScreen.selectLocation again; unlike the
 * exit handlers, it does not cancel the dialog itself.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class SplashRetryListener implements DialogInterface.OnClickListener {
	final SplashScreen splashScreen;

	SplashRetryListener(final SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.splashScreen.selectLocation();
	}
}
