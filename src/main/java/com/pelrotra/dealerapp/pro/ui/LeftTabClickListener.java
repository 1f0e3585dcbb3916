package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class LeftTabClickListener implements View.OnClickListener {

    final VehicleDropOffActivity activity;


    LeftTabClickListener(VehicleDropOffActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        VehicleDropOffActivity.switchTab(activity, "left");

        activity.messageTabText.setTypeface(null, Typeface.BOLD);
        activity.messageTabText.setTextColor(-1); // -1 is WHITE
        activity.messageTabLayout.setBackgroundColor(Color.BLACK);
        activity.messageCenterView.setVisibility(View.VISIBLE);
        activity.serviceItemsView.setVisibility(View.INVISIBLE);
        activity.serviceButtonsView.setVisibility(View.INVISIBLE);

        if (activity.footerEnabled) {
            activity.footerView.setVisibility(View.VISIBLE);
        }

        AnalyticsHelper.sendEventToTrackers(activity.appContext, "virtual_service_manager", "ui_button_press", "switchToMessageCenter");
    }

}
