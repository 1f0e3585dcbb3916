/*
 * Drives the loan calculator through its typed fields and reads the estimated payment label after
 * each change. The first navigation item works from price to payment; item 1 works back from a
 * wanted payment to a vehicle value. chooseDealer runs start-up with location row 0 before each
 * test.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryFragmentStatePager;
import com.pelrotra.dealerapp.pro.ui.inventory.Showroom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorActivityTest {

	/**
	 * The screen under test. open() sets it, or, in the prefill test, the intent that the Showroom
	 * detail sends.
	 */
	LoanCalculatorActivity loan;

	@Before
	public void chooseDealer() throws Exception {
		ActionBarTabsTest.startUp(0);
	}

	@Test
	public void monthlyPaymentThenAffordablePrice() {
		open();
		type(R.id.proLoanCalcVehiclePriceEditText, "20000");
		assertEquals("$333.33", result());
		type(R.id.proLoanCalcSalesTaxEditText, "5");
		type(R.id.proLoanCalcDownPaymentEditText, "1000");
		type(R.id.proLoanCalcInterestRateEditText, "6");
		assertEquals("20,000.00", field(R.id.proLoanCalcVehiclePriceEditText).getText().toString());
		// 20000 plus 5% tax is 21000, and less 1000 down leaves 20000 financed. At 6% a year (0.5%
		// a month) over 60 months, the amortised payment is 386.66; 60 is also the term that makes
		// the first result 20000 / 60 = 333.33. The price field gains grouping once focus moves
		// on.
		assertEquals("$386.66", result());

		loan.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals("Value of Vehicle", ((TextView) loan.findViewById(R.id.proLoanCalcMonthlyPaymentLbl)).getText().toString());
		type(R.id.proLoanCalcDesiredPaymentText, "386.66");
		// The wanted payment was rounded to cents, so the value worked back from it comes to
		// 20,000.20, not 20,000.00.
		assertEquals("$20,000.20", result());
	}

	@Test
	public void emptiedOrZeroFieldsAreFilledWithZeroAndRefused() {
		open();
		type(R.id.proLoanCalcVehiclePriceEditText, "");
		field(R.id.proLoanCalcTermEditText).requestFocus();
		// When focus leaves an emptied field, it is refilled with zero and shows an error. The
		// same holds for the term and, on the second item, the desired payment.
		assertEquals("0.00", field(R.id.proLoanCalcVehiclePriceEditText).getText().toString());
		assertEquals("The vehicle value cannot be $0.00", field(R.id.proLoanCalcVehiclePriceEditText).getError().toString());

		type(R.id.proLoanCalcVehiclePriceEditText, "9000");
		type(R.id.proLoanCalcDownPaymentEditText, "5000");
		type(R.id.proLoanCalcTradeInValueEditText, "4500");
		// Down payment plus trade-in (9500) exceeds the price (9000), and the result shows $0.00
		// rather than a negative payment.
		assertEquals("$0.00", result());

		type(R.id.proLoanCalcTermEditText, "");
		field(R.id.proLoanCalcSalesTaxEditText).requestFocus();
		assertEquals("0", field(R.id.proLoanCalcTermEditText).getText().toString());
		assertEquals("Number of months cannot be 0", field(R.id.proLoanCalcTermEditText).getError().toString());

		loan.getSupportActionBar().setSelectedNavigationItem(1);
		type(R.id.proLoanCalcDesiredPaymentText, "");
		field(R.id.proLoanCalcSalesTaxEditText).requestFocus();
		assertEquals("The desired price cannot be $0.00", field(R.id.proLoanCalcDesiredPaymentText).getError().toString());
	}

	@Test
	public void vehiclePriceFromInventoryPrefillsThePrice() throws Exception {
		InventoryFragmentStatePager detail = Showroom.lookUp(Showroom.open(0).getActivity(), "2KSR01JN4SH100000");
		Showroom.shown(detail).getView().findViewById(5).performClick();
		loan = Showroom.start(shadowOf(detail).getNextStartedActivity());
		assertEquals("27495.00", field(R.id.proLoanCalcVehiclePriceEditText).getText().toString());
		assertTrue(field(R.id.proLoanCalcDownPaymentEditText).isFocused());
		type(R.id.proLoanCalcDownPaymentEditText, "495");
		// 27495 less 495 down leaves 27000, and 27000 / 60 gives the asserted 450.00.
		assertEquals("$450.00", result());
	}

	void open() {
		loan = Robolectric.buildActivity(LoanCalculatorActivity.class, new Intent()).setup().get();
	}

	EditText field(int id) {
		return (EditText) loan.findViewById(id);
	}

	/** Focuses the field and replaces its text, as typing does; focus leaving the field before fires its focus listener. */
	void type(int id, String text) {
		field(id).requestFocus();
		field(id).setText(text);
	}

	String result() {
		return ((TextView) loan.findViewById(R.id.proLoanCalcEstMonthlyPaymentEditText)).getText().toString();
	}
}
