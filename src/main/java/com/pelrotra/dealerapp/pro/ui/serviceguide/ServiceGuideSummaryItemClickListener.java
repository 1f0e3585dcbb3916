/*
 * Routes taps on the summary screen's option list, whose row order depends on serviceType and
 * hasMultipleAdvisors. When serviceType is not none (compared case-insensitively), row 0 flips the
 * consent toggle. The advisor row exists only with multiple advisors: it is row 1 in that case, or
 * row 0 when serviceType is none. Every other row opens Notes.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.Notes;

final class ServiceGuideSummaryItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleServiceGuideSummary summary;

	ServiceGuideSummaryItemClickListener(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        summary.consentToggle = (CompoundButton) parent.findViewById(R.id.ScheduleServiceItemToggle);
        if (position == 0 && !summary.serviceType.equalsIgnoreCase("none")) {
            if (!summary.consentToggle.isChecked()) {
                summary.consentToggle.setChecked(true);
                // rightNowFlag is kept as the text true or false, matching the toggle's new state.
                summary.rightNowFlag = "true";
            } else {
                summary.consentToggle.setChecked(false);
                summary.rightNowFlag = "false";
            }
        } else if ((summary.hasMultipleAdvisors && position == 1 && !summary.serviceType.equalsIgnoreCase("none")) || (summary.hasMultipleAdvisors && summary.serviceType.equalsIgnoreCase("none") && position == 0)) {
            Intent intent = new Intent(summary, ScheduleServiceGuideServiceAdvisor.class);
            summary.startActivity(intent);
        } else {
            Intent intent = new Intent(summary, Notes.class);
            summary.startActivity(intent);
        }
    }
}
