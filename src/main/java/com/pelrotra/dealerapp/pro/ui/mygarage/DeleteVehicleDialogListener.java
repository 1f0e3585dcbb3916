/*
 * Confirm-button handler for the vehicle delete dialog. It removes the fragment's current vehicle
 * from the supplied database, shows a toast, reopens the tabbed screen on the garage tab and then
 * finishes the detail activity.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

/**
 * Upon accept, deletes the vehicle, shows a toast and returns to the garage tab.
 */
final class DeleteVehicleDialogListener implements DialogInterface.OnClickListener {

    private final VehicleDetailFragment fragment;

    private final VehicleDatabase database;

    DeleteVehicleDialogListener(VehicleDetailFragment fragment, VehicleDatabase database){
        this.fragment = fragment;
        this.database = database;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            database.deleteVehicle(fragment.vehicle);
        }
        catch(IllegalStateException e){
            Log.d("TEST", "Caught illegal state exeption");
            // An IllegalStateException from the first delete is logged and the same delete is
            // tried once more; a second failure propagates out of onClick and the steps below do
            // not run.
            database.deleteVehicle(fragment.vehicle);
        }

        Toast.makeText(fragment.appContext, R.string.your_vehicle_has_been_deleted_, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(fragment.appContext, ActionBarTabs.class);
        // The extra with value my_garage selects which tab the relaunched screen shows.
        intent.putExtra("tab", "my_garage");
        fragment.startActivity(intent);
        // Finishing the hosting activity takes the deleted vehicle's detail screen off the back
        // stack.
        fragment.getActivity().finish();
    }

}
