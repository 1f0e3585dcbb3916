/*
 * Click handler that shows the mail activity's service-type dialog, which the activity must
 * already have built.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener
{
	final MailActivity activity;

	ShowDialogClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		this.activity.serviceTypeDialog.show();
	}
}
