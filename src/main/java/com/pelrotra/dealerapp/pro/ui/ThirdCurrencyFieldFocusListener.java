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
			if ((this.activity.thirdAmountField.getText().toString() != null) && (!this.activity.thirdAmountField.getText().toString().equalsIgnoreCase("")))
				this.activity.thirdAmountField.setText(LoanCalculatorActivity.access$2400(this.activity.thirdAmountField.getText().toString()));
			else
				this.activity.thirdAmountField.setText("0.00");
	}
}
