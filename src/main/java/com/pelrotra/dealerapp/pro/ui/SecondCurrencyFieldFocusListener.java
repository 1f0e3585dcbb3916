/*
 * When the down-payment field loses focus, its text is reformatted with the calculator's amount
 * formatter, or set to 0.00 if blank. Unlike the price field, this one triggers no validation.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class SecondCurrencyFieldFocusListener implements View.OnFocusChangeListener
{
	final LoanCalculatorActivity activity;

	SecondCurrencyFieldFocusListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
			if ((this.activity.downPaymentEditText.getText().toString() != null) && (!this.activity.downPaymentEditText.getText().toString().equalsIgnoreCase("")))
				this.activity.downPaymentEditText.setText(LoanCalculatorActivity.formatAmount(this.activity.downPaymentEditText.getText().toString()));
			else
				this.activity.downPaymentEditText.setText("0.00");
	}
}
