/*
 * Exercises InventoryListViewActivity as Browse All opens it with 30 vehicles to show. The first
 * test checks paging: a page holds 20 rows, and selecting the last loaded row fetches the
 * remaining 10. Selecting the end of the full list adds nothing more. The second test walks the
 * ten action-bar sort orders and records which stock number comes first under each.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryListViewActivityTest {

	@Test
	public void theListLoadsTwentyAtATimeAsItScrollsToTheEnd() throws Exception {
		InventoryListViewActivity list = Showroom.browseAll(Showroom.open(0));
		assertEquals(20, list.items.size());
		assertEquals(" | $27,495.00 | Kestrel | 2025 Tern | 12 Miles", Showroom.texts(list.listView.getChildAt(0)));

		list.listView.setSelection(19);
		// Loading runs in the background, so the wait needs both a longer list and the progress
		// row hidden again; 30 in all means the second page brings only 10.
		AppCenter.waitFor(() -> list.items.size() > 20 && list.progressLayout.getVisibility() == View.GONE, 10000);
		assertEquals(30, list.items.size());
		list.listView.setSelection(29);
		AppCenter.settle();
		// Scrolling to the last of all 30 rows leaves the page counter at 2 and the list at 30, so
		// no third page is appended.
		assertEquals(2, list.page);
		assertEquals(30, list.items.size());
	}

	@Test
	public void eachOfTheTenSortOrdersPutsItsVehicleFirst() throws Exception {
		InventoryListViewActivity list = Showroom.browseAll(Showroom.open(0));
		List<String> first = new ArrayList<>();
		first.add(((Inventory) list.items.get(0)).stock);
		for (int order = 1; order < 10; order++) {
			// Each navigation index picks a sort order; settle lets the reload finish before item
			// 0 is read, or the previous order's first vehicle would be recorded.
			list.getSupportActionBar().setSelectedNavigationItem(order);
			AppCenter.settle();
			first.add(((Inventory) list.items.get(0)).stock);
		}
		assertEquals("[N5001, U5020, N5007, N5001, N5003, N5008, U5020, N5010, N7026, N5006]", first.toString());
		// After the last order the first row is a vehicle shown as Call for Price instead of an
		// amount.
		assertEquals(" | Call for Price | Kestrel | 2025 Ridge R&T | 9 Miles", Showroom.texts(list.listView.getChildAt(0)));
	}
}
