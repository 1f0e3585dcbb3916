/*
 * Forwards a view tap to the held OfferLogixDetailActivity by calling that class's static
 * showRefineDialog helper with it.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;

final class DealDetailsClickListener implements View.OnClickListener {
	
	final OfferLogixDetailActivity activity;

	DealDetailsClickListener(OfferLogixDetailActivity offerLogixDetailActivity) {
		this.activity = offerLogixDetailActivity;
	}

	@Override
	public void onClick(View v) {
		OfferLogixDetailActivity.showRefineDialog(activity);
	}

}
