/*
 * Click handler that opens the camera screen from the VIN entry screen. It passes on which
 * activity started the VIN flow. When that screen was itself opened for a migration, it also
 * forwards the migration flag and the vehicle being migrated, so the camera screen can carry the
 * migration on.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.CameraActivity;

final class CameraClickListener implements View.OnClickListener {

    final VehicleInputVinActivity vinActivity;

    CameraClickListener(final VehicleInputVinActivity vehicleInputVinActivity) {
        vinActivity = vehicleInputVinActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent camera = new Intent(vinActivity.context, CameraActivity.class);
        // The camera screen gets originalActivity rather than the VIN screen itself, so it can
        // return the user to wherever the VIN flow began.
        camera.putExtra("fromWhatActivity", vinActivity.originalActivity);
        // The migration extras are copied only when the flag is true; otherwise the camera intent
        // carries neither fromMigration nor vehicle.
        if (vinActivity.getIntent().getBooleanExtra("fromMigration", false)) {
            camera.putExtra("fromMigration",
                    vinActivity.getIntent().getBooleanExtra("fromMigration", false));
            // The cast to Parcelable picks the putExtra overload that stores the vehicle as a
            // parcel.
            camera.putExtra("vehicle", (Parcelable) vinActivity.getIntent().getParcelableExtra("vehicle"));
        }
        vinActivity.context.startActivity(camera);
    }

}
