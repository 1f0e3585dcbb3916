/*
 * Loads the button list for the detail screen off the main thread, then builds the buttons into
 * the fragment's root view.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

final class ThumbnailLoadTask extends AsyncTask {
	final InventoryDetailFragment fragment;
	com.pelrotra.dealerapp.pro.logic.models.ButtonItem[] buttons;

	ThumbnailLoadTask(InventoryDetailFragment fragment) {
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object params[]) {
		// This thread name matches one that InventoryFragment.onResume looks for in its debug
		// thread log.
		Thread.currentThread().setName(
				"InventoryDetailFragment - GetInventoryButtonOrder (AsyncTask)");
		buttons = DealerHelper.getButtonItems(fragment.context);
		// onPostExecute ignores this return value and reads the buttons field instead.
		return true;
	}

	protected final void onPostExecute(Object result) {
		// Assigned before setupDetailButtons so that the click listeners index into the new array.
		fragment.detailButtons = buttons;
		fragment.setupDetailButtons(fragment.rootView);
	}
}
