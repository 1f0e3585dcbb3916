/*
 * Dialog button handler that hands a confirming tap back to the add/edit vehicle screen, which
 * then reloads its fields through populateFromIntent.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class AddEditConfirmListener implements DialogInterface.OnClickListener {

    final VehicleAddEditView addEditView;

    AddEditConfirmListener(final VehicleAddEditView vehicleAddEditView) {
        addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The dialog and the button index are ignored, so every button this listener is attached
        // to has the same effect.
        addEditView.populateFromIntent();
    }
}
