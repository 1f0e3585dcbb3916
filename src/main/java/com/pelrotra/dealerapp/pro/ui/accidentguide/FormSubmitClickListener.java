/*
 * Submits the party form. The isEdit flag chooses between updating an existing entry and saving a
 * new one. The form's witnessType then picks which of the five party-specific methods runs.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.view.View;

final class FormSubmitClickListener implements View.OnClickListener {
    final AccidentGuideFormActivity activity;

    FormSubmitClickListener(AccidentGuideFormActivity accidentguideformactivity) {
        activity = accidentguideformactivity;
    }

    @Override
    public final void onClick(View v) {
        // isEdit is true only when the form was opened through an edit path such as editWitness or
        // editOtherDriver.
        if(activity.isEdit) {
            if(activity.witnessType == PartyType.WITNESS) {
                activity.updateWitness();
            } else if(activity.witnessType == PartyType.OTHER_DRIVER) {
                activity.updateOtherDriver();
            } else if(activity.witnessType == PartyType.POLICE_OFFICER) {
                activity.updatePoliceOfficer();
            } else if(activity.witnessType == PartyType.AMBULANCE) {
                activity.updateAmbulance();
            } else if(activity.witnessType == PartyType.FIRE_DEPT) {
                activity.updateFireDept();
            }
        } else if(activity.witnessType == PartyType.WITNESS) {
            activity.saveWitness();
        } else if(activity.witnessType == PartyType.OTHER_DRIVER) {
            activity.saveOtherDriver();
        } else if(activity.witnessType == PartyType.POLICE_OFFICER) {
            activity.savePoliceOfficer();
        } else if(activity.witnessType == PartyType.AMBULANCE) {
            activity.saveAmbulance();
        } else if(activity.witnessType == PartyType.FIRE_DEPT) {
            // If witnessType matches none of the five types, for example null, the click does
            // nothing.
            activity.saveFireDept();
        }

    }
}
