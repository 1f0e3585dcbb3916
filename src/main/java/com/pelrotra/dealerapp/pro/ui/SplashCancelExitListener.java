/*
 * A dialog button handler that cancels the dialog and finishes the activity held in the static
 * SplashScreen.appContext, which must be an Activity for the cast to succeed.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class SplashCancelExitListener implements DialogInterface.OnClickListener {
	final SplashScreen splashScreen;

	SplashCancelExitListener(final SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		((Activity) SplashScreen.appContext).finish();
	}
}
