/*
 * Turns the amount-owed input on only while the selected payment type matches the owe string
 * resource, ignoring case. It also dims the container to 60% opacity when the input is off.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.R;

final class PaymentTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MailActivity activity;

	PaymentTypeSelectedListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// The position indexes the activity's paymentTypes array, so the spinner must list the
		// same entries in the same order.
		if (this.activity.paymentTypes[pos].equalsIgnoreCase(this.activity.getString(R.string.owe))) {
			// setAlpha exists only from API level 11, so older devices skip the dimming and rely
			// on disabling alone.
			if (Build.VERSION.SDK_INT >= 11)
				this.activity.amountOwedContainer.setAlpha(1.0F);
			this.activity.amountOwedText.setEnabled(true);
		} else {
			if (Build.VERSION.SDK_INT >= 11)
				this.activity.amountOwedContainer.setAlpha(0.6F);
			this.activity.amountOwedText.setEnabled(false);
		}
	}

	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
