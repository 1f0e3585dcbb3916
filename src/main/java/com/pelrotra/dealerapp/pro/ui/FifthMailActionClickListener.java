/*
 * Click handler that finishes the mail activity, which closes the form without sending anything.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class FifthMailActionClickListener implements View.OnClickListener
{
	final MailActivity activity;

	FifthMailActionClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
