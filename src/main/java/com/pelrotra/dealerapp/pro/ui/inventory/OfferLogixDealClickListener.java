package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;

final class OfferLogixDealClickListener implements AdapterView.OnItemClickListener {
	
	final OfferLogixListActivity activity;
	final OfferLogixDeal[] deals;

	OfferLogixDealClickListener(OfferLogixListActivity offerLogixListActivity,
			OfferLogixDeal[] deals) {
		this.activity = offerLogixListActivity;
		this.deals = deals;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		Intent intent = new Intent(activity.context,
				OfferLogixDetailActivity.class);
		// The row position indexes deals directly, so the rows must be in the same order as this
		// array.
		intent.putExtra("offerLogixDeal", deals[position]);
		intent.putExtra("carType",
				activity.getIntent().getStringExtra("carType"));
		intent.putExtra("chosenVehicle",
				(Parcelable) activity.getIntent().getParcelableExtra(
						"chosenVehicle"));
		activity.startActivity(intent);
	}

}
