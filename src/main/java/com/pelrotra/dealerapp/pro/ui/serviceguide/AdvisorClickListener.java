/*
 * Saves the tapped advisor's id as the preferred service advisor, then closes the advisor screen.
 * The tap position indexes straight into the list given at construction, so that list must be the
 * one behind the ListView, in the same order.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.models.ServiceAdvisor;

import java.util.List;

/**
 * Sets the preferred service advisor
 * based on the item the user touches on the ListView.
 */
final class AdvisorClickListener implements AdapterView.OnItemClickListener {
	private final ScheduleServiceGuideServiceAdvisor advisor;
	private final List       advisors;

	AdvisorClickListener(final ScheduleServiceGuideServiceAdvisor advisor, final List advisors) {
		super();
		this.advisor = advisor;
		this.advisors = advisors;
	}

	/** {@inheritDoc} */
	@Override
	public final void onItemClick(final AdapterView adapterview, final View view, final int pos, final long id) {
		// The preference is written before finish(), so the choice is saved by the time the screen
		// closes.
		UserPrefs.setPreferredServiceAdvisorId(advisor.context, ((ServiceAdvisor) advisors.get(pos)).getId());
		advisor.finish();
	}
}
