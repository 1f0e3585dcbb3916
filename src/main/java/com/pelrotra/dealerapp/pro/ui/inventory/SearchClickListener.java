/*
 * Starts an inventory search from the search button: it shows the progress overlay, then calls
 * startSearch, which runs NextSearchTask.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;
import android.view.View.OnClickListener;

final class SearchClickListener implements OnClickListener {
	final InventoryFragment fragment;

	SearchClickListener(InventoryFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.progressBarLayout.setVisibility(View.VISIBLE);
		fragment.startSearch();
	}
}
