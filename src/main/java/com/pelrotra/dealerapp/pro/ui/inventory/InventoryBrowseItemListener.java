/*
 * Turns a row tap in an InventoryBrowseActivity list into a new HandleNewUsedAllTask for that row.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;
import android.widget.AdapterView;

final class InventoryBrowseItemListener implements AdapterView.OnItemClickListener {
	
	final InventoryBrowseActivity activity;

	InventoryBrowseItemListener(InventoryBrowseActivity inventoryBrowseActivity) {
		this.activity = inventoryBrowseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		// Only the row position reaches the task; the clicked view and row id are not used.
		new HandleNewUsedAllTask(activity, position).execute();
	}
	
}
