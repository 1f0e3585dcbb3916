/*
 * Covers vehicles stored without a style code and the flows that make the user confirm one. A
 * helper saves a vehicle with only its name, year, make, model and VIN. The first test opens the
 * edit form, accepts the update prompt, and checks that the style picked on VehicleYMMActivity is
 * stored. The second builds the migration intent through ApiClient for the service guide and
 * checks the stored code, trim and VIN, and that the guide restarts with a success flag. The third
 * starts from a mileage entry, goes through year, make, model and style, saves the form and then
 * the mileage, and checks that no second prompt appears.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MigrateVehicleTaskTest {

	/**
	 * No trim or style code is set; the tests rely on that gap to bring up the update prompt.
	 */
	static Vehicle storeWithoutStyle(Context c) {
		Vehicle suv = new Vehicle();
		suv.setName("Family SUV");
		suv.setYear("2024");
		suv.setMake("Aurelia");
		suv.setModel("Vela");
		suv.setVin("5AUVL32C7RA100200");
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		// The returned vehicle is what the tests hand to ApiClient and the mileage screen, so they
		// use it rather than the local object.
		return db.addVehicle(suv);
	}

	@Test
	public void editingAVehicleWithoutStyleAsksToConfirmItsStyle() throws Exception {
		Context c = Garage.startUp();
		storeWithoutStyle(c);
		// The form finds the vehicle by name, so this extra must match the name stored by the
		// helper.
		VehicleAddEditView form = Robolectric.buildActivity(VehicleAddEditView.class,
				new Intent(c, VehicleAddEditView.class).putExtra("chosenVehicleName", "Family SUV")).setup().get();
		// The prompt appears after the form's own check has run, hence the wait rather than a
		// direct read.
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().startsWith(c.getString(R.string.we_need_you_to_update_some_of_your_vehicle_information_)));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the button's handler run and start the next screen before
		// its intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent confirm = shadowOf(form).getNextStartedActivity();
		assertEquals(VehicleYMMActivity.class.getName(), confirm.getComponent().getClassName());
		// The edit-form path and getMigrationIntent below both send ymmNeeded 3, and that screen
		// opens on the confirm-style list.
		assertEquals(3, confirm.getIntExtra("ymmNeeded", 0));

		VehicleYMMActivity screen = Robolectric.buildActivity(VehicleYMMActivity.class, confirm).setup().get();
		List<Object> styles = VehicleYMMActivityTest.items(screen, c.getString(R.string.please_confirm_vehicle_style));
		VehicleYMMActivityTest.pick(screen, styles, "Base 4dr SUV FWD");
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		// The style is picked by its text, and its code is what the stored vehicle now holds.
		assertEquals("522401", db.getVehicle("Family SUV").getACode());
	}

	@Test
	public void theServiceGuideMigrationStoresTheConfirmedStyleAndReturnsToTheGuide() throws Exception {
		Context c = Garage.startUp();
		Vehicle suv = storeWithoutStyle(c);
		// The service_guide origin decides where the screen goes after the pick,
		// ScheduleServiceGuideStep1 as asserted below.
		Intent confirm = new ApiClient(c).getMigrationIntent(suv, "service_guide");
		assertEquals(3, confirm.getIntExtra("ymmNeeded", 0));
		VehicleYMMActivity screen = Robolectric.buildActivity(VehicleYMMActivity.class, confirm).setup().get();
		VehicleYMMActivityTest.pick(screen, VehicleYMMActivityTest.items(screen, c.getString(R.string.please_confirm_vehicle_style)), "Touring 4dr SUV AWD");

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ScheduleServiceGuideStep1.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("displaySuccessMessage", false));
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		Vehicle stored = db.getVehicle("Family SUV");
		// Code and trim come from the pick, while the VIN stored by the helper is unchanged.
		assertEquals("522402 Touring 4dr SUV AWD 5AUVL32C7RA100200", stored.getACode() + " " + stored.getTrim() + " " + stored.getVin());
	}

	@Test
	public void aMileageEntryForAVehicleWithoutStyleGoesThroughTheListsAndBack() throws Exception {
		Context c = Garage.startUp();
		Vehicle suv = storeWithoutStyle(c);
		VehicleMileageActivity mileage = VehicleMileageActivityTest.open(c, suv, "service_guide");
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		// Accepting the mileage screen's prompt opens the lists; unlike the style-only path above,
		// this one starts at the year list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		VehicleYMMActivity screen = Robolectric.buildActivity(VehicleYMMActivity.class, shadowOf(mileage).getNextStartedActivity()).setup().get();
		VehicleYMMActivityTest.pick(screen, VehicleYMMActivityTest.items(screen, "Year"), "2024");
		VehicleYMMActivityTest.pick(screen, VehicleYMMActivityTest.items(screen, "Make"), "Aurelia");
		VehicleYMMActivityTest.pick(screen, VehicleYMMActivityTest.items(screen, "Model"), "Vela");
		VehicleYMMActivityTest.pick(screen, VehicleYMMActivityTest.items(screen, "Style"), "Base 4dr SUV FWD");
		// After the style pick the lists hand over to the edit form, which still shows the stored
		// vehicle name.
		VehicleAddEditView form = Robolectric.buildActivity(VehicleAddEditView.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("Family SUV", VehicleInputVinActivityTest.text(form, R.id.proVehicleVehicleName));
		shadowOf(form).clickMenuItem(R.id.menu_save);

		// The latest dialog is recorded before the second mileage save, so the later check can
		// tell whether a new one appeared.
		Dialog prompt = ShadowAlertDialog.getLatestDialog();
		VehicleMileageActivity again = Robolectric.buildActivity(VehicleMileageActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		VehicleMileageActivityTest.save(again, "12800");
		AppCenter.settle();
		// The same dialog is still the latest, so saving the mileage with the style now stored
		// shows no further prompt.
		assertEquals(prompt, ShadowAlertDialog.getLatestDialog());
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		Vehicle stored = db.getVehicle("Family SUV");
		// The picked style's code and the 12800 reading are both stored against the same vehicle
		// name.
		assertEquals("522401 12800", stored.getACode() + " " + stored.getOdometer());
	}
}
