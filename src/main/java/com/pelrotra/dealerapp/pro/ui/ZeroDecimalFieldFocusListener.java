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
				(this.activity.firstDecimalField.getText().toString() == null) || (this.activity.firstDecimalField.getText().toString().equalsIgnoreCase(""))))
			this.activity.firstDecimalField.setText("0.0");
	}
}
