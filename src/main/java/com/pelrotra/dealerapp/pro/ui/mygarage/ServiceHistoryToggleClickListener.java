/*
 * Flips a service history's flag between "true" and "false", saves it and reopens the history list
 * for the same customer vehicle with request code 0.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;

final class ServiceHistoryToggleClickListener
        implements android.view.View.OnClickListener {

    final ServiceHistoryDetailActivity activity;

    ServiceHistoryToggleClickListener(ServiceHistoryDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.database.open();
        activity.database.load(activity.serviceHistory);
        // Matching ignores case; a flag holding any other value is left as it is but is still
        // written back by update.
        if (activity.serviceHistory.getFlag().equalsIgnoreCase("true")) {
            activity.serviceHistory.setFlag("false");
        } else
        if (activity.serviceHistory.getFlag().equalsIgnoreCase("false")) {
            activity.serviceHistory.setFlag("true");
        }
        activity.database.update(activity.serviceHistory);
        activity.database.close();
        Intent intent = new Intent(activity, ServiceHistoryActivity.class);
        intent.putExtra("customerVehicleId", activity.serviceHistory.getCustomerVehicleId());
        activity.startActivityForResult(intent, 0);
    }
}
