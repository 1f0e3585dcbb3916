/*
 * Handles the step-2 home button by returning to ActionBarTabs on its toolkit tab.
 * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing ActionBarTabs instance instead
 * of stacking a new one, and the screen is started for a result with request code 0.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

final class ServiceGuideStep2HomeClickListener implements View.OnClickListener {
    final ScheduleServiceGuideStep2 step2;

    ServiceGuideStep2HomeClickListener(ScheduleServiceGuideStep2 step2Activity) {
        this.step2 = step2Activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(step2, ActionBarTabs.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab", "toolkit");
        step2.startActivityForResult(intent, 0);
    }
}
