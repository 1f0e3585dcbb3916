/*
 * Follows a note from a new vehicle's form to the notes screen and back. The form, with year, make
 * and model typed in, opens the notes screen. Saving there writes the note to the vehicle stored
 * under those three values, and the notes screen then reopens the form, whose notes button shows
 * the note.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleNotesActivityTest {

	@Test
	public void notesOfANewVehicleAreStoredAndShownOnItsForm() throws Exception {
		Context c = Garage.startUp();
		VehicleAddEditView form = Robolectric.buildActivity(VehicleAddEditView.class, new Intent(c, VehicleAddEditView.class)
				.putExtra("chosenVehicleName", "new")).setup().get();
		VehicleAddEditViewTest.type(form, R.id.proVehicleYear, "2023");
		VehicleAddEditViewTest.type(form, R.id.proVehicleMake, "Kestrel");
		VehicleAddEditViewTest.type(form, R.id.proVehicleModel, "Sparrow");
		// The notes button starts the notes screen, which is then set up from that intent; its
		// input is empty for a new vehicle.
		form.findViewById(R.id.proVehicleNotesButton).performClick();

		VehicleNotesActivity notes = Robolectric.buildActivity(VehicleNotesActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		EditText input = (EditText) notes.findViewById(R.id.proMyGarageDetailNotes);
		assertEquals("", input.getText().toString());
		input.setText("Spare key in the desk drawer");
		shadowOf(notes).clickMenuItem(R.id.menu_save);

		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		assertEquals("Spare key in the desk drawer", db.getVehicle("2023 Kestrel Sparrow").getNotes());
		// On save the notes screen starts the form again, and that form's button prefixes the note
		// with "Notes: ".
		VehicleAddEditView edit = Robolectric.buildActivity(VehicleAddEditView.class, shadowOf(notes).getNextStartedActivity()).setup().get();
		assertEquals("Notes: Spare key in the desk drawer", ((Button) edit.findViewById(R.id.proVehicleNotesButton)).getText().toString());
	}
}
