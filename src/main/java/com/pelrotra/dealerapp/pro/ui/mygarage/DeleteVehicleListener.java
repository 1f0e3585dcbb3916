/*
 * Dialog button handler that deletes the vehicle shown on the add/edit screen. After the delete it
 * shows a long toast, opens the tabbed main screen on the garage tab and finishes the add/edit
 * screen.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

final class DeleteVehicleListener implements DialogInterface.OnClickListener {

    final VehicleAddEditView addEditView;

    DeleteVehicleListener(final VehicleAddEditView vehicleAddEditView) {
        addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The delete runs synchronously on the UI thread before any navigation, so the garage list
        // opened below already reflects it.
        VehicleAddEditView.deleteVehicle(addEditView, addEditView.vehicle);

        Toast msg = Toast.makeText(addEditView.context, R.string.your_vehicle_has_been_deleted_,
                Toast.LENGTH_LONG);
        msg.show();

        Intent i = new Intent(addEditView.context, ActionBarTabs.class);
        // The "tab" extra value "my_garage" selects which tab ActionBarTabs shows first.
        i.putExtra("tab", "my_garage");
        addEditView.startActivity(i);
        // Finishing removes the edit screen from the back stack, so Back cannot return to the
        // deleted vehicle.
        addEditView.finish();
    }
}
