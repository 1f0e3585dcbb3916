package com.pelrotra.dealerapp.pro.ui.inventory;

import com.actionbarsherlock.app.ActionBar.OnNavigationListener;

final class InventorySortListener implements OnNavigationListener {
	
	final InventoryListViewActivity activity;

	InventorySortListener(InventoryListViewActivity inventoryListViewActivity) {
		this.activity = inventoryListViewActivity;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning true tells the action bar the selection was handled. Any position outside 0 to
		// 9 changes nothing and returns false.
		boolean value = true;
		if (itemPosition == 0) { // Newest > Oldest
			// For example, position 0 sets year_DESC and position 8 sets sale-price_DESC. The
			// reload call is repeated in each branch, so an unknown position triggers no reload.
			activity.sortOrder = "year_DESC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 1) { // Oldest > Newest
			activity.sortOrder = "year_ASC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 2) { // Alphabetical: A > Z
			activity.sortOrder = "make_ASC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 3) { // Alphabetical: Z > A
			activity.sortOrder = "make_DESC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 4) { // Model: A > Z
			activity.sortOrder = "model_ASC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 5) { // Model: Z > A
			activity.sortOrder = "model_DESC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 6) { // Mileage: High > Low
			activity.sortOrder = "mileage_DESC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 7) { // Mileage: Low > High
			activity.sortOrder = "mileage_ASC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 8) { // Price: High > Low
			activity.sortOrder = "sale-price_DESC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else if (itemPosition == 9) { // Price: Low > High
			activity.sortOrder = "sale-price_ASC";
			InventoryListViewActivity.reloadInventory(this.activity);
		} else {
			value = false;
		}
		return value;
	}
	
}
