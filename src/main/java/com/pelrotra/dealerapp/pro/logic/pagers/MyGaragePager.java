/*
 * Hosts a single vehicle detail screen: on creation it records an analytics screen view, then adds
 * a VehicleDetailFragment to the activity's content area.
 */
package com.pelrotra.dealerapp.pro.logic.pagers;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleDetailFragment;

public class MyGaragePager extends SherlockFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AnalyticsHelper.trackScreen(this, "My Garage Detail");

		if (savedInstanceState != null) return;
		VehicleDetailFragment detailActivity = new VehicleDetailFragment();
		// The fragment gets the launching intent's extras as its arguments, so it sees whatever
		// the caller put in the intent.
		detailActivity.setArguments(this.getIntent().getExtras());

		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, detailActivity).commit();

	}
}
