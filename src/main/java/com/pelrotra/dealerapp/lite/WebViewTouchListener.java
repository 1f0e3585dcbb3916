/*
 * Gives the touched web view focus when it is pressed or released.
 */
package com.pelrotra.dealerapp.lite;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
	final dealerappWebView activity;

	WebViewTouchListener(dealerappWebView activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		// 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP.
		case 0:
		case 1:
			if (!view.hasFocus()) {
				view.requestFocus();
			}
			break;
		}
		
		// Returning false lets the view go on handling the touch as usual.
		return false;
	}
}
