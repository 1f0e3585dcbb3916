/*
 * Follows a vehicle's star from its detail screen into the favorites list and back out. The
 * inventory screen shows its favorites link only when something is starred. The list screen opened
 * from that link titles itself by the count, and falls back to the new-vehicle list once the
 * favorites are emptied.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InventoryFavoritesTest {

	@Test
	public void theStarPutsAVehicleInTheFavoritesAndTakesItOutAgain() throws Exception {
		InventoryFragment showroom = Showroom.open(0);
		assertEquals(View.GONE, showroom.favoritesLayout.getVisibility());
		InventoryFragmentStatePager detail = Showroom.lookUp(showroom.getActivity(), "2KSP2B684SH115838");
		shadowOf(detail).clickMenuItem(R.id.inventory_detail_menu_favorites);
		// The host is paused and resumed so the inventory screen reads the favorites again after
		// the star was clicked.
		Showroom.host.pause().resume();
		assertEquals(View.VISIBLE, showroom.favoritesLayout.getVisibility());

		showroom.favoritesLayout.performClick();
		Intent favorites = shadowOf(showroom.getActivity()).getNextStartedActivity();
		ActivityController<InventoryListViewActivity> list = Robolectric.buildActivity(InventoryListViewActivity.class, favorites).setup();
		// The title carries the count, and the one row shows the starred vehicle's price, make,
		// model and mileage.
		assertEquals("Favorites (1)", list.get().getSupportActionBar().getTitle());
		assertEquals(" | $35,450.00 | Kestrel | 2025 Harrier | 15 Miles", Showroom.texts(list.get().listView.getChildAt(0)));

		// A second click on the star removes the vehicle.
		shadowOf(detail).clickMenuItem(R.id.inventory_detail_menu_favorites);
		list.pause().resume();
		assertEquals(list.get().getString(R.string.no_favorites_selected), list.get().getSupportActionBar().getTitle());
		// With no favorites left the list loads new stock instead; the wait ends once all 13 new
		// vehicles are in.
		AppCenter.waitFor(() -> list.get().items.size() == 13, 10000);
		assertEquals("new", list.get().newOrUsed);
		assertEquals(13, list.get().items.size());
	}
}
