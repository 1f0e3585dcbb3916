/*
 * Routes a tapped list row to the edit form for the list's current party type, passing the row
 * position.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.view.View;
import android.widget.AdapterView;

final class WitnessItemClickListener implements AdapterView.OnItemClickListener {
    final AccidentGuideWitnessActivity activity;

    WitnessItemClickListener(AccidentGuideWitnessActivity accidentguidewitnessactivity) {
        activity = accidentguidewitnessactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the same list the adapter was built from in refreshList, so it
        // selects the tapped party; a null partyType does nothing.
        if(activity.partyType == PartyType.WITNESS) {
            AccidentGuideWitnessActivity.editWitness(activity, position);
        } else if(activity.partyType == PartyType.OTHER_DRIVER) {
            AccidentGuideWitnessActivity.editOtherDriver(activity, position);
        }
    }
}
