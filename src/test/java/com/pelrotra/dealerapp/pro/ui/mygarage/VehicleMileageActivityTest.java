/*
 * Checks the mileage screen: a reading must be above the stored odometer, a valid reading and its
 * estimate are saved to the vehicle, and the screen shown next depends on the fromWhatActivity
 * extra.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleMileageActivityTest {

	/**
	 * Opens the screen for a vehicle, passing it both by name and as the chosenVehicle extra; from
	 * may be null.
	 */
	static VehicleMileageActivity open(Context c, Vehicle v, String from) {
		return Robolectric.buildActivity(VehicleMileageActivity.class, new Intent(c, VehicleMileageActivity.class)
				.putExtra("fromWhatActivity", from).putExtra("vehicleName", v.getVehicleName()).putExtra("chosenVehicle", v)).setup().get();
	}

	static Intent save(VehicleMileageActivity screen, String reading) {
		((EditText) screen.findViewById(R.id.proVehicleCurrentMileage)).setText(reading);
		screen.findViewById(R.id.proVehicleMileageSaveButton).performClick();
		// Returns the intent the save started, or null when the reading was refused.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aNewReadingMustExceedThePreviousOneAndLeadsBackToTheCaller() throws Exception {
		Context c = Garage.startUp();
		Vehicle truck = VehicleDetailFragmentTest.store(c);
		VehicleMileageActivity screen = open(c, truck, "service_guide");
		// The previous odometer appears as the hint, and the estimate field starts at 12000.
		assertEquals("Previous: 45210", ((EditText) screen.findViewById(R.id.proVehicleCurrentMileage)).getHint().toString());
		assertEquals("12000", ((EditText) screen.findViewById(R.id.proVehicleMileageEstimate)).getText().toString());

		// A reading equal to the previous one is refused because it must be strictly greater, so
		// 45210 fails against 45210 and the message ends with that value.
		assertNull(save(screen, "45210"));
		assertEquals(c.getString(R.string.please_make_sure_you_entered_mileage_is_greater_than_your_previous_mileage_of_) + "45210",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) screen.findViewById(R.id.proVehicleMileageEstimate)).setText("15000");
		// 46100 beats 45210, and since the caller is service_guide the screen returns to step one
		// with the new reading as resetOdometer.
		Intent next = save(screen, "46100");
		assertEquals(ScheduleServiceGuideStep1.class.getName(), next.getComponent().getClassName());
		assertEquals("46100", next.getStringExtra("resetOdometer"));
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		Vehicle stored = db.getVehicle("Work truck");
		assertEquals("46100", stored.getOdometer());
		assertEquals("15000", stored.getMileageEstimate());

		// With no caller named, a reading of 47000, above the stored 46100, leads to the my_garage
		// tab instead.
		Intent garage = save(open(c, stored, null), "47000");
		assertEquals(ActionBarTabs.class.getName(), garage.getComponent().getClassName());
		assertEquals("my_garage", garage.getStringExtra("tab"));
	}
}
