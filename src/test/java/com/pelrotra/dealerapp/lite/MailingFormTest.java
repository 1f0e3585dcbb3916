/*
 * Drives lite-build mailing forms the way a user does: each test opens the dealer card or a
 * department screen through TabWidgetTest or DeptActivityTest, follows a row's intent into
 * MailingForm with DealerActivityTest.next, fills fields by id and taps the send button. A missing
 * required field shows an alert dialog. A successful send shows a toast and finishes the form. The
 * send helper then reads back what the App Center relayed to the recipient and cuts out the one
 * mail holding a unique text, so mails sent earlier to the same address cannot match.
 */
package com.pelrotra.dealerapp.lite;

import static com.pelrotra.dealerapp.lite.DealerActivityTest.next;
import static com.pelrotra.dealerapp.lite.DealerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.DateTimeSelectorActivity;

import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs with the LiteBuild shadow, so liteOrPro reads "lite" and the lite screens are the
 * ones that start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteBuild.class)
public class MailingFormTest {

	/**
	 * JUnit runs this after every test, pass or fail, so a failing test still leaves the static
	 * drawable map empty for the next one.
	 */
	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	/**
	 * The message row on location 0's dealer card opens a general form with no vehicle section,
	 * and its mail subject carries the location's name.
	 */
	@Test
	public void aMessageFromTheCardIsSentThroughTheAppCenter() throws Exception {
		// TabWidgetTest.tab runs the whole lite start-up and returns the Dealer tab's content
		// intent, which builds the card.
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, TabWidgetTest.tab(0, "Dealer")).setup().get();
		// next takes the card and a row id and yields the intent that builds the form for that
		// row.
		MailingForm form = Robolectric.buildActivity(MailingForm.class, next(card, R.id.RelativeLayout101)).setup().get();
		assertEquals(View.GONE, form.findViewById(R.id.TableLayoutServiceVehicle).getVisibility());
		// The nanoTime suffix makes the text unique, so send finds this mail and not one left by
		// an earlier run or test.
		String question = "Is the blue wagon still there? " + System.nanoTime();
		// fill takes view ids and texts in alternating pairs.
		fill(form, R.id.EditTextServiceName, "Ann Lee", R.id.EditTextServiceEmail, "ann@example.com", R.id.EditTextServicePhone, "555-0101", R.id.EditTextServiceMessage, question);

