/*
 * Dialog button handler that cancels the dialog whose button was pressed and leaves the form
 * untouched.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final MailActivity activity;

	CancelDialogClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
