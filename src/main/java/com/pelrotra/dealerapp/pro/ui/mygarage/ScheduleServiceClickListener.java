package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

/**
 * Button click action when the user wishes to schedule a service appointment.
 * @see ScheduleServiceTask
 */
final class ScheduleServiceClickListener implements View.OnClickListener {

    private final VehicleDetailFragment fragment;

    ScheduleServiceClickListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsHelper.sendEventToTrackers(fragment.appContext, "schedule_service_guide", "ui_button_press", "scheduleServiceButton");

        /**
         * The task checks the connection and opens the matching scheduling screen.
         */
        new ScheduleServiceTask(fragment).execute();
    }

}
