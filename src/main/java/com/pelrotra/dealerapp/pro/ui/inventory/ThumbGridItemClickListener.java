/*
 * Opens InventoryImageActivity when a grid thumbnail is tapped, handing it the vehicle's large
 * photos and the tapped index.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ThumbGridItemClickListener implements AdapterView.OnItemClickListener {
	
	final InventoryThumbGridActivity activity;

	ThumbGridItemClickListener(InventoryThumbGridActivity inventoryThumbGridActivity) {
		this.activity = inventoryThumbGridActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent i = new Intent(activity, InventoryImageActivity.class);
		// The new screen gets the held activity's vehicle.photosLarge as "photos" and the grid
		// position as "nChosenImage", so tapping the third cell passes 2.
		i.putExtra("photos", activity.vehicle.photosLarge);
		i.putExtra("nChosenImage", position);
		activity.startActivity(i);
	}

}
