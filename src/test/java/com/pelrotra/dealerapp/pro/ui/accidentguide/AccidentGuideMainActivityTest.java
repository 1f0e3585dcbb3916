/*
 * Follows the accident guide's home screen through two cases: recording an accident today, and
 * finding one stored for an earlier day. The home screen's Record button sends accident id -1 when
 * no accident exists for today, and today's id once one does. Each stored accident shows as a
 * dated button in the history list that opens its own id. open() is shared by the other
 * accident-guide tests as their way in.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.AccidentDatabase;
import com.pelrotra.dealerapp.pro.ui.RoadsideAssistanceActivity;
import com.pelrotra.dealerapp.pro.ui.ToolKitFragmentTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideMainActivityTest {

	/** The accident guide as a user reaches it: the start-up, then the guide's tile on the main screen. */
	static ActivityController<AccidentGuideMainActivity> open() throws Exception {
		// tapTile returns the intent the tile started, and the class check fails early if the tile
		// at index 0 named Accident Guide leads elsewhere; setup() then runs the activity through
		// create, start and resume.
		Intent tile = ToolKitFragmentTest.tapTile(0, "Accident Guide");
		assertEquals(AccidentGuideMainActivity.class.getName(), tile.getComponent().getClassName());
		return Robolectric.buildActivity(AccidentGuideMainActivity.class, tile).setup();
	}

	@Test
	public void recordingTodaysAccidentAddsItToHistoryAndTurnsRecordIntoEdit() throws Exception {
		ActivityController<AccidentGuideMainActivity> home = open();
		Button record = (Button) home.get().findViewById(R.id.AccidentGuideMainRecordAccidentBtn);
		LinearLayout history = (LinearLayout) home.get().findViewById(R.id.accidentGuideMainHistoryLayout);
		assertEquals("Record Accident", record.getText().toString());
		assertEquals(0, history.getChildCount());

		record.performClick();
		Intent toHub = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(AccidentGuideRecordActivity.class.getName(), toHub.getComponent().getClassName());
		// -1 is the id for an accident not yet stored; the default 0 passed here would show if the
		// extra were absent.
		assertEquals(-1, toHub.getLongExtra("accidentId", 0));
		AccidentGuideRecordActivity hub = Robolectric.buildActivity(AccidentGuideRecordActivity.class, toHub).setup().get();
		hub.findViewById(R.id.AccidentGuideRecordNotesBtn).performClick();
		Intent toNotes = shadowOf(hub).getNextStartedActivityForResult().intent;
		AccidentGuideNotesActivity notes = Robolectric.buildActivity(AccidentGuideNotesActivity.class, toNotes).setup().get();
		((EditText) notes.findViewById(R.id.proAccidentGuideNotesNotesTv)).setText("Hit a deer");
		notes.findViewById(R.id.proAccidentGuideNotesSaveBtn).performClick();
		// Saving notes is what first stores the accident, so after this the hub holds a real id.
		shadowOf(hub).receiveResult(toNotes, Activity.RESULT_OK, shadowOf(notes).getResultIntent());
		long accidentId = hub.accidentId;

		// Pausing and resuming makes the home screen read the stored accidents again; without it
		// the button and history would still show their state from before the save.
		home.pause().resume();
		assertEquals("Edit Accident Info", record.getText().toString());
		assertEquals(1, history.getChildCount());
		Button today = (Button) history.getChildAt(0);
		// MMMMM gives the full month name, so today's button reads like January 02, 2020 in an
		// English locale.
		assertEquals(new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault()).format(new Date()), today.getText().toString());
		today.performClick();
		// Both the history entry and the Record button now open the same stored accident.
		assertEquals(accidentId, shadowOf(home.get()).getNextStartedActivity().getLongExtra("accidentId", 0));
		record.performClick();
		assertEquals(accidentId, shadowOf(home.get()).getNextStartedActivity().getLongExtra("accidentId", 0));

		home.get().findViewById(R.id.AccidentGuideMainRoadsideAssistanceBtn).performClick();
		assertEquals(RoadsideAssistanceActivity.class.getName(),
				shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAccidentFromAnotherDayIsListedButIsNotTodaysReport() throws Exception {
		// The row is written straight to the accidents table before the guide opens, so the first
		// resume already finds it; its 2020-01-02 date is shown reformatted as January 02, 2020.
		ContentValues row = new ContentValues();
		row.put("date", "2020-01-02");
		AccidentDatabase database = new AccidentDatabase(RuntimeEnvironment.getApplication());
		long oldId = database.getWritableDatabase().insert("accidents", null, row);
		database.close();

		AccidentGuideMainActivity home = open().get();
		Button record = (Button) home.findViewById(R.id.AccidentGuideMainRecordAccidentBtn);
		Button old = (Button) ((LinearLayout) home.findViewById(R.id.accidentGuideMainHistoryLayout)).getChildAt(0);
		assertEquals("Record Accident", record.getText().toString());
		assertEquals("January 02, 2020", old.getText().toString());

		// Because the stored accident is not from today, Record still starts a new one with -1,
		// while the old entry opens its own id.
		record.performClick();
		assertEquals(-1, shadowOf(home).getNextStartedActivity().getLongExtra("accidentId", 0));
		old.performClick();
		assertEquals(oldId, shadowOf(home).getNextStartedActivity().getLongExtra("accidentId", 0));
	}
}
