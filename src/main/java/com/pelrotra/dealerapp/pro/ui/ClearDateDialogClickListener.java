/*
 * Dialog button handler that taps the shared requested date-time field in code, so that field's
 * own click handler runs again, then cancels the dialog.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class ClearDateDialogClickListener implements DialogInterface.OnClickListener
{
	final MailActivity activity;

	ClearDateDialogClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		MailActivity.requestedDateTimeText.performClick();
		dialog.cancel();
	}
}
