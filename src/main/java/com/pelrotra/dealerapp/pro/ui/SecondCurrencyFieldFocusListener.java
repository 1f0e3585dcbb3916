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
			if ((this.activity.secondAmountField.getText().toString() != null) && (!this.activity.secondAmountField.getText().toString().equalsIgnoreCase("")))
				this.activity.secondAmountField.setText(LoanCalculatorActivity.access$2400(this.activity.secondAmountField.getText().toString()));
			else
				this.activity.secondAmountField.setText("0.00");
	}
}
