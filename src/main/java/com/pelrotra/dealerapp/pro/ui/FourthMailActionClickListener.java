/*
 * Click handler that forwards the tap to the mail activity's send method and holds no state of its
 * own.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class FourthMailActionClickListener implements View.OnClickListener
{
	final MailActivity activity;

	FourthMailActionClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		this.activity.send();
	}
}
