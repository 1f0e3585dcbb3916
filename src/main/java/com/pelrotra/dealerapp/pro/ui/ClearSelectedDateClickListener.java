/*
 * Dialog button handler that taps the activity's date field in code, rerunning that field's click
 * handler, then cancels the dialog.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class ClearSelectedDateClickListener implements DialogInterface.OnClickListener
{
	final MailActivity activity;

	ClearSelectedDateClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.dateText.performClick();
		dialog.cancel();
	}
}