		String mail = send(form, "sales@harborpointmotors.example", question);
		assertTrue(mail, mail.contains("<subject>Android App Customer Comment (Harbor Point Motors Downtown)</subject>"));
		assertTrue(mail, mail.contains("<name>Ann Lee</name>"));
	}

	/**
	 * The second card row on location 1 opens the service form. The test picks a time in the
	 * selector, gets the vehicle-year prompt, completes the vehicle and sends, then sends a second
	 * request without picking a time.
	 */
	@Test
	public void aServiceRequestCarriesTheVehicleAndTheChosenTime() throws Exception {
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, TabWidgetTest.tab(1, "Dealer")).setup().get();
		MailingForm form = Robolectric.buildActivity(MailingForm.class, next(card, R.id.RelativeLayout102)).setup().get();
		assertEquals("Schedule Appt", text(form, R.id.TextViewMailingFormHeader));
		assertEquals(View.GONE, form.findViewById(R.id.LinearLayoutServicePart).getVisibility());

		// The selector is built from the intent the date-time row starts. DatePicker months count
		// from zero, so month index 4 is the fifth month, and hour 14 minute 5 later reads as 2:05
		// PM in the mail.
		DateTimeSelectorActivity picker = Robolectric.buildActivity(DateTimeSelectorActivity.class, next(form, R.id.RelativeLayoutDateTimePicker)).setup().get();
		((DatePicker) picker.findViewById(R.id.DatePicker01)).updateDate(2026, 4, 12);
		((TimePicker) picker.findViewById(R.id.TimePicker01)).setHour(14);
		((TimePicker) picker.findViewById(R.id.TimePicker01)).setMinute(5);
		// This button confirms the picked values in the selector, and the first mail below carries
		// them.
		picker.findViewById(R.id.ButtonDateSend).performClick();

		String visit = "Oil change " + System.nanoTime();
		fill(form, R.id.EditTextServiceName, "Ann Lee", R.id.EditTextServiceEmail, "ann@example.com", R.id.EditTextServicePhone, "555-0101", R.id.EditTextServiceMessage, visit);
		// Name, email, phone and message are filled but the vehicle year is not, so the send stops
		// at an alert and nothing is sent.
		form.findViewById(R.id.dialog_btn).performClick();
		assertEquals("Please enter the vehicle year.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		fill(form, R.id.EditTextServiceYear, "2019", R.id.EditTextServiceMake, "Aurelia", R.id.EditTextServiceModel, "Tern");

		String mail = send(form, "westservice@harborpointmotors.example", visit);
		assertTrue(mail, mail.contains("<datetime>5/12/2026 2:05 PM</datetime>"));
		assertTrue(mail, mail.contains("<subtype>service_email</subtype>") && mail.contains("<vmodel>Tern</vmodel>"));

		// The next request, with no time picked, does not carry the earlier one's time.
		MailingForm again = Robolectric.buildActivity(MailingForm.class, next(card, R.id.RelativeLayout102)).setup().get();
		String tyres = "Tyre check " + System.nanoTime();
		// The repeat form is filled completely, vehicle included, so the only difference from the
		// first request is that no time was picked.
		fill(again, R.id.EditTextServiceName, "Ann Lee", R.id.EditTextServiceEmail, "ann@example.com", R.id.EditTextServicePhone, "555-0101", R.id.EditTextServiceMessage, tyres,
				R.id.EditTextServiceYear, "2019", R.id.EditTextServiceMake, "Aurelia", R.id.EditTextServiceModel, "Tern");
		// send waits until any toast exists, so the previous success toast must be cleared or send
		// would return before this mail went out.
		ShadowToast.reset();
		mail = send(again, "westservice@harborpointmotors.example", tyres);
		// With no time picked, the datetime tag holds "Not Entered" rather than the time chosen on
		// the earlier form.
		assertTrue(mail, mail.contains("<datetime>Not Entered</datetime>"));
	}

	/**
	 * Department forms differ by department. Sales shows the vehicle section and no time picker,
	 * while Parts hides the vehicle section and has its own message field. Both check required
	 * fields before sending.
	 */
	@Test
	public void eachDepartmentHasItsFormAndRequiredFieldsAreChecked() throws Exception {
		MailingForm sales = Robolectric.buildActivity(MailingForm.class, next(DeptActivityTest.open(1, 0, "Sales"), R.id.RelativeLayoutGenDeptMessage)).setup().get();
		assertEquals("I would like more info about...", ((EditText) sales.findViewById(R.id.EditTextServiceMessage)).getHint().toString());
		assertEquals(View.GONE, sales.findViewById(R.id.RelativeLayoutDateTimePicker).getVisibility());
		assertEquals(View.VISIBLE, sales.findViewById(R.id.TableLayoutServiceVehicle).getVisibility());
		fill(sales, R.id.EditTextServiceName, "Ann Lee", R.id.EditTextServiceEmail, "ann@example.com");
		sales.findViewById(R.id.dialog_btn).performClick();
		// With name and email set, phone is the field reported.
		assertEquals("Please enter your phone number.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		MailingForm parts = Robolectric.buildActivity(MailingForm.class, next(DeptActivityTest.open(1, 2, "Parts"), R.id.RelativeLayoutGenDeptMessage)).setup().get();
		assertEquals("ie. part #1234567", ((EditText) parts.findViewById(R.id.EditTextPartsMessage)).getHint().toString());
		assertEquals(View.GONE, parts.findViewById(R.id.TableLayoutServiceVehicle).getVisibility());
		parts.findViewById(R.id.dialog_btn).performClick();
		// With every field empty, the name is reported, so it is checked before email and phone.
		assertEquals("Please enter your name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A null latest toast shows that neither blocked attempt reached a send.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Ids and texts must alternate. An odd count throws ArrayIndexOutOfBoundsException on the last
	 * id, and an id whose view is not an EditText throws ClassCastException.
	 */
	static void fill(Activity form, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Sends the form; returns the mail the App Center relayed to that address with that text in it. */
	static String send(MailingForm form, String to, String text) throws Exception {
		// The toast is polled for, not read at once; 10000 is the limit handed to
		// AppCenter.waitFor.
		form.findViewById(R.id.dialog_btn).performClick();
		AppCenter.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals("Message sent successfully", ShadowToast.getTextOfLatestToast());
		// A successful send also finishes the form.
		assertTrue(form.isFinishing());
		// Asks the App Center's sent_mail endpoint on the loopback port for everything sent to the
		// URL-encoded address, and reads the whole UTF-8 body.
		String mails = new String(new URL("http://127.0.0.1:" + AppCenter.PORT + "/api/sent_mail?to=" + URLEncoder.encode(to, "UTF-8")).openStream().readAllBytes(), "UTF-8");
		// at > 0 fails the test when the text is absent, since indexOf then gives -1.
		int at = mails.indexOf(text);
		assertTrue(mails, at > 0);
		// Worked example: if the text starts at index 500, the slice runs from the last "<mail>"
		// before 500 up to the first "</mail>" after it. The result holds this one mail's tags
		// without the closing tag.
		return mails.substring(mails.lastIndexOf("<mail>", at), mails.indexOf("</mail>", at));
	}
}
