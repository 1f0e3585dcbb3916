/*
 * When the interest-rate field loses focus while blank, it is filled with 0.0. Non-blank text is
 * left exactly as typed, with no reformatting.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class SecondZeroDecimalFieldFocusListener implements View.OnFocusChangeListener
{
	final LoanCalculatorActivity activity;

	SecondZeroDecimalFieldFocusListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if ((!hasFocus) && (
				(this.activity.interestRateEditText.getText().toString() == null) || (this.activity.interestRateEditText.getText().toString().equalsIgnoreCase(""))))
			this.activity.interestRateEditText.setText("0.0");
	}
}
