/*
 * Round-trips a garage vehicle through a Parcel. Every garage field is set and written, the parcel
 * is rewound, and the vehicle is read back through CREATOR. All fields are then joined into one
 * string, so a single assertion shows any field lost or read out of order.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

	@Test
	public void aGarageVehicleKeepsItsGarageFieldsThroughAParcel() {
		Vehicle v = new Vehicle();
		v.setVehicleId(7);
		v.setName("Work truck");
		v.setNotes("Spare key in the desk drawer");
		v.setOdometer("45210");
		v.setMileageEstimate("15000");
		v.setACode("512501");
		v.setTrim("XT");
		v.setWarranty("XT 4dr Crew Cab 4WD");
		v.setDropOffId(77);
		v.setCustomerVehicleId(7);
		v.setDropOffStatus("pending");
		v.setPhotoPath("/sdcard/truck.png");
		v.setDefaultFlag("true");
		Parcel parcel = Parcel.obtain();
		v.writeToParcel(parcel, 0);
		// Writing leaves the position at the end of the data, so it must go back to 0 before
		// reading.
		parcel.setDataPosition(0);
		Vehicle back = (Vehicle) Vehicle.CREATOR.createFromParcel(parcel);
		// The expected string lists the values in the same order as the setters above, so a field
		// read back in the wrong slot changes the string.
		assertEquals("7 Work truck|Spare key in the desk drawer|45210|15000|512501|XT|XT 4dr Crew Cab 4WD|77|7|pending|/sdcard/truck.png|true",
				back.getVehicleId() + " " + back.getVehicleName() + "|" + back.getNotes() + "|" + back.getOdometer() + "|" + back.getMileageEstimate() + "|"
						+ back.getACode() + "|" + back.getTrim() + "|" + back.getWarranty() + "|" + back.getDropOffId() + "|" + back.getCustomerVehicleId() + "|"
						+ back.getDropOffStatus() + "|" + back.getPhotoPath() + "|" + back.getDefaultFlag());
	}
}
