/*
 * Opens the system picker for an image from external media storage. The chosen image comes back to
 * VehicleAddEditView's onActivityResult under request code 1.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class AddImageClickListener implements View.OnClickListener {

    final VehicleAddEditView addEditView;

    AddImageClickListener(final VehicleAddEditView vehicleAddEditView) {
        addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        addEditView.startActivityForResult(intent, 1);
    }
}
