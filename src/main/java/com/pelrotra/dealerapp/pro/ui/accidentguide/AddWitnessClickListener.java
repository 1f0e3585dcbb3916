/*
 * Opens an empty party form for the list's current party type, so the form creates a new entry.
 * The request code matches the type (100 for witness, 101 for other driver), and
 * AccidentGuideWitnessActivity uses it to reload the right list.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class AddWitnessClickListener implements View.OnClickListener {
    final AccidentGuideWitnessActivity activity;

    AddWitnessClickListener(AccidentGuideWitnessActivity accidentguidewitnessactivity) {
        activity = accidentguidewitnessactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
        // No isEdit extra is added here, so the form is in create mode.
        intent.putExtra("accidentId", activity.accidentId);
        if(activity.partyType == PartyType.WITNESS) {
            intent.putExtra("witnessType", "witness");
            activity.startActivityForResult(intent, 100);
        } else if(activity.partyType == PartyType.OTHER_DRIVER) {
            intent.putExtra("witnessType", "otherDriver");
            activity.startActivityForResult(intent, 101);
        }
    }
}
