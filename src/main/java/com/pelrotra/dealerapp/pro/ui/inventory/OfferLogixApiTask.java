package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.dropoff.LeaseQuoteService;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class OfferLogixApiTask extends AsyncTask<Object, Void, Object> {
	LeaseQuoteService response;
	OfferLogixDeal deals[];
	final OfferLogixDetailActivity activity;
	String carCode;
	final String downPayment;
	String url;

	OfferLogixApiTask(OfferLogixDetailActivity offerLogixDetailActivity, String downPayment) {
		this.activity = offerLogixDetailActivity;
		this.downPayment = downPayment;
	}

	@Override
	protected void onPreExecute() {
		Inventory vehicle = (Inventory) activity.getIntent()
				.getParcelableExtra("chosenVehicle");
		activity.progressView.setVisibility(View.VISIBLE);

		// offerLogixSources is split on commas. The vehicle type is taken from the intent extra,
		// while the dealer, VIN and mileage come from activity.vehicle.
		String[] splitVehicleCodes = DealerHelper.findDealerContaining(activity.context,
				activity.vehicle.dealer).offerLogixSources.split(",");

		// With two codes, the first is for new vehicles and the second for used ones
		if (splitVehicleCodes.length == 1) {
			carCode = splitVehicleCodes[0];
		} else {
			if (vehicle.type.equals("new") && splitVehicleCodes.length > 1) {
				carCode = splitVehicleCodes[0];
			} else if (vehicle.type.equals("used")
					&& splitVehicleCodes.length > 1) {
				carCode = splitVehicleCodes[1];
			}
		}

		// Thousands separators are stripped so the odometer is sent as digits, for example 12,345
		// becomes 12345.
		String miles = activity.vehicle.mileage.replace(",", "");

		String encodedDownPayment;
		try {
			// Encoding keeps spaces and symbols in the typed value from breaking the query, for
			// example 1 000 becomes 1+000. UTF-8 is always supported, so the fallback to the raw
			// text is not expected to run.
			encodedDownPayment = URLEncoder.encode(downPayment, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodedDownPayment = downPayment;
		}

		url = activity.getString(R.string.appcenter) + "/quote/vindecoderaj.php?" + "&Source="
				+ carCode + "&" + "VIN=" + activity.vehicle.vin
				+ "&DownPayment=" + encodedDownPayment + "&Purchase="
				+ activity.deal.getPurchasePrice() + "&Odometer=" + miles + "&sxml=1"
				+ "&answerfrom=dom";

		Log.d("TEST", url);

	}

	@Override
	protected Object doInBackground(Object... params) {
		Thread.currentThread().setName(
				"OfferLogixDetailActivity - callOfferLogixApi (AsyncTask)");
		// The service is built off the UI thread, and its result is inspected only in
		// onPostExecute.
		response = new LeaseQuoteService(url, true);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Success needs a non-null response with no error. The deals array, a make-and-model label
		// and the vehicle are passed on as extras.
		if (response != null && !response.hasError()) {
			deals = response.getDeals();
			Intent intent = new Intent(this.activity.context, OfferLogixListActivity.class);
			intent.putExtra("dealsArray", deals);
			intent.putExtra("carType", activity.vehicle.make + " " + activity.vehicle.model);
			intent.putExtra("chosenVehicle",activity.vehicle);
			activity.startActivity(intent);
			activity.progressView.setVisibility(View.GONE);
		} else {
			AlertHelper.showAlert(
					activity.context,
					activity.getString(R.string.error),
					activity.getString(R.string.cannot_calculate_payments_with_value));
			activity.progressView.setVisibility(View.GONE);
		}
	}

}
