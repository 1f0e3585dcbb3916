package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.FilterType;

final class SearchOptionClickListener implements AdapterView.OnItemClickListener {

	final InventorySearchActivity activity;

	SearchOptionClickListener(InventorySearchActivity inventorySearchActivity) {
		this.activity = inventorySearchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// The first row is the "select all" option
		if (position == 0) {
			activity.selectAllCheckBox.toggle();
			// Turning select-all on clears every individual flag, so all false with select-all
			// checked means every option. Turning it off leaves the flags as they are.
			for (int x = 0; activity.selectedItems.length > x; x++) {
				if (activity.selectedItems[x] == true && activity.selectAllCheckBox.isChecked()) {
					activity.selectedItems[x] = false;
				}
			}
		}

		CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.proInventorySearchListItemCheckBox);
		// For example, tapping row 3 unchecks select-all, flips that row's checkbox and flips
		// selectedItems[2].
		if (position != 0) {
			activity.selectAllCheckBox.setChecked(false);
			if (mCheckBox.isChecked()) {
				mCheckBox.setChecked(false);
			} else {
				mCheckBox.setChecked(true);
			}
			if (activity.selectedItems[position - 1]) {
				activity.selectedItems[position - 1] = false;
			} else {
				activity.selectedItems[position - 1] = true;
			}
		}

		activity.adapter.setChecked(activity.selectedItems);

		// No setter is called for a step past MODEL, so taps there change only the adapter's
		// flags.
		if (activity.searchData.searchStep == FilterType.BASE) {
			activity.searchData.setLocationSelected(activity.selectedItems);
		} else if (activity.searchData.searchStep == FilterType.LOCATION) {
			activity.searchData.setNewUsedSelected(activity.selectedItems);
		} else if (activity.searchData.searchStep == FilterType.NEWUSED) {
			activity.searchData.setMakeSelected(activity.selectedItems);
		} else if (activity.searchData.searchStep == FilterType.MAKE) {
			activity.searchData.setModelSelected(activity.selectedItems);
		} else if (activity.searchData.searchStep == FilterType.MODEL) {
			activity.searchData.setYearSelected(activity.selectedItems);
		}
	}

}
