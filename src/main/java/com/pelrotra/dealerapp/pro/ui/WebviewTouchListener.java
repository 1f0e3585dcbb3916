/*
 * Touch handler that gives the web view focus when it is touched, without consuming the touch.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.MotionEvent;
import android.view.View;

final class WebviewTouchListener implements View.OnTouchListener {
	
	private final ProPaymentWebview webview;
	
	WebviewTouchListener(ProPaymentWebview webview) {
		this.webview = webview;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			    // Falls through to ACTION_UP, so both a press and a release request focus if the
			    // view lacks it.
			    case MotionEvent.ACTION_DOWN: 
					
					case MotionEvent.ACTION_UP:
			           if (!view.hasFocus()) {
			               view.requestFocus();
			           }
			           break;
			}
		
		return false; // Let the view handle the event as well
	}
}
