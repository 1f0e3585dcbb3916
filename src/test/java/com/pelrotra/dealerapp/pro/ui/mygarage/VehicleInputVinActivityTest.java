/*
 * Exercises VIN entry. submit types a VIN, taps the button and waits for either a new screen or a
 * new alert. One test covers a VIN that maps to one style and the other a VIN that maps to
 * several. A single style goes straight to the vehicle form, which is then set up from the started
 * Intent and saved. Several styles go through a trim list, and the pick there becomes extras for
 * the form.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleInputVinActivityTest {

	static Intent submit(VehicleInputVinActivity screen, String vin) throws Exception {
		((EditText) screen.findViewById(R.id.proVehicleVinActivityInput)).setText(vin);
		// The dialog shown before the click is kept, so the wait below can tell a new alert from
		// an old one by identity.
		Dialog before = ShadowAlertDialog.getLatestDialog();
		screen.findViewById(R.id.proVehicleVinActivityButton).performClick();
		Intent[] next = new Intent[1];
		// Stops at whichever comes first, a started activity or a different latest dialog, within
		// 10000 ms.
		AppCenter.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null || ShadowAlertDialog.getLatestDialog() != before, 10000);
		// Null when only an alert appeared.
		return next[0];
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aTypedVinOfOneStyleFillsTheFormAndIsStoredWithItsStyleCode() throws Exception {
		Context c = Garage.startUp();
		VehicleInputVinActivity screen = Robolectric.buildActivity(VehicleInputVinActivity.class,
				new Intent(c, VehicleInputVinActivity.class).putExtra("fromWhatActivity", "myGarage")).setup().get();
		// Sixteen characters are refused for length.
		assertNull(submit(screen, "1KSSP13A5RA00456"));
		assertEquals(c.getString(R.string.the_vin_number_needs_to_be_17_characters_in_length_), alert());
		// A 17-character VIN that the lookup does not find gets its own message and starts
		// nothing.
		assertNull(submit(screen, "1KSSP13A5JA004567"));
		assertEquals(c.getString(R.string.this_vin_could_not_be_found_in_the_database_please_confirm_vin_is_correctly_entered_), alert());

		// A found VIN of one style opens the form directly, and setting up that Intent as a real
		// activity shows year, make, model, trim and VIN filled in.
		Intent form = submit(screen, "1KSSP13A5RA004567");
		assertEquals(VehicleAddEditView.class.getName(), form.getComponent().getClassName());
		VehicleAddEditView edit = Robolectric.buildActivity(VehicleAddEditView.class, form).setup().get();
		assertEquals("2024 Kestrel Sparrow S 1KSSP13A5RA004567", text(edit, R.id.proVehicleYear) + " " + text(edit, R.id.proVehicleMake) + " "
				+ text(edit, R.id.proVehicleModel) + " " + text(edit, R.id.proVehicleTrim) + " " + text(edit, R.id.proVehicleVin));
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		// Stored under year, make and model, with the style code from the lookup and the VIN as
		// typed.
		Vehicle stored = db.getVehicle("2024 Kestrel Sparrow");
		assertEquals("512411", stored.getACode());
		assertEquals("1KSSP13A5RA004567", stored.getVin());
	}

	@Test
	public void aVinOfSeveralStylesOffersTheTrimsOnce() throws Exception {
		Context c = Garage.startUp();
		VehicleInputVinActivity screen = Robolectric.buildActivity(VehicleInputVinActivity.class,
				new Intent(c, VehicleInputVinActivity.class).putExtra("fromWhatActivity", "vinReader").putExtra("vin", "1KSRG25X0SP000123")).setup().get();
		assertEquals("1KSRG25X0SP000123", ((EditText) screen.findViewById(R.id.proVehicleVinActivityInput)).getText().toString());
		Intent chooser = submit(screen, "1KSRG25X0SP000123");
		assertEquals(VehicleTrimStyleActivity.class.getName(), chooser.getComponent().getClassName());

		VehicleTrimStyleActivity trims = Robolectric.buildActivity(VehicleTrimStyleActivity.class, chooser).setup().get();
		ListView list = (ListView) trims.findViewById(R.id.proVehicleTrimStyleActivityListView);
		// The list holds exactly two trims in this order, and the count assertion rules out a
		// repeated entry.
		assertArrayEquals(new Object[] { "XT", "XL" }, new Object[] { list.getAdapter().getItem(0), list.getAdapter().getItem(1) });
		assertEquals(2, list.getAdapter().getCount());
		// Clicking position 1 picks the second trim, so the form Intent carries its trim and style
		// code along with the VIN and the name marker fromVin.
		list.performItemClick(null, 1, 1);
		Intent form = shadowOf(trims).getNextStartedActivity();
		assertEquals("fromVin", form.getStringExtra("chosenVehicleName"));
		assertEquals("XL", form.getStringExtra("trim"));
		assertEquals("512502", form.getStringExtra("aCode"));
		assertEquals("1KSRG25X0SP000123", form.getStringExtra("vin"));
	}

	/**
	 * Reads a form field by id and, like type, assumes an EditText.
	 */
	static String text(VehicleAddEditView form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}
}
