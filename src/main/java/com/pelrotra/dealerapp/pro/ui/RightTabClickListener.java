/*
 * Switches the drop-off screen to the service-items tab, the mirror of the left tab. It highlights
 * the right button, shows the scroll and service views, hides the chat and logs the switch.
 */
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
        activity.resetTabButtons("right");

        activity.rightButtonText.setTypeface(null, Typeface.BOLD);
        activity.rightButtonText.setTextColor(-1); // -1 is WHITE
        activity.rightButtonLayout.setBackgroundColor(Color.BLACK);
        activity.chatList.setVisibility(View.INVISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.serviceItemsLayout.setVisibility(View.VISIBLE);
        // GONE removes the entry field from the layout; the left tab brings it back only when
        // isFinished is true.
        activity.messageEntry.setVisibility(View.GONE);

        AnalyticsHelper.sendEventToTrackers(activity.context, "virtual_service_manager", "ui_button_press", "switchToServiceItems");
    }

}
