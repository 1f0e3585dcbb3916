/*
 * Opens the third schedule-service step in edit mode for the current drop-off, passing its id, its
 * vehicle name and the names of its chosen service items, and logs the button press.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep3;

import java.util.ArrayList;

final class EditAppointmentClickListener implements View.OnClickListener {

    final VehicleDropOffActivity activity;

    EditAppointmentClickListener(VehicleDropOffActivity activityRef) {
        this.activity = activityRef;
    }


    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ScheduleServiceGuideStep3.class);

        intent.putExtra("vehicleDropOffId", activity.vehicleDropOffId);
        // Only item names are passed, in list order; an empty serviceItems list sends an empty
        // list.
        ArrayList<String> chosenServiceItems = new ArrayList<String>();
        for (int i = 0; i < activity.dropOff.serviceItems.size(); i++) {
            chosenServiceItems.add(activity.dropOff.serviceItems.get(i).getName());
        }
        intent.putStringArrayListExtra("chosenServiceItems", chosenServiceItems);
        intent.putExtra("vehicleName", activity.vehicleName);
        intent.putExtra("editMode", true);

        // The analytics event is sent on every press, before the activity starts.
        AnalyticsHelper.sendEventToTrackers(
                activity.context,
                "virtual_service_manager",
                "ui_button_press",
                "editAppointmentButton"
        );

        activity.startActivity(intent);
    }
}
