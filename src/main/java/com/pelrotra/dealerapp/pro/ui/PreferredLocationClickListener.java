/*
 * Handles a tap on a location row by saving that location's id as the preferred location, then
 * starting a task that updates customer data and closes the screen.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

final class PreferredLocationClickListener implements AdapterView.OnItemClickListener {
	
	private final PreferredLocationSelectorActivity activity;
	
	PreferredLocationClickListener(PreferredLocationSelectorActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * pos indexes activity.locations directly, so that list must be in the same order as the rows
	 * shown.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Set preferred location 
		UserPrefs.setPreferredLocation(activity.context, Integer.valueOf(((DealerSettings) activity.locations.get(pos)).id));
		
		// Update the customer data associated with this location
		new UpdateCustomerDataTask(activity).execute();			
	}	
}
