/*
 * Starts a submission from the summary screen. It makes the tapped view unclickable so repeat taps
 * start no second check, brings the sending overlay into view, and hands off to a network check
 * task that decides whether to send.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;

final class ServiceGuideSummaryConfirmClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

	ServiceGuideSummaryConfirmClickListener(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    public final void onClick(View v) {
        v.setClickable(false);
        summary.sendingImageLayout.setVisibility(View.VISIBLE);
        summary.sendingImageLayout.bringToFront();
        new ServiceGuideNetworkCheckTask(summary).execute();
    }
}
