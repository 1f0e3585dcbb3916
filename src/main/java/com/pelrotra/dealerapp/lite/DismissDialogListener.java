/*
 * Dialog button handler that only dismisses the dialog. The PushMessageView it holds is not used
 * by the click.
 */
package com.pelrotra.dealerapp.lite;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final PushMessageView activity;
	
	DismissDialogListener(PushMessageView activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
