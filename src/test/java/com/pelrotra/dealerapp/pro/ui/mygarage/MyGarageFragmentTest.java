/*
 * Hosts MyGarageFragment in a bare SherlockFragmentActivity and checks its empty and filled
 * states. With an empty garage, the add-vehicle tap first leads to IdentityActivity. Once customer
 * data is synced, the same tap opens a chooser of four ways to add a vehicle, and the first starts
 * VIN entry tagged as coming from the garage. With stored vehicles, the list shows each one's
 * year, make and model, an icon where a photo path is set, and a tap opens MyGaragePager for that
 * vehicle by name.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.pagers.MyGaragePager;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyGarageFragmentTest {

	static SherlockFragmentActivity show(MyGarageFragment fragment) {
		// A plain host is enough because the fragment is added by hand, not through the app's
		// tabs.
		SherlockFragmentActivity host = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Running the pending transactions applies the commit at once, so the fragment's views
		// exist when the caller reads them.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void emptyGarageAsksForAProfileThenOffersTheWaysToAddAVehicle() throws Exception {
		Context c = Garage.startUp();
		SherlockFragmentActivity host = show(new MyGarageFragment());
		assertEquals(" | You have no vehicles in your garage | Tap here to add a vehicle", Garage.texts(host.findViewById(android.R.id.content)));

		host.findViewById(R.id.proMyGarageTabEmptyAddVehicle).performClick();
		// Without customer data the add tap goes to IdentityActivity instead of offering the ways
		// to add.
		assertEquals(IdentityActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		// After syncCustomerData the same tap shows the chooser, so the customer data is what
		// gated it.
		SyncHelper.syncCustomerData(c);
		host.findViewById(R.id.proMyGarageTabEmptyAddVehicle).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView options = chooser.getListView();
		assertEquals("Add a new vehicle", shadowOf(chooser).getTitle().toString());
		assertEquals(4, options.getAdapter().getCount());
		assertEquals("Manually Enter VIN", options.getAdapter().getItem(0));
		options.performItemClick(null, 0, 0);
		Intent vin = shadowOf(host).getNextStartedActivity();
		assertEquals(VehicleInputVinActivity.class.getName(), vin.getComponent().getClassName());
		assertEquals("myGarage", vin.getStringExtra("fromWhatActivity"));
	}

	@Test
	public void storedVehiclesAreListedAndOpenTheirDetail() throws Exception {
		Context c = Garage.startUp();
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		Vehicle truck = new Vehicle();
		truck.setName("Work truck");
		truck.setYear("2025");
		truck.setMake("Kestrel");
		truck.setModel("Ridgeline");
		db.addVehicle(truck);
		File photo = new File(c.getFilesDir(), "suv.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real PNG file is written so the stored photo path points at an image that can be
			// decoded.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Vehicle suv = new Vehicle();
		suv.setName("Family SUV");
		suv.setYear("2024");
		suv.setMake("Aurelia");
		suv.setModel("Vela");
		suv.setPhotoPath(photo.getPath());
		db.addVehicle(suv);

		SherlockFragmentActivity host = show(new MyGarageFragment());
		ListView list = (ListView) host.findViewById(R.id.myGarageListView);
		// populateItems lays out the adapter's rows so getChildAt and the texts below can see
		// them.
		shadowOf(list).populateItems();
		// The truck has no photo path and shows the No Image text; the SUV, added second, is
		// listed second.
		assertEquals(" | No Image | 2025 | Kestrel | Ridgeline | 2024 | Aurelia | Vela", Garage.texts(list));
		// Row 1 is the SUV, whose photo path makes its icon visible.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.myGarageIcon).getVisibility());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(MyGaragePager.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the vehicle's stored name, not its position in the list.
		assertEquals("Work truck", detail.getStringExtra("chosenVehicleName"));
	}
}
