/*
 * Opens IdentityActivity for a result with request code 0 and passes the form's message type under
 * the key typeOfMessage. The result comes back to the mail activity.
 */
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
		Intent intent = new Intent(this.activity, IdentityActivity.class);
		intent.putExtra("typeOfMessage", this.activity.typeOfMessage);
		this.activity.startActivityForResult(intent, 0);
	}
}
