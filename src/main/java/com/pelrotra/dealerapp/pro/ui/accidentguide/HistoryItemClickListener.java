/*
 * Opens the accident record for a history button on the main screen. It turns the button's
 * position tag into a report id.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class HistoryItemClickListener implements View.OnClickListener {
    final AccidentGuideMainActivity activity;

    HistoryItemClickListener(AccidentGuideMainActivity accidentguidemainactivity) {
        activity = accidentguidemainactivity;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button)v;
        Intent intent = new Intent(activity.context, AccidentGuideRecordActivity.class);
        // The tag is the Integer index set in refreshHistory; getReportId maps it to the report
        // id, so the list order there must match getReportDates.
        intent.putExtra("accidentId", activity.accidentManager.getReportId(((Integer)button.getTag()).intValue()));
        activity.startActivity(intent);
    }
}
