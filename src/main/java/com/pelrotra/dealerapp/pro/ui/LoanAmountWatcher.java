/*
 * Watches a loan calculator field and recalculates as the user types. It works only when the text
 * is non-empty and the activity's validateInputs passes. The activity's vehiclePriceMode decides
 * whether the monthly payment or the vehicle price is recomputed.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class LoanAmountWatcher implements TextWatcher {

	final LoanCalculatorActivity activity;

	LoanAmountWatcher(LoanCalculatorActivity loanCalculatorActivity) {
		activity = loanCalculatorActivity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {

	}

	@Override
	public final void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {

		// Empty text or failed validation skips the recalculation entirely.
		if (!sequence.toString().equalsIgnoreCase("") && LoanCalculatorActivity.validateInputs(activity)) {

			if (activity.vehiclePriceMode) {
				LoanCalculatorActivity.calculateMonthlyPayment(activity);
			} else if (!activity.vehiclePriceMode && count > 0) {
				LoanCalculatorActivity.calculateVehicleValue(activity);
			}
		}
	}
};
