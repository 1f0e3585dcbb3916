package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

final class OpenIdentityClickListener implements View.OnClickListener
{
	final MailActivity activity;

	OpenIdentityClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent localIntent = new Intent(this.activity, IdentityActivity.class);
		localIntent.putExtra("typeOfMessage", this.activity.typeOfMessage);
		this.activity.startActivityForResult(localIntent, 0);
	}
}
