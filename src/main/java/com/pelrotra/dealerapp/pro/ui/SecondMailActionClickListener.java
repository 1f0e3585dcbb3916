/*
 * Click handler that asks the mail activity to show its date picker and keeps no state of its own.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class SecondMailActionClickListener implements View.OnClickListener
{
	final MailActivity activity;

	SecondMailActionClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		this.activity.showDatePicker();
	}
}
