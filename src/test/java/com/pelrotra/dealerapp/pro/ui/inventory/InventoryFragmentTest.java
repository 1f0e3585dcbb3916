/*
 * Drives the Showroom tab of the main screen under Robolectric, reached through Showroom.open
 * after start-up picks a location row. The first test checks the filter rows' default texts and
 * that the favorites area is hidden. It then checks that the search button, with no filter set,
 * starts InventoryListViewActivity with the full query suffix and vehicle count, and that the VIN
 * menu's chooser sends its second entry to QrActivity. The second test opens at location row 1 and
 * expects the VIN menu item hidden, so that item depends on which location was picked.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.QrActivity;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InventoryFragmentTest {

	@Test
	public void theShowroomOffersTheFiltersAndBrowsesAllOfTheDealersStock() throws Exception {
		InventoryFragment showroom = Showroom.open(0);
		// Showroom.texts puts " | " before each visible text, hence the leading separator; with
		// every filter at its default the last text reads Browse All rather than Search.
		assertEquals(" | All Locations | All Types | All Makes | All Models | All Years | Browse All",
				Showroom.texts(showroom.getView().findViewById(R.id.inventoryFragmentOptions)));
		assertEquals(View.GONE, showroom.favoritesLayout.getVisibility());

		showroom.searchButton.performClick();
		Intent list = Showroom.next(showroom.getActivity());
		assertEquals(InventoryListViewActivity.class.getName(), list.getComponent().getClassName());
		// With no filter chosen, the suffix carries only the inventory_id part, and numOfVehicles
		// is the 30 that the list screen later pages through.
		assertEquals("&inventory_id=5,7", list.getStringExtra("appendString"));
		assertEquals(30, list.getIntExtra("numOfVehicles", 0));

		assertTrue(Showroom.menu(showroom.getActivity()).findItem(R.id.menu_vin_scanner).isVisible());
		// Showroom.menu builds a fresh menu through onCreatePanelMenu, so the visibility asserted
		// above reflects how the activity fills its menu.
		shadowOf(showroom.getActivity()).clickMenuItem(R.id.menu_vin_scanner);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Lookup VIN", shadowOf(chooser).getTitle());
		assertEquals("Manually Enter VIN", chooser.getListView().getAdapter().getItem(0));
		// Item 0 is the manual entry; item 1 starts QrActivity tagged with the inventory origin.
		shadowOf(chooser).clickOnItem(1);
		Intent scanner = shadowOf(showroom.getActivity()).getNextStartedActivity();
		assertEquals(QrActivity.class.getName(), scanner.getComponent().getClassName());
		assertEquals("inventory", scanner.getStringExtra("fromWhatActivity"));
	}

	@Test
	public void whereTheDealerTurnedVinScanningOffTheMenuTypesTheVinInstead() throws Exception {
		InventoryFragment showroom = Showroom.open(1);
		assertFalse(Showroom.menu(showroom.getActivity()).findItem(R.id.menu_vin_scanner).isVisible());
	}
}
