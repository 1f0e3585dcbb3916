/*
 * Opens the right screen for a tapped service-history row: records without a drop-off go to the
 * detail screen, others to the drop-off screen in history mode.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrotra.dealerapp.pro.logic.models.ServiceHistory;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;

final class ServiceHistoryClickListener2
        implements android.view.View.OnClickListener {
    final ServiceHistoryActivity activity;
    final LinearLayout layout;

    ServiceHistoryClickListener2(ServiceHistoryActivity activity1, LinearLayout linearlayout) {
        activity = activity1;
        layout = linearlayout;
    }

    @Override
    public final void onClick(View view) {
        String s;
        // The row layout's view id is used as an index into serviceHistories, so each row must
        // carry its list position as its id.
        s = String.valueOf(((ServiceHistory) activity.serviceHistories.get(layout.getId())).getDropOffId());
        Log.d("TEST", (new StringBuilder("Drop off ID: ")).append(s).toString());
        // A drop-off id of 0 means no drop-off is linked; the history is also stored in the static
        // selectedServiceHistory before being passed as an extra.
        if (s.equalsIgnoreCase("0")) {
            ServiceHistoryActivity.selectedServiceHistory = (ServiceHistory) activity.serviceHistories.get(layout.getId());
            Intent intent = new Intent(activity.context, ServiceHistoryDetailActivity.class);
            intent.putExtra("serviceHistory", ServiceHistoryActivity.selectedServiceHistory);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, VehicleDropOffActivity.class);
            intent.putExtra("vehicleDropOffId", s);
            intent.putExtra("vehicleName", activity.vehicleName);
            intent.putExtra("isHistory", true);
            activity.startActivity(intent);
        }
    }
}
