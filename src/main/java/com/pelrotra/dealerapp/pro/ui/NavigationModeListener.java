/*
 * Maps the action bar's list navigation to the calculator: position 0 shows the loan calculator
 * and position 1 shows the affordability calculator.
 */
package com.pelrotra.dealerapp.pro.ui;

import com.actionbarsherlock.app.ActionBar;

final class NavigationModeListener implements ActionBar.OnNavigationListener
{
	final LoanCalculatorActivity activity;

	NavigationModeListener(LoanCalculatorActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onNavigationItemSelected(int itemPosition, long itemId)
	{
		if (itemPosition == 0) {
			LoanCalculatorActivity.showLoanCalculator(this.activity);
			return true;
		}
		if (itemPosition == 1) {
			LoanCalculatorActivity.showAffordabilityCalculator(this.activity);
			return true;
		}
		// Returning false for any other position tells the action bar that the selection was not
		// handled.
		return false;
	}
}
