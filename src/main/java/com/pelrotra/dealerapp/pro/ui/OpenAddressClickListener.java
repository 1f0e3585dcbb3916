package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

final class OpenAddressClickListener implements View.OnClickListener
{
	final MailActivity activity;

	OpenAddressClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent localIntent = new Intent(this.activity, AddressActivity.class);
		localIntent.putExtra("address", this.activity.address);
		localIntent.putExtra("city", this.activity.city);
		localIntent.putExtra("state", this.activity.state);
		localIntent.putExtra("zip", this.activity.zip);
		this.activity.startActivityForResult(localIntent, 76);
	}
}
