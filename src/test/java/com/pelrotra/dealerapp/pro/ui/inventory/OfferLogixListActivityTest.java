/*
 * Follows the payment offers for one vehicle: a VIN lookup opens its detail page, whose banner
 * leads to a list of deals grouped by kind. A deal opens a detail screen where it can be refined
 * with a down payment or sent as a quote request. The refine helper types into the dialog and
 * confirms it. The test checks that input that isn't a number brings a message, and that a valid
 * amount yields deals carrying that down payment to two decimal places. It also checks that the
 * quote mail names the chosen deal's group, term, payment and down payment.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;
import com.pelrotra.dealerapp.pro.ui.MailActivity;
import com.pelrotra.dealerapp.pro.ui.MailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferLogixListActivityTest {

	static void refine(OfferLogixDetailActivity deal, String downPayment) {
		// The dialog is taken as the latest one shown, so this relies on the refine click opening
		// it before any other dialog appears.
		deal.refineButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.proOfferLogixRefineDialogText)).setText(downPayment);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theBannerLeadsToTheDealsByKindAndADealCanBeRefinedOrQuoted() throws Exception {
		InventoryDetailFragment vehicle = Showroom.shown(Showroom.lookUp(Showroom.open(0).getActivity(), "2KSR01JN4SH100000"));
		// The banner shows only once the deals have loaded in the background; its amount equals
		// the lowest payment in the list below, the 39-month lease.
		AppCenter.waitFor(() -> vehicle.offerLogixLayout.getVisibility() == View.VISIBLE, 10000);
		assertEquals("Payments starting at $395.92!", vehicle.offerLogixText.getText().toString());
		vehicle.offerLogixLayout.performClick();
		OfferLogixListActivity deals = Showroom.start(shadowOf(vehicle.getActivity()).getNextStartedActivity());
		assertEquals(" | Lease(Closed End) | 24 months | $520.84 | 36 months | $409.84 | 39 months | $395.92 | Finance | 36 months | $810.54"
				+ " | 48 months | $625.74 | 60 months | $517.61 | 72 months | $447.92 | Payments for the 2025 Kestrel Tern SE at $27,495.00 with $0.00 down.",
				Showroom.texts(deals.dealsList));

		// Positions count the section headers: 0 lease header, 1 to 3 lease terms, 4 finance
		// header, so 5 is the 36-month finance deal and 2 below is the 36-month lease.
		deals.dealsList.performItemClick(deals.dealsList.getChildAt(5), 5, 5);
		// With one counted row left aside, the finance deal shows 14 detail lines against 13 for
		// the lease.
		assertEquals(14, ((OfferLogixDetailActivity) Showroom.start(shadowOf(deals).getNextStartedActivity())).detailsList.getAdapter().getCount() - 1);
		deals.dealsList.performItemClick(deals.dealsList.getChildAt(2), 2, 2);
		OfferLogixDetailActivity deal = Showroom.start(shadowOf(deals).getNextStartedActivity());
		assertEquals(13, deal.detailsList.getAdapter().getCount() - 1);
		assertTrue(Showroom.texts(deal.detailsList).startsWith(" | Payment Amount: | $409.84 | Purchase Price: | $27,495.00"
				+ " | Due at Signing: | $409.84 | Lease Term: | 36 months"));

		refine(deal, "abc");
		// abc can't be read as an amount; once the progress view hides, the latest dialog holds
		// the cannot-calculate message.
		AppCenter.waitFor(() -> deal.progressView.getVisibility() == View.GONE, 10000);
		assertEquals(deal.getString(R.string.cannot_calculate_payments_with_value), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		refine(deal, "2000");
		// A valid amount makes the screen start a new activity whose dealsArray holds the
		// recalculated deals, the first at 2000.00 down.
		Intent refined = Showroom.next(deal);
		assertEquals("2000.00", ((OfferLogixDeal) refined.getParcelableArrayExtra("dealsArray")[0]).getDownPayment());

		deal.requestQuoteButton.performClick();
		MailActivity quote = MailActivityTest.afterProfile(shadowOf(deal).getNextStartedActivity());
		((TextView) quote.findViewById(R.id.proMailComments)).setText("Is this lease still on?");
		quote.findViewById(R.id.proMailSendButton).performClick();
		AppCenter.waitFor(quote::isFinishing, 10000);
		String mail = MailActivityTest.sentTo("sales@harborpointmotors.example");
		assertTrue(mail, mail.contains("<subtype>quote_email</subtype>") && mail.contains("<vin>2KSR01JN4SH100000</vin>"));
		// The quote is sent from the screen opened before the refine, not the refined one started
		// above, and still carries 0.00 down.
		assertTrue(mail, mail.contains("<dealgroup>Closed End</dealgroup>") && mail.contains("<dealterm>36</dealterm>")
				&& mail.contains("<dealpayment>409.84</dealpayment>") && mail.contains("<dealdownpayment>0.00</dealdownpayment>"));
	}
}
