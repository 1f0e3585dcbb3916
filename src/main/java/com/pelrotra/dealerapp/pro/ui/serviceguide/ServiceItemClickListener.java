/*
 * Toggles service items in step two's selection. A tapped item is added to step.items if absent
 * and removed if present, so two taps on one row leave the selection unchanged. The position
 * indexes the list given at construction, which must match the adapter's order.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Get the service item the user toggled by clicking on the ListView.
 */
final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	private final ScheduleServiceGuideStep2 step;
	private final ArrayList                 items;

	ServiceItemClickListener(final ScheduleServiceGuideStep2 step, final ArrayList serviceItems) {
		super();
		this.step = step;
		this.items = serviceItems;
	}

	/** {@inheritDoc} */
	@Override
	public final void onItemClick(final AdapterView parent, final View v, final int pos, final long id) {

		if (!step.items.contains(items.get(pos))) {
			step.items.add(items.get(pos));
		} else {
			step.items.remove(items.get(pos));
		}
	}
}
