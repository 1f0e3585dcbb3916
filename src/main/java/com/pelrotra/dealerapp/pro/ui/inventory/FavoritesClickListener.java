/*
 * Opens the favorites view from the inventory screen after sending an analytics event, and chooses
 * the screen by how many favorites the fragment last loaded.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class FavoritesClickListener implements OnClickListener {
	final InventoryFragment fragment;

	FavoritesClickListener(InventoryFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		AnalyticsHelper.sendEventToTrackers(fragment.context, "inventory", "ui_button_press",
				"favoritesButton");
		// With no saved favorites the separate favorites activity opens; otherwise the list view
		// opens in favorites mode with the count, e.g. 3 favorites give newOrUsed=favorites and
		// numOfVehicles=3.
		if (fragment.favorites.size() == 0) {
			Intent intent = new Intent(fragment.getActivity(),
					InventoryFavoritesActivity.class);
			fragment.startActivity(intent);
			return;
		} else {
			Intent inventoryListViewIntent = new Intent(fragment.getActivity(),
					InventoryListViewActivity.class);
			inventoryListViewIntent.putExtra("newOrUsed", "favorites");
			inventoryListViewIntent.putExtra("numOfVehicles",
					fragment.favorites.size());
			fragment.startActivity(inventoryListViewIntent);
			return;
		}
	}
}
