/*
 * When the trade-in field loses focus, its text is reformatted with the calculator's amount
 * formatter, or set to 0.00 if blank. No validation follows.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class ThirdCurrencyFieldFocusListener implements View.OnFocusChangeListener
{
	final LoanCalculatorActivity activity;

	ThirdCurrencyFieldFocusListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
			if ((this.activity.tradeInValueEditText.getText().toString() != null) && (!this.activity.tradeInValueEditText.getText().toString().equalsIgnoreCase("")))
				this.activity.tradeInValueEditText.setText(LoanCalculatorActivity.formatAmount(this.activity.tradeInValueEditText.getText().toString()));
			else
				this.activity.tradeInValueEditText.setText("0.00");
	}
}
