/*
 * Handles taps on the action buttons of a vehicle detail screen, where the id of each button's
 * LinearLayout is the index of that button in the fragment's detailButtons array. A tap first
 * sends an analytics event. It then matches the button type, ignoring case, and acts on it: it
 * opens the more-details screen, dials the sales contact, opens a message, credit or test-drive
 * form, opens a web history report or starts the loan calculator, each fed with the fragment's
 * current vehicle. A type that matches no branch only sends the analytics event.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.ui.LoanCalculatorActivity;
import com.pelrotra.dealerapp.pro.ui.MailActivity;

final class DetailButtonClickListener implements OnClickListener {
	final InventoryDetailFragment fragment;
	/**
	 * The tapped button row; its view id must be a valid index into fragment.detailButtons, which
	 * ThumbnailLoadTask fills, otherwise every lookup in onClick fails.
	 */
	final LinearLayout layout;

	DetailButtonClickListener(InventoryDetailFragment fragment, LinearLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	public final void onClick(View view) {
		// The event label joins the type, stock and VIN, e.g. type phone, stock 123 and VIN ABC
		// give phone/stock_no=123/vin_no=ABC.
		AnalyticsHelper.sendEventToTrackers(
				fragment.context,
				"inventory_detail",
				"inventory_item_action",
				new StringBuilder()
						.append(
								fragment.detailButtons[layout.getId()].getType())
						.append("/stock_no=").append(fragment.vehicle.stock)
						.append("/vin_no=").append(fragment.vehicle.vin)
						.toString());
		// Each branch reads the type from the array again; all comparisons ignore case, so Details
		// or DETAILS also land here.
		if (fragment.detailButtons[layout.getId()].getType().equalsIgnoreCase(
				"details")) {
			Intent i = new Intent(fragment.getActivity(),
					InventoryMoreDetailsActivity.class);
			i.putExtra("nChosenVehicle", fragment.vehicle);
			// Started for a result with request code 0, so any result comes back to the fragment
			// rather than the activity.
			fragment.startActivityForResult(i, 0);
		}

		else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("phone")) {
			// Devices without the telephony feature get a long toast instead of a call.
			if (AppUtils.hasFeature(fragment.getActivity(),
					PackageManager.FEATURE_TELEPHONY))
				AlertHelper.callPhoneNumber(fragment.getActivity(),
						fragment.getSalesContact());
			else
				Toast.makeText(fragment.getActivity(),
						fragment.getString(R.string.noPhoneMessage),
						Toast.LENGTH_LONG).show();

		}

		else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("vehicle_question"))
			fragment.openMessageActivity("vehicle_question");

		else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("quote"))
			fragment.openMessageActivity("quote");

		else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("carfax")) {
			Intent i = new Intent(fragment.getActivity(), dealerappWebView.class);
			// Uses the fragment's own report URL when the vehicle has one; otherwise it builds a
			// report URL with the VIN as its query parameter.
			if (fragment.hasCarfaxHistory())
				i.putExtra("url", fragment.getHistoryReportUrl());
			else
				i.putExtra("url", (new StringBuilder())
						.append("http://www.carfax.com/VehicleHistory/p/Report.cfx?vin=")
						.append(fragment.vehicle.vin).toString());
			fragment.startActivityForResult(i, 0);
		}

		else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("loan_calculators")) {
			Intent loanCalculatorIntent = new Intent(fragment.getActivity(),
					LoanCalculatorActivity.class);
			try {
				// Strips everything but digits and dots before parsing, e.g. "$24,995" becomes
				// "24995", parses to 24995.0 and is sent as the string "24995.0"; an empty result
				// or one with several dots throws, so the price extra is left off.
				loanCalculatorIntent.putExtra("vehiclePrice", String.valueOf(Double
						.parseDouble(fragment.vehicle.salePriceDisplay.replaceAll("[^0-9.]", ""))));
			} catch (NumberFormatException e) {
				// price display holds no usable number; open calculator without a price
			}
			fragment.startActivity(loanCalculatorIntent);
		} else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("credit_form")) {
			// The credit form always targets the main department, while the test-drive form below
			// takes its department id and main-department flag from the fragment.
			Intent intent = new Intent(fragment.getActivity(),
					MailActivity.class);
			intent.putExtra("typeOfMessage", "credit_form");
			intent.putExtra("isMainDept", true);
			intent.putExtra("nChosenVehicle", fragment.vehicle);
			intent.putExtra("actionBarTitle",
					"Finance Request");
			// Started from the activity, not the fragment, so no result is routed back to the
			// fragment.
			fragment.getActivity().startActivity(intent);
		} else if (fragment.detailButtons[layout.getId()].getType()
				.equalsIgnoreCase("test_drive")) {
			Intent intent = new Intent(fragment.getActivity(),
					MailActivity.class);
			intent.putExtra("typeOfMessage", "test_drive");
			intent.putExtra("deptId",
					fragment.getDepartmentId());
			intent.putExtra("isMainDept",
					fragment.isMainDepartment());
			intent.putExtra("nChosenVehicle", fragment.vehicle);
			intent.putExtra("actionBarTitle", "Test Drive");
			fragment.getActivity().startActivity(intent);
		}
	}
}
