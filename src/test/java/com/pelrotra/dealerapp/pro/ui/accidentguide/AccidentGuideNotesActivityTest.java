package com.pelrotra.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideNotesActivityTest {

	@Test
	public void savedNotesShowWhenTheAccidentIsOpenedAgain() {
		AccidentGuideNotesActivity first = Robolectric.buildActivity(AccidentGuideNotesActivity.class).setup().get();
		EditText notes = (EditText) first.findViewById(R.id.proAccidentGuideNotesNotesTv);
		assertEquals("", notes.getText().toString());
		notes.setText("Rear-ended at the light");
		first.findViewById(R.id.proAccidentGuideNotesSaveBtn).performClick();

		ShadowActivity shadow = Shadows.shadowOf(first);
		assertTrue(first.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		long accidentId = shadow.getResultIntent().getLongExtra("accidentId", -1);
		assertTrue(accidentId > 0);

		Intent reopen = new Intent().putExtra("accidentId", accidentId);
		AccidentGuideNotesActivity second = Robolectric.buildActivity(AccidentGuideNotesActivity.class, reopen).setup().get();
		assertEquals("Rear-ended at the light",
				((EditText) second.findViewById(R.id.proAccidentGuideNotesNotesTv)).getText().toString());
	}
}
