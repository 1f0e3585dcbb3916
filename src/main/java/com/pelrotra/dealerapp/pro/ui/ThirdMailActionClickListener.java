/*
 * Click handler that asks the mail activity to add a vehicle and keeps no state of its own.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class ThirdMailActionClickListener implements View.OnClickListener
{
	final MailActivity activity;

	ThirdMailActionClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		this.activity.addVehicle();
	}
}
