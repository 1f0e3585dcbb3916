/*
 * Opens AddressActivity filled with the form's current address, city, state and zip under request
 * code 76. MailActivity.onActivityResult matches that code and, on RESULT_OK, reads the four parts
 * back.
 */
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
		Intent intent = new Intent(this.activity, AddressActivity.class);
		intent.putExtra("address", this.activity.address);
		intent.putExtra("city", this.activity.city);
		intent.putExtra("state", this.activity.state);
		intent.putExtra("zip", this.activity.zip);
		this.activity.startActivityForResult(intent, 76);
	}
}
