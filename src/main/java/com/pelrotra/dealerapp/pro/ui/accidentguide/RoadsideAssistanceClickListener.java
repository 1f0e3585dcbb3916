/*
 * Opens the roadside assistance screen from the accident guide home; no extras are passed.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.RoadsideAssistanceActivity;

final class RoadsideAssistanceClickListener implements View.OnClickListener {
    final AccidentGuideMainActivity activity;

    RoadsideAssistanceClickListener(AccidentGuideMainActivity accidentguidemainactivity) {
        activity = accidentguidemainactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, RoadsideAssistanceActivity.class);
        activity.startActivity(intent);
    }
}
