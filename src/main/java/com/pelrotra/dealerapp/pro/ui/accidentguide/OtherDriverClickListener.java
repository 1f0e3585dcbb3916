/*
 * Opens the party list in other-driver mode for the current report, using request code 100.
 * AccidentGuideWitnessActivity matches the "otherDriver" value case-insensitively.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class OtherDriverClickListener implements View.OnClickListener {
    final AccidentGuideRecordActivity activity;

    OtherDriverClickListener(AccidentGuideRecordActivity accidentguiderecordactivity) {
        activity = accidentguiderecordactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideWitnessActivity.class);
        intent.putExtra("witnessType", "otherDriver");
        intent.putExtra("accidentId", activity.accidentId);
        activity.startActivityForResult(intent, 100);
    }
}
