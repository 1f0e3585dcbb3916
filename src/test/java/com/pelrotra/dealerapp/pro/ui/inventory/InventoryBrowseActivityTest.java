/*
 * Walks the inventory browser from the toolkit tile through three levels. First comes a list of
 * locations, then new-and-used choices for the picked location, then the vehicle list for that
 * choice. The counts and the list screen's items fill in while the test runs, so the test waits on
 * them before reading.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.ToolKitFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryBrowseActivityTest {

	@Test
	public void aLocationsNewAndUsedStockLeadToItsList() throws Exception {
		InventoryBrowseActivity browse = Showroom.start(ToolKitFragmentTest.tapTile(0, "Browse Inventory"));
		assertEquals(" | All | Harbor Point Motors Downtown | Harbor Point Motors Westside", Showroom.texts(browse.listView));
		browse.listView.performItemClick(browse.listView.getChildAt(2), 2, 2);
		// waitFor holds the test until the list is showing and some used stock is counted, with
		// 10000 as its limit.
		AppCenter.waitFor(() -> browse.listView.getVisibility() == View.VISIBLE && browse.usedCount > 0, 10000);
		assertEquals("3 new, 3 used | All | New | Used", browse.newCount + " new, " + browse.usedCount + " used" + Showroom.texts(browse.listView));

		// Position 2 in this second list is Used, which the list screen confirms by reading
		// newOrUsed as used.
		browse.listView.performItemClick(browse.listView.getChildAt(2), 2, 2);
		InventoryListViewActivity list = Showroom.start(Showroom.next(browse));
		AppCenter.waitFor(() -> !list.items.isEmpty(), 10000);
		// The chosen location travels as a string list extra, here [7], and the three items match
		// the three used vehicles counted before.
		assertEquals("used [7] 3", list.newOrUsed + " " + list.getIntent().getStringArrayListExtra("locationChosenArray") + " " + list.items.size());

		// The location screen lists the same two locations without the All entry.
		InventoryLocationActivity locations = Showroom.start(new Intent(browse, InventoryLocationActivity.class));
		assertEquals(" | Harbor Point Motors Downtown | Harbor Point Motors Westside", Showroom.texts(locations.findViewById(R.id.inventoryLocationsList)));
	}
}
