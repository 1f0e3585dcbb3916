/*
 * Robolectric tests follow a service bill from the vehicle drop-off chat, through the invoice web
 * view and the card form, to a declined charge, and also the "No Thanks" path. ServiceFixture
 * seeds a vehicle at service, and its dropOffXml shows what the app wrote back, so the tests check
 * the stored payment status there. Each next screen is built from the intent the previous screen
 * started. The charge and the status updates finish in the background, so the tests poll with
 * AppCenter.waitFor rather than relying only on looper idling.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.ServiceFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ProPaymentCardFormTest {

	Application app;

	@Before
	public void startUp() throws Exception {
		// Every media source the app opens reports a 300 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		app = ServiceFixture.startUp(0);
	}

	/**
	 * Clicks the button and idles so its handlers have run before the caller looks; it returns the
	 * same dialog so calls can be chained.
	 */
	static AlertDialog answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** Submits the card form and returns the message of the alert it shows instead of the charge's confirmation. */
	static String refused(ProPaymentCardForm form) {
		// The title check makes the helper fail if the confirmation appears instead of a refusal.
		form.findViewById(R.id.proPaymentCardSubmitBtn).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Missing Information", shadowOf(alert).getTitle().toString());
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void payingTheServiceBillEndsDeclined() throws Exception {
		// Seeds a vehicle at service whose bill number 7001 names both the invoice file and the
		// drop-off record.
		ServiceFixture.vehicleAtService(app, "Family Wagon", "7001");
		VehicleDropOffActivity chat = VehicleDropOffActivityTest.open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Family Wagon"));
		// Row 5 of the chat holds the payment request.
		VehicleDropOffActivityTest.shownRow(chat, 5).findViewById(R.id.proChatPaymentMakePaymentBtn).performClick();

		ProPaymentWebview receipt = Robolectric.buildActivity(ProPaymentWebview.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		assertEquals("http://127.0.0.1:8917/attachments/invoices/7001.html", shadowOf(receipt.webView).getLastLoadedUrl());
		assertEquals("$189.95", receipt.totalText.getText().toString());
		receipt.payButton.performClick();

		ProPaymentCardForm form = Robolectric.buildActivity(ProPaymentCardForm.class, shadowOf(receipt).getNextStartedActivity()).setup().get();
		// On the first visit only the customer's name is filled in, so focus starts on the empty
		// address field, and the address is the first thing refused.
		assertEquals(" | Robin Alder | Submit Payment | Terms and Conditions", ServiceFixture.texts(form));
		assertTrue(form.addressField.hasFocus());
		assertEquals("Please enter the Address.", refused(form));
		form.addressField.setText("12 Gull Lane");
		form.cityField.setText("Port Alden");
		form.stateField.setText("OR");
		form.zipField.setText("97001");
		form.cardNumberField.setText("4111111111111111");
		// Month 13 is refused, so the expiration date is checked as MM/YY with the month in range,
		// not only for its shape.
		form.expDateField.setText("13/99");
		assertEquals("Please enter a valid Expiration Date (MM/YY).", refused(form));
		form.expDateField.setText("12/27");
		form.cvvField.setText("123");
		form.findViewById(R.id.proPaymentCardSubmitBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to charge $189.95 to your credit card?", shadowOf(confirm).getMessage().toString());
		answer(confirm, DialogInterface.BUTTON_POSITIVE);
		// The charge runs off the main thread; the test waits up to 20 s for a new alert to
		// replace the confirmation.
		assertTrue(AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 20000));

		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry", shadowOf(result).getTitle().toString());
		// The progress spinner is hidden once the result arrives.
		assertEquals(View.GONE, form.progressSpinner.getVisibility());
		answer(result, DialogInterface.BUTTON_POSITIVE);
		// Confirming "Sorry" returns to the drop-off chat for the same vehicle.
		Intent back = shadowOf(form).getNextStartedActivity();
		assertEquals(VehicleDropOffActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Family Wagon", back.getStringExtra("vehicleName"));
		// The record now holds the amount and the payment_declined status.
		assertTrue(ServiceFixture.dropOffXml("7001").contains("<payment_amount>189.95</payment_amount><payment_request_status>payment_declined</payment_request_status>"));

		// The second visit pre-fills the address entered before, so focus moves on to the card
		// number.
		receipt.payButton.performClick();
		ProPaymentCardForm again = Robolectric.buildActivity(ProPaymentCardForm.class, shadowOf(receipt).getNextStartedActivity()).setup().get();
		assertEquals(" | Robin Alder | 12 Gull Lane | Port Alden | OR | 97001 | Submit Payment | Terms and Conditions", ServiceFixture.texts(again));
		assertTrue(again.cardNumberField.hasFocus());

		// Reopening the chat from the returned intent shows the bill row with a contact message
		// and without its payment buttons.
		VehicleDropOffActivity after = VehicleDropOffActivityTest.open(app, back);
		View bill = VehicleDropOffActivityTest.shownRow(after, 5);
		assertEquals("Please contact your service writer to handle payment", ((android.widget.TextView) bill.findViewById(R.id.proChatPaymentFasterProcessingLabel)).getText().toString());
		assertEquals(View.GONE, bill.findViewById(R.id.proChatPaymentBtnLayout).getVisibility());
	}

	@Test
	public void noThanksTellsTheDealerTheBillIsPaidInPerson() throws Exception {
		ServiceFixture.vehicleAtService(app, "Weekend Coupe", "7003");
		VehicleDropOffActivity chat = VehicleDropOffActivityTest.open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Weekend Coupe"));
		// Row 2 for bill 7003 shows the total with both No Thanks and Make Payment.
		View bill = VehicleDropOffActivityTest.shownRow(chat, 2);
		assertTrue(ServiceFixture.texts(bill).startsWith(" | Total:  | $39.5 | Pay now and skip the line at pickup | No Thanks | Make Payment"));
		bill.findViewById(R.id.proChatPaymentNoThanksBtn).performClick();

		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you don't want to pay right now?", shadowOf(sure).getMessage().toString());
		// The positive answer leaves the status pending; only the negative answer at the next step
		// writes user_declined.
		answer(sure, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ServiceFixture.dropOffXml("7003").contains("<payment_request_status>pending</payment_request_status>"));
		bill.findViewById(R.id.proChatPaymentNoThanksBtn).performClick();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("We look forward to seeing you in the Service Dept!", ((android.widget.TextView) bill.findViewById(R.id.proChatPaymentFasterProcessingLabel)).getText().toString());
		// The write happens in the background; dropOffXml can throw while it is in progress, so a
		// failure counts as not yet.
		assertTrue(AppCenter.waitFor(() -> {
			try {
				return ServiceFixture.dropOffXml("7003").contains("<payment_request_status>user_declined</payment_request_status>");
			} catch (Exception e) {
				return false;
			}
		}, 10000));

		// A fresh chat shows the bill as completed, with the pickup message.
		VehicleDropOffActivity after = VehicleDropOffActivityTest.open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Weekend Coupe"));
		View declined = VehicleDropOffActivityTest.shownRow(after, 2);
		assertEquals(View.VISIBLE, declined.findViewById(R.id.proChatPaymentCompletedStamp).getVisibility());
		assertTrue(ServiceFixture.texts(declined).contains("We look forward to seeing you when you come in to pick up your vehicle."));
	}
}
