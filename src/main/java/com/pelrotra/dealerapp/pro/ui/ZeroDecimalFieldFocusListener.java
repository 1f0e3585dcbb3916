/*
 * When the sales-tax field loses focus while blank, it is filled with 0.0. Any non-blank text is
 * left exactly as typed.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class ZeroDecimalFieldFocusListener implements View.OnFocusChangeListener
{
	final LoanCalculatorActivity activity;

	ZeroDecimalFieldFocusListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if ((!hasFocus) && (
				(this.activity.salesTaxEditText.getText().toString() == null) || (this.activity.salesTaxEditText.getText().toString().equalsIgnoreCase(""))))
			this.activity.salesTaxEditText.setText("0.0");
	}
}
