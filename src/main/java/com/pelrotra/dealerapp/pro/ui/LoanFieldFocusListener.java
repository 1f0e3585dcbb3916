/*
 * On losing focus, normalizes the vehicle price field and then validates the loan inputs. A
 * non-empty price is reformatted with formatAmount, and an empty one becomes "0.00".
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class LoanFieldFocusListener implements View.OnFocusChangeListener {

	final LoanCalculatorActivity activity;

	LoanFieldFocusListener(LoanCalculatorActivity loanCalculatorActivity) {
		activity = loanCalculatorActivity;
	}

	@Override
	public final void onFocusChange(final View view, final boolean hasFocus) {
		// Whichever view loses focus, it is always the vehicle price field that gets reformatted.
		if (!hasFocus) {
			if (activity.vehiclePriceEditText.getText().toString() != null && !activity.vehiclePriceEditText.getText().toString().equalsIgnoreCase("")) {
				// setText triggers any TextWatcher attached to the price field.
				activity.vehiclePriceEditText.setText(LoanCalculatorActivity.formatAmount(activity.vehiclePriceEditText.getText().toString()));
			} else {
				activity.vehiclePriceEditText.setText("0.00");
			}
			LoanCalculatorActivity.validateInputs(activity);
		}
	}
};
