/*
 * Dialog button handler that closes the dialog with dismiss, which, unlike cancel, does not run
 * the dialog's cancel listener.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    private final VehicleDetailFragment fragment;

    DismissDialogListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
