/*
 * Emails the current accident report, but only once a report id exists.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;

final class EmailClickListener implements View.OnClickListener {
    final AccidentGuideRecordActivity activity;

    EmailClickListener(AccidentGuideRecordActivity accidentguiderecordactivity) {
        activity = accidentguiderecordactivity;
    }

    @Override
    public final void onClick(View v) {
        // -1 means no report has been created, so the click does nothing until one exists.
        if(activity.accidentId > -1) {
            (new AccidentReportManager(activity.context)).sendReportByEmail(activity.accidentId);
        }
    }
}
