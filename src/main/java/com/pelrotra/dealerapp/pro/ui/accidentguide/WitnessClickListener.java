/*
 * Opens the party list in witness mode for the current report, using request code 100. The list
 * screen returns the possibly new accidentId when the user presses back.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class WitnessClickListener implements View.OnClickListener {
    final AccidentGuideRecordActivity activity;

    WitnessClickListener(AccidentGuideRecordActivity accidentguiderecordactivity) {
        activity = accidentguiderecordactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideWitnessActivity.class);
        intent.putExtra("witnessType", "witness");
        intent.putExtra("accidentId", activity.accidentId);
        activity.startActivityForResult(intent, 100);
    }
}
