/*
 * Dialog button handler that only cancels the dialog it belongs to; the stored add/edit view is
 * not used by the click.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final VehicleAddEditView addEditView;

    CancelDialogListener(final VehicleAddEditView vehicleAddEditView) {
        addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Cancelling dismisses the dialog and fires any cancel listener that is registered on it.
        dialog.cancel();

    }
}
