/*
 * Click handler that logs an analytics event and opens the service history screen for the
 * fragment's current vehicle, passing its customer vehicle id and its name as extras.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

/**
 * When clicked, shows the service history for this vehicle.
 */
final class ServiceHistoryClickListener implements View.OnClickListener {

    private final VehicleDetailFragment fragment;

    ServiceHistoryClickListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsHelper.sendEventToTrackers(fragment.appContext, "garage_detail", "ui_button_press", "serviceHistoryButton");
        Intent serviceHistory = new Intent(fragment.getActivity(), ServiceHistoryActivity.class);
        // The fragment's vehicle must already be loaded when the click happens, since both extras
        // are read from it.
        serviceHistory.putExtra("customerVehicleId", fragment.vehicle.getCustomerVehicleId());
        serviceHistory.putExtra("vehicleName", fragment.vehicle.getVehicleName());
        fragment.getActivity().startActivity(serviceHistory);
    }

}
