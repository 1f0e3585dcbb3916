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
			LoanCalculatorActivity.access$2500(this.activity);
			if ((this.activity.firstAmountField.getText().toString() != null) && (!this.activity.firstAmountField.getText().toString().equalsIgnoreCase("")))
				this.activity.firstAmountField.setText(LoanCalculatorActivity.access$2400(this.activity.firstAmountField.getText().toString()));
			else
				this.activity.firstAmountField.setText("0.00");
		}
	}
}
