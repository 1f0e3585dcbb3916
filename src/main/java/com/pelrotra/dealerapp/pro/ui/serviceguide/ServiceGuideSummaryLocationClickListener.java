/*
 * Opens the preferred-location selector from the summary screen, building and starting the intent
 * through the summary's stored context rather than the activity itself.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.PreferredLocationSelectorActivity;

final class ServiceGuideSummaryLocationClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

	ServiceGuideSummaryLocationClickListener(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(summary.context, PreferredLocationSelectorActivity.class);
        summary.context.startActivity(intent);
    }
}
