/*
 * Drives the emergency-personnel screen the way a user does: from the record hub it opens the
 * screen, taps the police and ambulance blocks, and fills and saves the form each block opens.
 * After each save it hands the form's result back to the screen. The checks cover three steps in
 * order. A first save on a new accident gets the screen a real accident id. A second tap on the
 * same block reopens the stored entry for editing. Pressing Back returns that id to the caller.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideEmergencyPersActivityTest {

	/**
	 * Fills only the given fields, matched by index (fields[i] gets values[i]), so both arrays
	 * must be the same length. The save click has to come before receiveResult, because the intent
	 * passed back is whatever the form set as its result when saving.
	 */
	private AccidentGuideFormActivity tapAndSave(AccidentGuideEmergencyPersActivity screen, int block, int[] fields, String[] values) {
		screen.findViewById(block).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		AccidentGuideFormActivity form = Robolectric.buildActivity(AccidentGuideFormActivity.class, opened.intent).setup().get();
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		form.findViewById(R.id.accidentGuideFormSaveBtn).performClick();
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		return form;
	}

	private String shown(AccidentGuideEmergencyPersActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void policeAndAmbulanceAreStoredOnTheAccidentAndTapEditsThem() throws Exception {
		AccidentGuideRecordActivity hub = AccidentGuideRecordActivityTest.hub();
		hub.findViewById(R.id.AccidentGuideRecordEmergencyPersonelBtn).performClick();
		AccidentGuideEmergencyPersActivity screen = Robolectric.buildActivity(AccidentGuideEmergencyPersActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		AccidentGuideFormActivity form = tapAndSave(screen, R.id.proAccidentGuideEmergPersPoliceInfo,
				new int[] { R.id.accidentGuideFormPoliceDept, R.id.accidentGuideFormBadgeNum, R.id.accidentGuideFormReportNum },
				new String[] { "Port Alden PD", "77", "R-5" });
		// The hub starts a new accident, so this first form is not in edit mode; the id above 0
		// comes from the result just handed back to the screen.
		assertFalse(form.isEdit);
		assertTrue(screen.accidentId > 0);
		assertEquals("Port Alden PD", shown(screen, R.id.proAccidentGuideEmergPersPoliceDeptName));
		assertEquals("77", shown(screen, R.id.proAccidentGuideEmergPersBadgeNum));
		assertEquals("R-5", shown(screen, R.id.proAccidentGuideEmergPersReportNum));

		// Only the officer name is typed this time; the badge still showing 77 means the edit form
		// came back filled with the stored values and saving kept them.
		form = tapAndSave(screen, R.id.proAccidentGuideEmergPersPoliceInfo,
				new int[] { R.id.accidentGuideFormOfficerName }, new String[] { "Sgt. Cole" });
		assertTrue(form.isEdit);
		assertEquals("Sgt. Cole", shown(screen, R.id.proAccidentGuideEmergPersOfficerName));
		assertEquals("77", shown(screen, R.id.proAccidentGuideEmergPersBadgeNum));

		tapAndSave(screen, R.id.proAccidentGuideEmergPersAmbulanceInfo,
				new int[] { R.id.accidentGuideFormAmbulanceComp, R.id.accidentGuideFormAmbulancePhone },
				new String[] { "MedEx", "555-0404" });
		assertEquals("MedEx", shown(screen, R.id.proAccidentGuideEmergPersAmbulanceComp));
		assertEquals("555-0404", shown(screen, R.id.proAccidentGuideEmergPersAmbulancePhone));
		// Saving the ambulance block leaves the police entry on the same accident untouched.
		assertEquals("Port Alden PD", shown(screen, R.id.proAccidentGuideEmergPersPoliceDeptName));

		// Back ends the screen with the accident id as its result, which is how the hub learns an
		// id created here.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(screen.accidentId, shadowOf(screen).getResultIntent().getLongExtra("accidentId", 0));
	}
}
