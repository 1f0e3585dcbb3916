/*
 * Extends the roadside assistance adapter to report that not all items are enabled, so the
 * ListView checks isEnabled row by row instead of treating every row as clickable.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;

import com.pelrotra.dealerapp.pro.logic.adapters.RoadsideAssistanceAdapter;

import java.util.ArrayList;

final class RoadsideListAdapter extends RoadsideAssistanceAdapter {
	final RoadsideAssistanceActivity activity;

	RoadsideListAdapter(final RoadsideAssistanceActivity activity,
			final Context context, final ArrayList roadsideContacts) {
		super(context, roadsideContacts);
		this.activity = activity;
	}

	@Override
	// not every item in the list is enabled
	public final boolean areAllItemsEnabled() {
		return false;
	}

}
