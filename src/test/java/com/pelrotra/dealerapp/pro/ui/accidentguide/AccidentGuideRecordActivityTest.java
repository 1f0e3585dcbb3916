/*
 * Tests the record hub, which starts each section's screen with the current accident id and builds
 * the e-mail report from what is stored. The id begins as -1 for a new accident and is replaced by
 * any id a child screen returns, so sections opened later join the same accident. The report tests
 * store data straight through AccidentReportManager, then reach the hub from the home screen and
 * compare the full body of the send intent.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;
import com.pelrotra.dealerapp.pro.logic.models.Ambulance;
import com.pelrotra.dealerapp.pro.logic.models.FireDepartment;
import com.pelrotra.dealerapp.pro.logic.models.OtherDriver;
import com.pelrotra.dealerapp.pro.logic.models.PoliceInfo;
import com.pelrotra.dealerapp.pro.logic.models.Witness;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideRecordActivityTest {
	AccidentReportManager reports;

	@Before
	public void reportsAreKept() {
		// Built fresh before each test against the test application's context.
		reports = new AccidentReportManager(RuntimeEnvironment.getApplication());
	}

	/** The record hub the guide's Record Accident button opens: today's report, or a new one. */
	static AccidentGuideRecordActivity hub(AccidentGuideMainActivity guide) {
		// Clicks Record on the given home screen and builds the hub from the intent it started;
		// callers that resume the home screen first get the hub for today's accident.
		guide.findViewById(R.id.AccidentGuideMainRecordAccidentBtn).performClick();
		return Robolectric.buildActivity(AccidentGuideRecordActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
	}

	/**
	 * Opens a fresh home screen on every call.
	 */
	static AccidentGuideRecordActivity hub() throws Exception {
		return hub(AccidentGuideMainActivityTest.open().get());
	}

	@Test
	public void eachButtonOpensItsScreenWithTheAccidentIdAChildReturned() throws Exception {
		AccidentGuideRecordActivity hub = hub();
		ShadowActivity shadow = shadowOf(hub);
		hub.findViewById(R.id.AccidentGuideRecordEmailBtn).performClick();
		// With nothing recorded, the e-mail button starts no activity.
		assertNull(shadow.getNextStartedActivity());

		hub.findViewById(R.id.AccidentGuideRecordWitnessBtn).performClick();
		ShadowActivity.IntentForResult witnesses = shadow.getNextStartedActivityForResult();
		assertEquals(AccidentGuideWitnessActivity.class.getName(), witnesses.intent.getComponent().getClassName());
		assertEquals("witness", witnesses.intent.getStringExtra("witnessType"));
		assertEquals(-1, witnesses.intent.getLongExtra("accidentId", 0));
		// Hands back id 7 as if the witness screen had stored a new accident; every button after
		// this must pass 7 instead of -1.
		shadow.receiveResult(witnesses.intent, Activity.RESULT_OK, new Intent().putExtra("accidentId", 7L));

		// The other-party button reuses the witness screen, told apart only by the witnessType
		// extra.
		hub.findViewById(R.id.AccidentGuideRecordOtherPartyBtn).performClick();
		Intent drivers = shadow.getNextStartedActivity();
		assertEquals(AccidentGuideWitnessActivity.class.getName(), drivers.getComponent().getClassName());
		assertEquals("otherDriver", drivers.getStringExtra("witnessType"));
		assertEquals(7, drivers.getLongExtra("accidentId", 0));
		hub.findViewById(R.id.AccidentGuideRecordEmergencyPersonelBtn).performClick();
		Intent emergency = shadow.getNextStartedActivity();
		assertEquals(AccidentGuideEmergencyPersActivity.class.getName(), emergency.getComponent().getClassName());
		assertEquals(7, emergency.getLongExtra("accidentId", 0));
		hub.findViewById(R.id.AccidentGuideRecordNotesBtn).performClick();
		Intent notes = shadow.getNextStartedActivity();
		assertEquals(AccidentGuideNotesActivity.class.getName(), notes.getComponent().getClassName());
		assertEquals(7, notes.getLongExtra("accidentId", 0));
	}

	/**
	 * Asserts the hub opened from the home screen already holds the given id, then returns the
	 * body of the ACTION_SEND intent wrapped in the chooser under EXTRA_INTENT.
	 */
	private String sentReport(long accidentId) throws Exception {
		AccidentGuideRecordActivity hub = hub();
		assertEquals(accidentId, hub.accidentId);
		hub.findViewById(R.id.AccidentGuideRecordEmailBtn).performClick();
		Intent chooser = shadowOf(hub).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Accident Report", send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private String heading() {
		// The report title is today's date in the same MMMMM dd, yyyy form, uppercased and ending
		// in a newline.
		return "ACCIDENT REPORT FOR " + new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault()).format(new Date()).toUpperCase(Locale.getDefault()) + "\n";
	}

	@Test
	public void emailSendsEverySectionOfTheReport() throws Exception {
		Witness witness = new Witness();
		witness.setName("Ann Lee");
		witness.setAddress("1 Elm St");
		witness.setPhone("555-0101");
		witness.setEmail("ann@example.com");
		// Saving with accident id -1 makes a new accident, and the returned id is used below to
		// file every other section under it.
		witness.setAccidentId(-1);
		long id = reports.saveWitness(witness);
		// The positional values surface in the report as name, phone, year, make, model, license
		// number, plate, insurer, policy number and insurer phone; the two empty strings add no
		// lines.
		reports.saveOtherDriver(new OtherDriver("Bob Ray", "", "555-0202", "", id, "2009", "Ford", "Focus",
				"D123", "XYZ-1", "Acme", "P-9", "555-0303"));
		reports.savePoliceOfficer(new PoliceInfo("Port Alden PD", "Sgt. Cole", "77", "R-5", id));
		reports.saveAmbulance(new Ambulance("MedEx", "555-0404", id));
		reports.saveFireDepartment(new FireDepartment("Station 3", "", id));
		reports.saveNotes("Rain at dusk", id);

		// Sections appear in the order witnesses, other drivers, emergency personnel (police,
		// ambulance, fire department), notes, each under a starred header with blank lines between
		// entries; empty fields such as the fire department's second value leave no line, and the
		// notes end without a newline.
		assertEquals(heading()
				+ "\n***Witnesses***\n\nName: Ann Lee\nAddress: 1 Elm St\nPhone: 555-0101\nE-mail: ann@example.com\n\n"
				+ "\n***Other Drivers***\n\nName: Bob Ray\nPhone: 555-0202\nLicense Number: D123\nYear of Vehicle: 2009\n"
				+ "Make of Vehicle: Ford\nModel of Vehicle: Focus\nLicense Plate: XYZ-1\nInsurance Company: Acme\n"
				+ "Insurance Policy #: P-9\nInsurance Phone: 555-0303\n\n"
				+ "\n***Emergency Personnel***\n\n-Police Officer\nOfficer Name: Sgt. Cole\nPolice Department: Port Alden PD\nBadge Number: 77\n\n"
				+ "-Ambulance\nAmbulance Company: MedEx\nPhone Number: 555-0404\n\n"
				+ "-Fire Department\nFire Deparment: Station 3\n\n"
				+ "\n***Notes***\n\nRain at dusk", sentReport(id));
	}

	@Test
	public void reportLeavesOutSectionsAndFieldsNothingWasRecordedFor() throws Exception {
		// An ambulance saved alone with an empty phone starts the accident by itself.
		long id = reports.saveAmbulance(new Ambulance("MedEx", "", -1));

		// Only the one section with data appears, and within it only the non-empty company line.
		assertEquals(heading() + "\n***Emergency Personnel***\n\n-Ambulance\nAmbulance Company: MedEx\n\n", sentReport(id));
	}
}
