/*
 * When the loan-term field loses focus while blank, it is filled with 0. Any non-blank text, even
 * if it is not a number, is left as typed.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class IntegerFieldFocusListener implements View.OnFocusChangeListener
{
	final LoanCalculatorActivity activity;

	IntegerFieldFocusListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if ((!hasFocus) && (
				(this.activity.termEditText.getText().toString() == null) || (this.activity.termEditText.getText().toString().equalsIgnoreCase(""))))
			this.activity.termEditText.setText("0");
	}
}
