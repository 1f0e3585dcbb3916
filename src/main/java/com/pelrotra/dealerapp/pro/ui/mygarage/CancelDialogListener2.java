/*
 * Dialog button handler bound to a detail fragment; clicking any button cancels the dialog, so a
 * cancel listener set on that dialog also runs.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

/**
 * Cancels a Dialog
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    private final VehicleDetailFragment fragment;

    CancelDialogListener2(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

}
