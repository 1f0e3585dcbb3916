/*
 * Click handler that asks the mail activity to show its picker for the requested date and time.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class FirstMailActionClickListener implements View.OnClickListener
{
	final MailActivity activity;

	FirstMailActionClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		this.activity.showRequestedDatePicker();
	}
}
