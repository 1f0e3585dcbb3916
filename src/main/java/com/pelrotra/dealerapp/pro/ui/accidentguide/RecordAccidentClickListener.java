/*
 * Starts or continues today's accident record from the main screen by passing today's report id to
 * the record screen.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class RecordAccidentClickListener implements View.OnClickListener {
    final AccidentGuideMainActivity activity;

    RecordAccidentClickListener(AccidentGuideMainActivity accidentguidemainactivity) {
        activity = accidentguidemainactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideRecordActivity.class);
        // The id is passed as returned; updateEditLabel treats a negative value as no report for
        // today.
        intent.putExtra("accidentId", activity.accidentManager.findReportIdForToday());
        activity.startActivity(intent);
    }
}
