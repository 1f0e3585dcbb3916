/*
 * Returns from the summary screen to ActionBarTabs on its my_garage tab, with
 * FLAG_ACTIVITY_CLEAR_TOP finishing any activities above an existing instance.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

final class ServiceGuideSummaryGarageClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

	ServiceGuideSummaryGarageClickListener(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(summary, ActionBarTabs.class);
        intent.putExtra("tab", "my_garage");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        summary.startActivity(intent);
    }
}
