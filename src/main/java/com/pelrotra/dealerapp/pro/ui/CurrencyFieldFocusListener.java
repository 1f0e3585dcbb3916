/*
 * When the desired-price field loses focus, its text is passed through the calculator's amount
 * formatter, or set to 0.00 if blank. The calculator then validates its inputs.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class CurrencyFieldFocusListener implements View.OnFocusChangeListener
{
	final LoanCalculatorActivity activity;

	CurrencyFieldFocusListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus) {
			if ((this.activity.desiredPriceEditText.getText().toString() != null) && (!this.activity.desiredPriceEditText.getText().toString().equalsIgnoreCase("")))
				this.activity.desiredPriceEditText.setText(LoanCalculatorActivity.formatAmount(this.activity.desiredPriceEditText.getText().toString()));
			else
				this.activity.desiredPriceEditText.setText("0.00");
			// Validation runs only after the text is normalized, so it reads a formatted amount
			// rather than a blank field.
			LoanCalculatorActivity.validateInputs(this.activity);
		}
	}
}
