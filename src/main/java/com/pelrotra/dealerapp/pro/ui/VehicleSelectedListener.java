/*
 * When a vehicle is chosen in the mail form's spinner, its make, model and year are copied into
 * the matching text fields. Clearing the selection changes nothing.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

final class VehicleSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MailActivity activity;

	private VehicleSelectedListener(MailActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument only selects this package-visible constructor, and its value is ignored.
	 */
	VehicleSelectedListener(MailActivity activity, byte unused)
	{
		this(activity);
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The spinner position indexes the activity's vehicles list, so both must keep the same
		// order.
		this.activity.makeText.setText(((Vehicle)this.activity.vehicles.get(position)).getMake());
		this.activity.modelText.setText(((Vehicle)this.activity.vehicles.get(position)).getModel());
		this.activity.yearText.setText(((Vehicle)this.activity.vehicles.get(position)).getYear());
	}

	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
