/*
 * Handles the police button. With no report yet (accidentId -1), it opens an empty police officer
 * form. Otherwise it hands off to editPoliceInfo, which edits the stored details.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class PoliceOfficerClickListener implements View.OnClickListener {
    final AccidentGuideEmergencyPersActivity activity;

    PoliceOfficerClickListener(AccidentGuideEmergencyPersActivity accidentguideemergencypersactivity) {
        activity = accidentguideemergencypersactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
        intent.putExtra("accidentId", activity.accidentId);
        // For -1 the form gets "policeOfficer" as its type and request code 100.
        if(activity.accidentId == -1) {
            intent.putExtra("witnessType", "policeOfficer");
            activity.startActivityForResult(intent, 100);
        } else {
            AccidentGuideEmergencyPersActivity.editPoliceInfo(activity);
        }
    }
}
