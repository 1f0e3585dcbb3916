/*
 * Handler for the OK button of the no-email-client dialog. It does nothing, and the alert dialog
 * closes itself when the button is pressed.
 */
package com.pelrotra.dealerapp.lite;

import android.content.DialogInterface;

final class NoEmailOkListener implements android.content.DialogInterface.OnClickListener {
	final PushMessageView activity;
	
  	NoEmailOkListener(PushMessageView activity) {
  		this.activity = activity;
  	}
  	
	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
