/*
 * Asks the user to confirm before replying by email, because the reply opens another app. Yes goes
 * to ReplyConfirmListener and No only dismisses. The dialog is cancelable, so back also closes it.
 */
package com.pelrotra.dealerapp.lite;

import android.app.AlertDialog;
import android.view.View;

final class ReplyClickListener implements View.OnClickListener {
	final PushMessageView activity;

	ReplyClickListener(PushMessageView activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("Are you sure you want to leave this application?");
        builder.setPositiveButton("Yes", new ReplyConfirmListener(activity));
        builder.setNegativeButton("No", new DismissDialogListener(activity));
        builder.create().show(); 			
	}
}
