/*
 * Handles a view click by passing the held OfferLogixDetailActivity to its static requestQuote
 * helper; the listener keeps no other state.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;

final class DealRefreshClickListener implements View.OnClickListener {
	final OfferLogixDetailActivity activity;

	DealRefreshClickListener(OfferLogixDetailActivity offerLogixDetailActivity) {
		this.activity = offerLogixDetailActivity;
	}

	@Override
	public void onClick(View v) {
		OfferLogixDetailActivity.requestQuote(activity);
	}

}
