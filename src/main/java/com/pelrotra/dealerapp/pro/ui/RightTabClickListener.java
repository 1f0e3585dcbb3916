package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class RightTabClickListener implements View.OnClickListener {

    final VehicleDropOffActivity activity;


    RightTabClickListener(VehicleDropOffActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        VehicleDropOffActivity.switchTab(activity, "right");

        activity.serviceTabText.setTypeface(null, Typeface.BOLD);
        activity.serviceTabText.setTextColor(-1); // -1 is WHITE
        activity.serviceTabLayout.setBackgroundColor(Color.BLACK);
        activity.messageCenterView.setVisibility(View.INVISIBLE);
        activity.serviceItemsView.setVisibility(View.VISIBLE);
        activity.serviceButtonsView.setVisibility(View.VISIBLE);
        activity.footerView.setVisibility(View.GONE);

        AnalyticsHelper.sendEventToTrackers(activity.appContext, "virtual_service_manager", "ui_button_press", "switchToServiceItems");
    }

}
