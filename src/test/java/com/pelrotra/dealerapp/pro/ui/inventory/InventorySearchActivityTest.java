/*
 * Walks InventorySearchActivity, the step-by-step filter screen that a Showroom filter row opens.
 * Helpers read a step's option texts from its adapter, tap a row, and open the screen by capturing
 * the intent the Showroom starts for a result. One test checks that each Next narrows the
 * following step to what matches the picks so far, and that the final step opens the list with the
 * built query. Another checks that the select-all row toggles with the options and that Back hands
 * the picks to the Showroom. A third checks that without a network Next shows an error and the
 * step stays put.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.FilterType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InventorySearchActivityTest {

	/** The options the step lists, once they have come. */
	static List<Object> options(InventorySearchActivity search, List<Object> before) throws Exception {
		List<Object> shown = new ArrayList<>();
		AppCenter.waitFor(() -> {
			// Cleared on each poll so rows read during an earlier, unfinished load don't pile up.
			shown.clear();
			ListAdapter rows = search.optionsListView.getAdapter();
			// Position 0 is skipped because it is the select-all row, as the tap tests below show;
			// the null check covers the moment before an adapter is set.
			for (int i = 1; rows != null && i < rows.getCount(); i++) {
				shown.add(((TextView) rows.getView(i, null, search.optionsListView).findViewById(R.id.proInventorySearchListItemText)).getText().toString());
			}
			// Passing the previous step's options makes the wait last until the list actually
			// changes, instead of returning the old step's rows at once.
			return !shown.isEmpty() && !shown.equals(before);
		}, 10000);
		return shown;
	}

	static void tap(InventorySearchActivity search, int row) {
		// View, position and id all use the same index, so this only works for rows that are laid
		// out as children of the list.
		search.optionsListView.performItemClick(search.optionsListView.getChildAt(row), row, row);
	}

	static InventorySearchActivity open(InventoryFragment showroom, int row) throws Exception {
		showroom.getView().findViewById(row).performClick();
		// The same start also sits in the plain started-activity queue; popping it here keeps a
		// later Showroom.next from returning this intent instead of the one it waits for.
		Intent step = shadowOf(showroom.getActivity()).getNextStartedActivityForResult().intent;
		shadowOf(showroom.getActivity()).getNextStartedActivity();
		return Showroom.start(step);
	}

	@Test
	public void eachStepOffersWhatMatchesTheChoicesSoFarAndTheLastOpensTheMatches() throws Exception {
		InventorySearchActivity search = open(Showroom.open(0), R.id.inventoryFragmentLocations);
		List<Object> shown = options(search, null);
		assertEquals("[Harbor Point Motors Downtown, Harbor Point Motors Westside]", shown.toString());
		String[] picks = { "[new, used]", "[Aurelia, Kestrel]", "[Harrier, Osprey, Ridge R&T, Tern]", "[2019]" };
		// Rows count the select-all row at 0, so 1 is the first option and 2 the second; each pick
		// narrows the next step's list checked in picks.
		int[] rows = { 1, 2, 2, 3 };
		for (int i = 0; i < picks.length; i++) {
			tap(search, rows[i]);
			search.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next).performClick();
			assertEquals(picks[i], (shown = options(search, shown)).toString());
		}
		tap(search, 1);
		search.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next).performClick();
		Intent list = Showroom.next(search);
		// The model value is URL-encoded, so its & becomes %26 and can't split the query.
		assertEquals("&inventory_id=5&new_used=used&make=Kestrel&model=Ridge R%26T&year=2019", list.getStringExtra("appendString"));
		// Only one vehicle matches all five picks.
		assertEquals(1, list.getIntExtra("numOfVehicles", 0));
		assertTrue(search.isFinishing());
	}

	@Test
	public void selectAllDropsTheChoicesAndBackCarriesThemToTheShowroom() throws Exception {
		InventoryFragment showroom = Showroom.open(0);
		InventorySearchActivity search = open(showroom, R.id.inventoryFragmentNewAndUsed);
		assertEquals("[new, used]", options(search, null).toString());
		tap(search, 1);
		assertFalse(search.selectAllCheckBox.isChecked());
		// Tapping the select-all row checks the box again; the tap on row 2 that follows picks
		// only the second option.
		tap(search, 0);
		assertTrue(search.selectAllCheckBox.isChecked());
		tap(search, 2);
		search.onBackPressed();
		// Robolectric doesn't hand a finished activity's result to its caller by itself, so the
		// code and intent the step set on Back are delivered to the Showroom's activity here.
		shadowOf(showroom.getActivity()).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// Only the second option survives, and once a filter is set the last text reads Search
		// instead of Browse All.
		assertEquals(" | All Locations | used | All Makes | All Models | All Years | Search", Showroom.texts(showroom.getView().findViewById(R.id.inventoryFragmentOptions)));

		search = open(showroom, R.id.inventoryFragmentMakes);
		assertEquals("[Aurelia, Kestrel]", options(search, null).toString());
		// The search button applies the picks made so far without going through the remaining
		// steps, and the earlier choice of used carries into its suffix.
		search.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_search).performClick();
		Intent list = Showroom.next(search);
		assertEquals("&inventory_id=5,7&new_used=used", list.getStringExtra("appendString"));
		assertEquals(17, list.getIntExtra("numOfVehicles", 0));
	}

	@Test
	public void withoutANetworkNextSaysSoAndTheStepStays() throws Exception {
		InventorySearchActivity search = open(Showroom.open(0), R.id.inventoryFragmentNewAndUsed);
		List<Object> shown = options(search, null);
		// Clearing the active network makes the connectivity check report offline before Next is
		// pressed.
		shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next).performClick();
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		assertEquals("Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The step stays on LOCATION and the options match the ones read before, so a failed Next
		// neither advances nor reloads the step.
		assertEquals(FilterType.LOCATION, search.searchData.searchStep);
		assertEquals(shown, options(search, null));
	}
}
