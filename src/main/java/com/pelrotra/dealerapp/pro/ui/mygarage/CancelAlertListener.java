/*
 * Dialog button handler that holds a detail fragment and closes the dialog with cancel, which,
 * unlike dismiss, also runs the dialog's cancel listener.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class CancelAlertListener implements DialogInterface.OnClickListener {

    private final VehicleDetailFragment fragment;

    CancelAlertListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

}
