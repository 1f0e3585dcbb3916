/*
 * Switches the drop-off screen to the message tab. It resets both tab buttons, highlights the left
 * one, shows the chat list, hides the service views and logs the switch.
 */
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
        activity.resetTabButtons("left");

        activity.leftButtonText.setTypeface(null, Typeface.BOLD);
        activity.leftButtonText.setTextColor(-1); // -1 is WHITE
        activity.leftButtonLayout.setBackgroundColor(Color.BLACK);
        activity.chatList.setVisibility(View.VISIBLE);
        // INVISIBLE keeps these views' space in the layout.
        activity.scrollView.setVisibility(View.INVISIBLE);
        activity.serviceItemsLayout.setVisibility(View.INVISIBLE);

        // The entry field is shown only when isFinished is true; otherwise it keeps its current
        // visibility, which the right tab sets to GONE.
        if (activity.isFinished) {
            activity.messageEntry.setVisibility(View.VISIBLE);
        }

        AnalyticsHelper.sendEventToTrackers(activity.context, "virtual_service_manager", "ui_button_press", "switchToMessageCenter");
    }

}
