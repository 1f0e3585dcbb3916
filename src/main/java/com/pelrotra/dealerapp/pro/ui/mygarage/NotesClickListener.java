/*
 * Click handler on the add/edit vehicle screen that opens the notes screen. It does so only after
 * the inputs pass validation and the vehicle has been saved. The vehicle's display name is passed
 * along.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;

final class NotesClickListener implements View.OnClickListener {

    final VehicleAddEditView addEditView;

    NotesClickListener(final VehicleAddEditView mVehicleAddEditView) {
        addEditView = mVehicleAddEditView;
    }

    @Override
    public final void onClick(View v) {

        // When validation fails the click is dropped, so the notes screen never opens for an
        // unsaved vehicle.
        if (!addEditView.validateInputs()) {
            // There are validation issues so don't execute the click.
        } else {
            // Saving first means the notes screen opens for a vehicle that is already stored under
            // the name passed in vehicleName.
            addEditView.saveVehicle();
            Intent notes = new Intent(addEditView.context, VehicleNotesActivity.class);
            notes.putExtra("vehicleName", addEditView.vehicleDisplayName);
            addEditView.startActivity(notes);
        }
    }
}
