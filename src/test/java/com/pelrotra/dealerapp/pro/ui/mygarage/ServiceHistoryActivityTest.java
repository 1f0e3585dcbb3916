/*
 * Builds a service history of two records for a stored truck, then drives it from the garage
 * detail screen. One record is a service request, recorded by opening ServiceHistoryActivity with
 * the mail-activity extras; the other is a drop-off saved through AppUtils. The history button,
 * once visible, opens the list for the vehicle by name. The drop-off row opens
 * VehicleDropOffActivity in history mode, and the request row opens a detail screen whose toggle
 * marks it completed and reopens the list in its new state.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.pagers.MyGaragePager;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceHistoryActivityTest {

	@Test
	public void historyButtonListsTheRecordsAndOpensARequestOrADropOff() throws Exception {
		Context c = Garage.startUp();
		Vehicle truck = VehicleDetailFragmentTest.store(c);
		// Opening the list with fromMailActivity and the request fields records the request; the
		// screen is finished right away, and the test reads the record from the database later.
		Robolectric.buildActivity(ServiceHistoryActivity.class, new Intent(c, ServiceHistoryActivity.class).putExtra("fromMailActivity", true)
				.putExtra("customerVehicleId", truck.getCustomerVehicleId()).putExtra("service_type", "Oil Change")
				.putExtra("requested_datetime", "3/14/2025 9:00 AM").putExtra("comments", "Synthetic please")).setup().get().finish();
		AppUtils.saveDropOff("77", truck.getCustomerVehicleId(), c);
		ServiceHistoryDatabase history = new ServiceHistoryDatabase(c);
		// The records are written in the background, so open is called and both records counted on
		// each poll until there are 2.
		AppCenter.waitFor(() -> { history.open(); return history.countHistory(truck.getCustomerVehicleId()) == 2; }, 10000);

		MyGaragePager pager = VehicleDetailFragmentTest.open(c, "Work truck");
		View button = pager.findViewById(R.id.proMyGarageDetailServiceHistoryBtn);
		// The history button becomes visible only some time after the detail screen opens, so the
		// click waits for it.
		AppCenter.waitFor(() -> button.getVisibility() == View.VISIBLE, 10000);
		button.performClick();
		Intent start = shadowOf(pager).getNextStartedActivity();
		assertEquals("Work truck", start.getStringExtra("vehicleName"));
		ServiceHistoryActivity list = Robolectric.buildActivity(ServiceHistoryActivity.class, start).setup().get();
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.serviceHistoryList);
		// One row per record: the drop-off at 0, then the request at 1.
		assertEquals(2, rows.getChildCount());
		String texts = Garage.texts(rows);
		assertTrue(texts, texts.endsWith(" | Drop Off | Oil Change | 3/14/2025 9:00 AM | Not Completed"));

		rows.getChildAt(0).performClick();
		Intent dropOff = shadowOf(list).getNextStartedActivity();
		assertEquals(VehicleDropOffActivity.class.getName(), dropOff.getComponent().getClassName());
		// The drop-off row passes on the id it was saved under, 77, with isHistory set.
		assertEquals("77", dropOff.getStringExtra("vehicleDropOffId"));
		assertTrue(dropOff.getBooleanExtra("isHistory", false));

		rows.getChildAt(1).performClick();
		ServiceHistoryDetailActivity detail = Robolectric.buildActivity(ServiceHistoryDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(" | Service | Oil Change | Requested Date/Time | 3/14/2025 9:00 AM | Comments | Synthetic please | Not Completed | Mark as Completed",
				Garage.texts(detail.findViewById(android.R.id.content)));
		// The toggle marks the request completed and starts the list again, which now shows
		// Completed for it.
		detail.findViewById(R.id.serviceHistoryDetailToggleButton).performClick();
		ServiceHistoryActivity again = Robolectric.buildActivity(ServiceHistoryActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(Garage.texts(again.findViewById(R.id.serviceHistoryList)).endsWith(" | Oil Change | 3/14/2025 9:00 AM | Completed"));
	}
}
