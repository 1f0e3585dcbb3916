/*
 * Tests the list screen the hub opens for witnesses or other drivers. The Add button and a tap on
 * a row each start the shared form for a result, and the list shows what the form saved. The
 * helpers build the started form by hand and pass its result back, so the list's own handling of
 * that result is exercised. The second test also shows that the two kinds are stored apart on one
 * accident.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideWitnessActivityTest {

	/** The list the hub's button (witnesses or other drivers) opens. */
	private AccidentGuideWitnessActivity list(AccidentGuideRecordActivity hub, int button) {
		hub.findViewById(button).performClick();
		return Robolectric.buildActivity(AccidentGuideWitnessActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	/**
	 * Same steps as the form helper in the emergency screen test: fields[i] gets values[i], and
	 * the save comes before the result is passed back. The form is returned so its fields can
	 * still be read.
	 */
	private AccidentGuideFormActivity fillAndSave(AccidentGuideWitnessActivity list, ShadowActivity.IntentForResult opened, int[] fields, String[] values) {
		AccidentGuideFormActivity form = Robolectric.buildActivity(AccidentGuideFormActivity.class, opened.intent).setup().get();
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		form.findViewById(R.id.accidentGuideFormSaveBtn).performClick();
		shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		return form;
	}

	private View row(AccidentGuideWitnessActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.proAccidentGuideWitnessListView);
		// Robolectric does not lay out the ListView by itself, so populateItems has to run before
		// getChildAt can return a row view; rows are fetched again after every change for the same
		// reason.
		shadowOf(listView).populateItems();
		return listView.getChildAt(position);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void witnessIsAddedToANewAccidentThenEditedInPlace() throws Exception {
		AccidentGuideWitnessActivity list = list(AccidentGuideRecordActivityTest.hub(), R.id.AccidentGuideRecordWitnessBtn);
		list.findViewById(R.id.proAccidentGuideWitnessAddBtn).performClick();
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		// Adding the first witness uses request code 100.
		assertEquals(100, add.requestCode);
		fillAndSave(list, add,
				new int[] { R.id.accidentGuideFormName, R.id.accidentGuideFormAddress, R.id.accidentGuideFormPhoneNumber, R.id.accidentGuideFormEmail },
				new String[] { "Ann Lee", "1 Elm St", "555-0101", "ann@example.com" });
		// The list started with -1 from the hub and now holds the id the form returned.
		assertTrue(list.accidentId > 0);
		View ann = row(list, 0);
		assertEquals("Ann Lee", text(ann, R.id.proWitnessItemName));
		assertEquals("1 Elm St", text(ann, R.id.proWitnessItemAddress));
		assertEquals("555-0101", text(ann, R.id.proWitnessItemPhone));
		// A witness row keeps the other-driver part of the layout hidden.
		assertEquals(View.GONE, ann.findViewById(R.id.proWitnessOtherDriverItems).getVisibility());

		shadowOf((ListView) list.findViewById(R.id.proAccidentGuideWitnessListView)).performItemClick(0);
		ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
		AccidentGuideFormActivity form = fillAndSave(list, edit,
				new int[] { R.id.accidentGuideFormName }, new String[] { "Ann Lee-Park" });
		// Only the name was typed, yet the address is still there, so the edit form starts filled
		// with the stored witness.
		assertEquals("1 Elm St", ((EditText) form.findViewById(R.id.accidentGuideFormAddress)).getText().toString());
		// Still one row: the tap edited the witness rather than adding a second.
		assertEquals(1, ((ListView) list.findViewById(R.id.proAccidentGuideWitnessListView)).getCount());
		assertEquals("Ann Lee-Park", text(row(list, 0), R.id.proWitnessItemName));
		assertEquals("555-0101", text(row(list, 0), R.id.proWitnessItemPhone));

		// Back finishes the list with RESULT_OK and its accident id, for the hub to reuse.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(list.accidentId, shadowOf(list).getResultIntent().getLongExtra("accidentId", 0));
	}

	@Test
	public void secondDriverJoinsTheSameAccidentAndEditingOneLeavesTheOtherAlone() throws Exception {
		ActivityController<AccidentGuideMainActivity> guide = AccidentGuideMainActivityTest.open();
		AccidentGuideWitnessActivity list = list(AccidentGuideRecordActivityTest.hub(guide.get()), R.id.AccidentGuideRecordOtherPartyBtn);
		int[] fields = { R.id.accidentGuideFormName, R.id.accidentGuideFormModel, R.id.accidentGuideFormInsCompany };
		list.findViewById(R.id.proAccidentGuideWitnessAddBtn).performClick();
		fillAndSave(list, shadowOf(list).getNextStartedActivityForResult(), fields, new String[] { "Bob Ray", "Focus", "Acme" });
		long accidentId = list.accidentId;
		list.findViewById(R.id.proAccidentGuideWitnessAddBtn).performClick();
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		// The second add uses request code 101.
		assertEquals(101, add.requestCode);
		fillAndSave(list, add, fields, new String[] { "Cy Dunn", "Civic", "Bestco" });
		// The second driver is filed under the accident the first one created.
		assertEquals(accidentId, list.accidentId);

		// Editing row 1 changes only that row's model; row 0 keeps Focus and row 1 keeps its
		// insurer Bestco.
		shadowOf((ListView) list.findViewById(R.id.proAccidentGuideWitnessListView)).performItemClick(1);
		fillAndSave(list, shadowOf(list).getNextStartedActivityForResult(),
				new int[] { R.id.accidentGuideFormModel }, new String[] { "Accord" });
		assertEquals(2, ((ListView) list.findViewById(R.id.proAccidentGuideWitnessListView)).getCount());
		assertEquals("Focus", text(row(list, 0), R.id.proWitnessItemModel));
		assertEquals("Accord", text(row(list, 1), R.id.proWitnessItemModel));
		assertEquals("Bestco", text(row(list, 1), R.id.proWitnessItemInsuranceCo));

		// Reaching the witness list through a resumed home screen gives the same accident id but
		// no rows, since the two drivers are not witnesses.
		AccidentGuideWitnessActivity witnesses = list(AccidentGuideRecordActivityTest.hub(guide.pause().resume().get()), R.id.AccidentGuideRecordWitnessBtn);
		assertEquals(accidentId, witnesses.accidentId);
		assertEquals(0, ((ListView) witnesses.findViewById(R.id.proAccidentGuideWitnessListView)).getCount());
	}
}
