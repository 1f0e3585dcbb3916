/*
 * Turns a row tap in the second list of an InventoryBrowseActivity into a new LaunchInventoryTask
 * for that row.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;
import android.widget.AdapterView;

final class InventoryBrowseSecondItemListener implements AdapterView.OnItemClickListener {
	
	final InventoryBrowseActivity activity;

	InventoryBrowseSecondItemListener(InventoryBrowseActivity inventoryBrowseActivity) {
		this.activity = inventoryBrowseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		// Only the position is passed on, so the task must resolve the row itself.
		new LaunchInventoryTask(activity, position).execute();
	}

}
