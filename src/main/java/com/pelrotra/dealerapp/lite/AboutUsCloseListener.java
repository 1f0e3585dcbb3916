/*
 * Click handler that closes the About screen by finishing the AboutUs activity it was given.
 */
package com.pelrotra.dealerapp.lite;

import android.view.View;

final class AboutUsCloseListener implements View.OnClickListener {
	final AboutUs activity;

	AboutUsCloseListener(AboutUs activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
