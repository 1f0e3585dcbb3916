/*
 * Handles the step-3 home button by returning to ActionBarTabs on its toolkit tab and clearing
 * activities above an existing instance; unlike the step-2 version it uses a plain startActivity.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

final class ServiceGuideStep3HomeClickListener implements View.OnClickListener {
    final ScheduleServiceGuideStep3 step3;

    ServiceGuideStep3HomeClickListener(ScheduleServiceGuideStep3 activity) {
        this.step3 = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(step3, ActionBarTabs.class);
        intent.putExtra("tab", "toolkit");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        step3.startActivity(intent);
    }
}
