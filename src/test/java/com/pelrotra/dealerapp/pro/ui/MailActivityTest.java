/*
 * Tests the contact forms reached from the main screen's department list and from direct intents.
 * A form opened from the list first passes through a profile screen that fills in the sender's
 * name and email. The form is then filled and sent, and sentTo reads back from the local App
 * Center what arrived for the department's address, where tests look for tagged fields. Other
 * tests check which sections each message type shows, the refusal of a blank message, the offline
 * failure, and what the date-time selector returns.
 */
package com.pelrotra.dealerapp.pro.ui;

import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.mainScreen;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.startUp;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

	/** What the App Center received for the address, as it reads the mails back. */
	public static String sentTo(String address) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + AppCenter.PORT + "/api/sent_mail?to=" + address).openStream()) {
			// The \A delimiter makes the first token run to the end of the stream, so the whole
			// reply comes back as one string. An empty reply makes next() throw
			// NoSuchElementException instead of returning an empty string.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** A contact-us entry of the main screen, as a user with no profile yet taps it: the profile first, then the form. */
	static MailActivity openForm(ActionBarTabs tabs, String department, String entry) {
		ListView list = (ListView) tabs.findViewById(R.id.slideMenuDepartmentsList);
		// With a department, its row is tapped before the entry; with null, only the entry is
		// tapped.
		if (department != null) {
			tapRow(list, department);
		}
		tapRow(list, entry);
		return afterProfile(shadowOf(tabs).getNextStartedActivity());
	}

	/** The profile screen that intent opens, filled in and saved as a new user does; the form it opens then. */
	public static MailActivity afterProfile(Intent identity) {
		// Only first name, last name and email are filled. Saving from the menu starts the form,
		// which is built from that next started intent.
		IdentityActivity profile = Robolectric.buildActivity(IdentityActivity.class, identity).setup().get();
		((EditText) profile.findViewById(R.id.proMailFirstName)).setText("Dana");
		((EditText) profile.findViewById(R.id.proMailLastName)).setText("Reyes");
		((EditText) profile.findViewById(R.id.proMailEmail)).setText("dana@example.com");
		shadowOf(profile).clickMenuItem(R.id.menu_identity_save);
		return Robolectric.buildActivity(MailActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
	}

	@Test
	public void contactFormSendsToTheDealer() throws Exception {
		ActionBarTabs tabs = mainScreen(startUp(0));
		MailActivity form = openForm(tabs, "Parts Counter", "Order Parts");
		assertEquals("Dana Reyes", ((TextView) form.findViewById(R.id.proMailContactName)).getText().toString());
		((TextView) form.findViewById(R.id.proMailComments)).setText("Front brake pads for a 2019 Kestrel Strata");
		form.findViewById(R.id.proMailSendButton).performClick();
		// Finishing is taken as the sign that the send went through; the wait has a limit of 10000
		// before the mail is read back.
		AppCenter.waitFor(form::isFinishing, 10000);
		assertTrue(form.isFinishing());

		String mail = sentTo("parts@harborpointmotors.example");
		assertTrue(mail, mail.contains("<subtype>order_part_email</subtype>"));
		assertTrue(mail, mail.contains("<name>Dana Reyes</name>"));
		assertTrue(mail, mail.contains("<email>dana@example.com</email>"));
		assertTrue(mail, mail.contains("<message>Front brake pads for a 2019 Kestrel Strata</message>"));
	}

	static ListView findList(View view) {
		// Depth-first over children in order. A ListView is returned as soon as it is met, without
		// searching its own children, and null means the tree holds none.
		for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return view instanceof ListView ? (ListView) view : null;
	}

	static void pressOk(Dialog dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted, such as the next dialog or a
		// field update, before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void estimateFormTakesServiceTypeAndRequestedTime() throws Exception {
		ActionBarTabs tabs = mainScreen(startUp(0));
		MailActivity form = openForm(tabs, "Collision Center", "Schedule an Estimate");

		form.findViewById(R.id.proMailAddServiceTypeButton).performClick();
		// Position 2 is the third entry in the service type dialog's list.
		shadowOf(findList(form.serviceTypeDialog.getWindow().getDecorView())).performItemClick(2);
		assertEquals("Brake Inspection", ((TextView) form.findViewById(R.id.proMailServiceType)).getText().toString());

		form.findViewById(R.id.proMailRequestedDateTime).performClick();
		// Idling first lets the dialog the click opens appear before getLatestDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2030, 4, 17);
		pressOk(date);
		// Pressing OK on the date dialog opens the time dialog, which is read as the latest
		// dialog.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(14, 30);
		pressOk(time);
		// DatePicker months count from zero, so month index 4 shows as 05. Hour 14 shows in
		// 12-hour form as 2:30 PM.
		assertEquals("05/17/2030 2:30 PM", ((TextView) form.findViewById(R.id.proMailRequestedDateTime)).getText().toString());

		form.findViewById(R.id.proMailSendButton).performClick();
		AppCenter.waitFor(form::isFinishing, 10000);
		String mail = sentTo("collision@harborpointmotors.example");
		assertTrue(mail, mail.contains("<subtype>schedule_estimate_email</subtype>"));
		assertTrue(mail, mail.contains("<servicetype>Brake Inspection</servicetype>"));
		assertTrue(mail, mail.contains("<datetime>05/17/2030 2:30 PM</datetime>"));
	}

	@Test
	public void creditFormTakesBirthDateAddressAndTradeIn() throws Exception {
		startUp(0);
		// Built straight from an intent with the credit_form type, the main-department flag and a
		// title, so no profile screen comes first.
		Intent credit = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class).putExtra("typeOfMessage", "credit_form")
				.putExtra("isMainDept", true).putExtra("actionBarTitle", "Credit Request");
		MailActivity form = Robolectric.buildActivity(MailActivity.class, credit).setup().get();

		form.findViewById(R.id.proMailDate).performClick();
		DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
		birth.updateDate(1990, 4, 17);
		pressOk(birth);
		// Unlike the requested date-time, the birth date shows its month without a leading zero.
		assertEquals("5/17/1990", ((TextView) form.findViewById(R.id.proMailDate)).getText().toString());

		form.findViewById(R.id.proMailAddress).performClick();
		Intent addressIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class, addressIntent).setup().get();
		((EditText) address.findViewById(R.id.proAddressActivityAddress)).setText("12 Pier Road");
		((EditText) address.findViewById(R.id.proAddressActivityCity)).setText("Port Alden");
		((EditText) address.findViewById(R.id.proAddressActivityState)).setText("OR");
		((EditText) address.findViewById(R.id.proAddressActivityZip)).setText("97002");
		address.findViewById(R.id.proAddressActivityOkBtn).performClick();
		assertTrue(address.isFinishing());
		// Robolectric does not pass results between separately built activities, so the address
		// screen's result code and intent are fed back to the form by hand.
		shadowOf(form).receiveResult(addressIntent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertEquals("12 Pier Road, Port Alden, OR 97002", ((TextView) form.findViewById(R.id.proMailAddress)).getText().toString());

		Spinner payment = (Spinner) form.findViewById(R.id.proMailPaymentTypeSpinner);
		// Spinner position 2 enables the amount-owed field, and the mail later reports this choice
		// as Owe. Idling lets the selection listener run before isEnabled is checked.
		payment.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.findViewById(R.id.proMailAmountOwed).isEnabled());
		((EditText) form.findViewById(R.id.proMailAmountOwed)).setText("4200");
		((TextView) form.findViewById(R.id.proMailComments)).setText("Financing for a used sedan");
		form.findViewById(R.id.proMailSendButton).performClick();
		AppCenter.waitFor(form::isFinishing, 10000);
		String mail = sentTo("sales@harborpointmotors.example");
		assertTrue(mail, mail.contains("<subtype>credit_form_email</subtype>"));
		assertTrue(mail, mail.contains("<dateofbirth>5/17/1990</dateofbirth>"));
		assertTrue(mail, mail.contains("<address>12 Pier Road</address>") && mail.contains("<zip>97002</zip>"));
		assertTrue(mail, mail.contains("<payment>Owe</payment>") && mail.contains("<amountowed>4200</amountowed>"));
	}

	/**
	 * Builds a form for the message type and lists which of the five sections are visible, in the
	 * fixed order of ids and names, separated by spaces. trim drops the trailing space, so a type
	 * showing none gives an empty string.
	 */
	static String sections(String typeOfMessage) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class).putExtra("typeOfMessage", typeOfMessage);
		MailActivity form = Robolectric.buildActivity(MailActivity.class, intent).setup().get();
		String shown = "";
		int[] ids = {R.id.proMailVehicleLayout, R.id.proMailServiceTypeLayout, R.id.proMailRequestedDateTime, R.id.proMailDateLayout, R.id.proMailPaymentLayout};
		String[] names = {"vehicle", "service", "requested", "birth", "payment"};
		for (int i = 0; i < ids.length; i++) {
			shown += form.findViewById(ids[i]).getVisibility() == View.VISIBLE ? names[i] + " " : "";
		}
		return shown.trim();
	}

	@Test
	public void eachRequestShowsItsSectionsAndNeedsAMessage() throws Exception {
		startUp(0);
		assertEquals("", sections("feedback"));
		assertEquals("", sections("vehicle_question"));
		assertEquals("vehicle service requested", sections("schedule_estimate"));
		assertEquals("vehicle service requested", sections("express_pickup"));
		assertEquals("requested", sections("test_drive"));
		assertEquals("birth payment", sections("credit_form"));
		assertEquals("payment", sections("simple_quote"));
		assertEquals("payment", sections("quote"));

		Intent feedback = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class).putExtra("typeOfMessage", "feedback");
		MailActivity form = Robolectric.buildActivity(MailActivity.class, feedback).setup().get();
		// With no comment typed, Send shows an alert with the blank_question_comment text and
		// leaves the form open.
		form.findViewById(R.id.proMailSendButton).performClick();
		assertEquals(form.getString(R.string.blank_question_comment), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());

		// Offline, the message stays on the form with a notice
		shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((TextView) form.findViewById(R.id.proMailComments)).setText("Are you open on holidays?");
		// A null active network makes the send fail. The test waits up to 10000 for the toast, and
		// the form stays open with its text.
		form.findViewById(R.id.proMailSendButton).performClick();
		AppCenter.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals("Sorry! Sending of message failed. Try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void dateTimeSelectorReturnsThePickedRequest() throws Exception {
		startUp(0);
		DateTimeSelectorActivity selector = Robolectric.buildActivity(DateTimeSelectorActivity.class).setup().get();
		((DatePicker) selector.findViewById(R.id.DatePicker01)).updateDate(2030, 4, 17);
		((TimePicker) selector.findViewById(R.id.TimePicker01)).setCurrentHour(9);
		((TimePicker) selector.findViewById(R.id.TimePicker01)).setCurrentMinute(15);
		// Send first raises the date_warning alert; only its OK finishes the selector with
		// RESULT_OK and the picked fields as int extras.
		selector.findViewById(R.id.ButtonDateSend).performClick();
		assertEquals(selector.getString(R.string.date_warning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pressOk(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(selector.isFinishing());
		Intent picked = shadowOf(selector).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		// The month extra comes back as 5 for the month index 4 given to updateDate, so it is
		// one-based; day, hour and minute come back as set.
		assertEquals("17/5/2030 9:15", picked.getIntExtra("day", 0) + "/" + picked.getIntExtra("month", 0) + "/" + picked.getIntExtra("year", 0)
				+ " " + picked.getIntExtra("hour", 0) + ":" + picked.getIntExtra("minute", 0));
	}
}
