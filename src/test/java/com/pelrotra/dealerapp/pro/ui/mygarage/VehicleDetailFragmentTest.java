/*
 * Checks the vehicle detail pager against one stored vehicle: what it shows, where its buttons and
 * menu items lead, how a picked photo is saved, when delete is refused or confirmed, and how a
 * confirmed appointment becomes a calendar event. store writes that vehicle, and the other garage
 * tests reuse it. open starts the pager for a vehicle name and blocks until its details are drawn.
 * Tests set the status or the drop-off id through VehicleDatabase before calling open, and call
 * open again after they change it.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.pagers.MyGaragePager;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailFragmentTest {

	/**
	 * Builds the vehicle that most garage tests use and returns what addVehicle gives back, whose
	 * id an edit test later compares.
	 */
	static Vehicle store(Context c) {
		Vehicle v = new Vehicle();
		v.setName("Work truck");
		v.setYear("2025");
		v.setMake("Kestrel");
		v.setModel("Ridgeline");
		v.setVin("1KSRG25X0SP000123");
		v.setLicense("HPM 4410");
		v.setOilType("5W-30");
		v.setTireSize("265/70R17");
		v.setOdometer("45210");
		v.setACode("512501");
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		return db.addVehicle(v);
	}

	/**
	 * Starts the pager for the given vehicle name and returns once the year/model label has text,
	 * waiting at most 5000 ms, then calls AppCenter.settle before handing the pager back.
	 */
	static MyGaragePager open(Context c, String name) throws Exception {
		MyGaragePager pager = Robolectric.buildActivity(MyGaragePager.class, new Intent(c, MyGaragePager.class).putExtra("chosenVehicleName", name)).setup().get();
		AppCenter.waitFor(() -> ((TextView) pager.findViewById(R.id.myGarageDetailYearModel)).getText().length() > 0, 5000);
		AppCenter.settle();
		return pager;
	}

	@Test
	public void showsTheVehicleAndStoresAPickedPhoto() throws Exception {
		Context c = Garage.startUp();
		store(c);
		MyGaragePager pager = open(c, "Work truck");
		// The expected text joins the screen's strings with " | " in layout order, and the
		// odometer 45210 appears grouped as 45,210 Miles.
		String texts = Garage.texts(pager.findViewById(android.R.id.content));
		// Only the start and the end are compared, so whatever follows the radio code label is
		// left unchecked.
		assertTrue(texts, texts.startsWith(" | 2025 Ridgeline | 45,210 Miles | Schedule Service | Drop Off | License Plate | HPM 4410 | Oil Type | 5W-30 | Tire Size | 265/70R17 | Radio Code |"));
		assertTrue(texts, texts.endsWith(" | VIN | 1KSRG25X0SP000123"));
		assertEquals("Work truck", pager.getSupportActionBar().getTitle());

		// Customer data is synced first, and the started activity is polled for up to 10000 ms
		// rather than read at once.
		SyncHelper.syncCustomerData(c);
		pager.findViewById(R.id.proMyGarageDetailScheduleServiceBtn).performClick();
		// A one-element array lets the lambda hand back the intent it found, since captured locals
		// must be effectively final.
		Intent[] guide = new Intent[1];
		AppCenter.waitFor(() -> (guide[0] = shadowOf(pager).getNextStartedActivity()) != null, 10000);
		assertEquals(ScheduleServiceGuideStep1.class.getName(), guide[0].getComponent().getClassName());
		// The edit menu item passes the vehicle's name on to the form.
		shadowOf(pager).clickMenuItem(R.id.menu_edit_vehicle);
		Intent edit = shadowOf(pager).getNextStartedActivity();
		assertEquals(VehicleAddEditView.class.getName(), edit.getComponent().getClassName());
		assertEquals("Work truck", edit.getStringExtra("chosenVehicleName"));

		// Tapping the large image asks for a picked image through startActivityForResult.
		pager.findViewById(R.id.myGarageDetailLargeImage).performClick();
		Intent pick = shadowOf(pager).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 40 by 30 PNG is written to the files directory, so the returned file Uri points
		// at a readable image.
		File photo = new File(c.getFilesDir(), "truck.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(pager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		assertEquals(photo.getPath(), db.getVehicle("Work truck").getPhotoPath());
		// The stored path is already set when receiveResult returns, but the background image file
		// appears later, so it is polled for.
		AppCenter.waitFor(() -> c.getFileStreamPath(c.getString(R.string.my_garage_background_image)).exists(), 5000);
		assertTrue(c.getFileStreamPath(c.getString(R.string.my_garage_background_image)).exists());
	}

	@Test
	public void deleteIsRefusedWhileDroppedOffAndOtherwiseConfirmed() throws Exception {
		Context c = Garage.startUp();
		Vehicle truck = store(c);
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		// With status dropped_off, the delete menu item brings up a refusal alert.
		db.updateStatus(truck, "dropped_off");
		MyGaragePager pager = open(c, "Work truck");
		shadowOf(pager).clickMenuItem(R.id.menu_delete_vehicle);
		assertEquals(c.getString(R.string.you_cannot_delete_a_vehicle_that_is_currently_dropped_off_),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// An empty status lifts the block, and a new pager is opened before delete is tried again.
		db.updateStatus(truck, "");
		pager = open(c, "Work truck");
		shadowOf(pager).clickMenuItem(R.id.menu_delete_vehicle);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(c.getString(R.string.are_you_sure_you_want_to_delete_this_vehicle_), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the click left queued before the deletion, the
		// toast and the tab intent are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(db.getVehicle("Work truck"));
		assertEquals(c.getString(R.string.your_vehicle_has_been_deleted_), ShadowToast.getTextOfLatestToast());
		Intent tabs = shadowOf(pager).getNextStartedActivity();
		assertEquals(ActionBarTabs.class.getName(), tabs.getComponent().getClassName());
		assertEquals("my_garage", tabs.getStringExtra("tab"));
	}

	@Test
	public void aConfirmedAppointmentCanBeAddedToTheCalendar() throws Exception {
		Context c = Garage.startUp();
		Vehicle truck = store(c);
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		// Drop-off id 7002 is stored before opening, and the add-to-calendar button becomes
		// visible later, so its visibility is polled for up to 10000 ms.
		db.updateDropOffId(truck, "7002");
		MyGaragePager pager = open(c, "Work truck");
		View calendar = pager.findViewById(R.id.proMyGarageAddToCalendarBtn);
		AppCenter.waitFor(() -> calendar.getVisibility() == View.VISIBLE, 10000);
		assertEquals("Appt. Confirmed - March 21, 2025 - 9:00 AM", ((TextView) pager.findViewById(R.id.proMyGarageDetailVsmBtnDescText)).getText().toString());

		calendar.performClick();
		Intent event = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		assertEquals("vnd.android.cursor.item/event", event.getType());
		// Title, description and location are joined with "|" so one assertion checks all three
		// extras.
		assertEquals(c.getString(R.string.app_name) + "|Scheduled Service|400 Harbor Street, Port Alden, OR 97001", event.getStringExtra("title") + "|"
				+ event.getStringExtra("description") + "|" + event.getStringExtra("eventLocation"));
		// The expected start is parsed with an explicit PDT zone and Locale.US, so it does not
		// depend on the machine's zone or locale.
		long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US).parse("2025-03-21 09:00:00PDT").getTime();
		assertEquals(begin, event.getLongExtra("beginTime", 0));
		// The event spans four hours: end equals begin plus 4 × 3600 × 1000 = 14,400,000 ms.
		assertEquals(begin + 4 * 3600 * 1000, event.getLongExtra("endTime", 0));
	}
}
