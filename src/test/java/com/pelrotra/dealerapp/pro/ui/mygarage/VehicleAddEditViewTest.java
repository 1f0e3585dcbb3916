/*
 * Drives the vehicle form screen under Robolectric in two cases: a new manual entry that is
 * checked field by field on each save and then stored, and an edit of a stored vehicle that
 * carries a style code. Each test sets up app state with Garage.startUp and builds the activity
 * from an Intent whose extras pick the case. It then types into fields, presses the save menu
 * item, and reads the result back through VehicleDatabase. The two helpers type into a field by id
 * and read the message of the newest alert, and the notes test reuses them.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleAddEditViewTest {

	/**
	 * Replaces the field's text by id; the cast assumes the id names an EditText in the form's
	 * layout.
	 */
	static void type(VehicleAddEditView form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Reads the most recent AlertDialog, so right after a save it yields the message that save
	 * raised.
	 */
	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void newVehicleIsValidatedThenStoredUnderItsYearMakeModel() throws Exception {
		Context c = Garage.startUp();
		Intent start = new Intent(c, VehicleAddEditView.class).putExtra("fromWhatActivity", "myGarage")
				.putExtra("chosenVehicleName", "new").putExtra("entryType", "manualEntry");
		VehicleAddEditView form = Robolectric.buildActivity(VehicleAddEditView.class, start).setup().get();
		// A manual entry shows this notice as soon as the screen is set up, before any save.
		assertEquals(c.getString(R.string.only_the_year_make_model_vin_style_trim_will_be_sent), alert());

		// Validation goes year, then make, then model, one message per save: 1908 is refused
		// first, and once the year is 2024 the next save stops at the missing make.
		type(form, R.id.proVehicleYear, "1908");
		shadowOf(form).clickMenuItem(R.id.menu_save);
		// Only the start is compared, so the message may carry more text after this string.
		assertTrue(alert().startsWith(c.getString(R.string.please_provide_a_valid_year_)));
		type(form, R.id.proVehicleYear, "2024");
		shadowOf(form).clickMenuItem(R.id.menu_save);
		assertEquals(c.getString(R.string.please_provide_your_vehicle_s_make), alert());
		type(form, R.id.proVehicleMake, "Kestrel");
		shadowOf(form).clickMenuItem(R.id.menu_save);
		assertEquals(c.getString(R.string.please_provide_your_vehicle_s_model), alert());
		// No save so far passed validation, so no activity was started.
		assertNull(shadowOf(form).getNextStartedActivity());

		type(form, R.id.proVehicleModel, "Sparrow");
		type(form, R.id.proVehicleLicense, "KST 102");
		// One click on the default toggle makes the stored default flag the string true.
		form.findViewById(R.id.proVehicleDefaultToggleButton).performClick();
		shadowOf(form).clickMenuItem(R.id.menu_save);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(ActionBarTabs.class.getName(), next.getComponent().getClassName());
		assertEquals("my_garage", next.getStringExtra("tab"));
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		// With no name typed, the vehicle is stored under the year, make and model typed above,
		// joined by single spaces.
		Vehicle stored = db.getVehicle("2024 Kestrel Sparrow");
		assertEquals("KST 102", stored.getLicense());
		assertEquals("true", stored.getDefaultFlag());
		assertEquals("manualEntry", stored.getEntryType());
	}

	@Test
	public void editingAVehicleWithAStyleCodeKeepsYearMakeModelTrimFixed() throws Exception {
		Context c = Garage.startUp();
		// The shared fixture stores a vehicle named Work truck with a style code, and the form
		// opens in edit mode for that name.
		Vehicle truck = VehicleDetailFragmentTest.store(c);
		VehicleAddEditView form = Robolectric.buildActivity(VehicleAddEditView.class,
				new Intent(c, VehicleAddEditView.class).putExtra("chosenVehicleName", "Work truck")).setup().get();
		assertEquals("Kestrel", ((EditText) form.findViewById(R.id.proVehicleMake)).getText().toString());
		// Stored values fill the fields, and the required marker for make is hidden.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.proVehicleMakeRequired).getVisibility());
		// Year, make, model and trim take no typing for this vehicle, while oil type stays
		// editable.
		for (int id : new int[] { R.id.proVehicleYear, R.id.proVehicleMake, R.id.proVehicleModel, R.id.proVehicleTrim }) {
			assertEquals(InputType.TYPE_NULL, ((EditText) form.findViewById(id)).getInputType());
		}
		assertTrue(((EditText) form.findViewById(R.id.proVehicleOilType)).getInputType() != InputType.TYPE_NULL);

		type(form, R.id.proVehicleOilType, "0W-20");
		shadowOf(form).clickMenuItem(R.id.menu_save);
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		Vehicle stored = db.getVehicle("Work truck");
		assertEquals("0W-20", stored.getOilType());
		// Saving updates the same row: the id and style code are unchanged, and the typed oil type
		// is stored.
		assertEquals(truck.getVehicleId(), stored.getVehicleId());
		assertEquals("512501", stored.getACode());
	}
}
