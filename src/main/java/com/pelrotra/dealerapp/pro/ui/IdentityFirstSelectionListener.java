/*
 * Keeps the activity's locationIndex equal to the position the user picks in a spinner or list.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class IdentityFirstSelectionListener implements AdapterView.OnItemSelectedListener {
	IdentityFirstSelectionListener(final IdentityActivity parentActivity) {
		this.activity = parentActivity;
	}


	final IdentityActivity activity;


	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View v, final int index, long id) {
		// The position is stored as a raw index; clearing the selection leaves the last value
		// unchanged.
		this.activity.locationIndex = index;
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
