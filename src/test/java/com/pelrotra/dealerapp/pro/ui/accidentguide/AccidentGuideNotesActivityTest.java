/*
 * Checks that notes typed for today's accident are stored and shown again when the notes screen is
 * reopened through the guide. Only the notes screen's own result is read, and it is never handed
 * back to the hub, so the second opening finds the accident through the home screen alone.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideNotesActivityTest {

	/**
	 * Goes home screen, Record button, hub, Notes button, so the notes screen gets whatever
	 * accident id the hub was given.
	 */
	private AccidentGuideNotesActivity notes(AccidentGuideMainActivity guide) {
		AccidentGuideRecordActivity hub = AccidentGuideRecordActivityTest.hub(guide);
		hub.findViewById(R.id.AccidentGuideRecordNotesBtn).performClick();
		return Robolectric.buildActivity(AccidentGuideNotesActivity.class, Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	@Test
	public void savedNotesShowWhenTheAccidentIsOpenedAgain() throws Exception {
		ActivityController<AccidentGuideMainActivity> guide = AccidentGuideMainActivityTest.open();
		AccidentGuideNotesActivity first = notes(guide.get());
		EditText notes = (EditText) first.findViewById(R.id.proAccidentGuideNotesNotesTv);
		assertEquals("", notes.getText().toString());
		notes.setText("Rear-ended at the light");
		first.findViewById(R.id.proAccidentGuideNotesSaveBtn).performClick();

		ShadowActivity shadow = Shadows.shadowOf(first);
		assertTrue(first.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// -1 is the default here so that a missing extra fails the check above 0.
		long accidentId = shadow.getResultIntent().getLongExtra("accidentId", -1);
		assertTrue(accidentId > 0);

		// Resuming the home screen lets its Record button pick up today's accident, and the second
		// notes screen must open with that id and the saved text.
		AccidentGuideNotesActivity second = notes(guide.pause().resume().get());
		assertEquals(accidentId, second.getIntent().getLongExtra("accidentId", -1));
		assertEquals("Rear-ended at the light",
				((EditText) second.findViewById(R.id.proAccidentGuideNotesNotesTv)).getText().toString());
	}
}
