/*
 * Handles the ambulance button. With no report yet (accidentId -1), it opens an empty ambulance
 * form. Otherwise it hands off to editAmbulance, which edits the report's stored ambulance
 * details.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class AmbulanceClickListener implements View.OnClickListener {
    final AccidentGuideEmergencyPersActivity activity;

    AmbulanceClickListener(AccidentGuideEmergencyPersActivity accidentguideemergencypersactivity) {
        activity = accidentguideemergencypersactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
        intent.putExtra("accidentId", activity.accidentId);
        // The intent built above is used only in this branch; the edit path builds its own.
        if(activity.accidentId == -1) {
            intent.putExtra("witnessType", "ambulance");
            activity.startActivityForResult(intent, 100);
        } else {
            AccidentGuideEmergencyPersActivity.editAmbulance(activity);
        }
    }
}
