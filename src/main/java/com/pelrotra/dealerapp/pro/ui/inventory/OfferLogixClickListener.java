/*
 * Opens the deals list for the current vehicle, passing the fragment's deals, a make-and-model
 * title and the vehicle, then sends an analytics event labeled with the stock number and VIN.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class OfferLogixClickListener implements OnClickListener {
	final InventoryDetailFragment fragment;

	OfferLogixClickListener(InventoryDetailFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		Intent i = new Intent(fragment.context, OfferLogixListActivity.class);
		i.putExtra("dealsArray", fragment.offerLogixDeals);
		// Make and model are joined with one space; a null field appends the text null.
		i.putExtra("carType", new StringBuilder().append(fragment.vehicle.make)
				.append(" ").append(fragment.vehicle.model).toString());
		i.putExtra("chosenVehicle", fragment.vehicle);
		fragment.startActivity(i);

		// Sent after the activity starts; the label puts stock and VIN after a fixed prefix, in
		// the same stock_no/vin_no form the detail buttons use.
		AnalyticsHelper.sendEventToTrackers(
				fragment.context,
				"inventory_detail",
				"ui_button_press",
				new StringBuilder().append("offer_logix/stock_no=")
						.append(fragment.vehicle.stock).append("/vin_no=")
						.append(fragment.vehicle.vin).toString());
	}
}
