/*
 * Click handler that starts PreferredLocationSelectorActivity through the mail activity's context.
 * It asks for no result, so nothing on the form changes when it returns.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

final class OpenPreferredLocationClickListener implements View.OnClickListener
{
	final MailActivity activity;

	OpenPreferredLocationClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(this.activity.context, PreferredLocationSelectorActivity.class);
		this.activity.context.startActivity(intent);
	}
}
