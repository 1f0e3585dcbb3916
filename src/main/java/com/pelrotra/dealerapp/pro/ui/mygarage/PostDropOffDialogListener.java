package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

/**
 * Posts the vehicle drop off when the dialog is confirmed.
 */
final class PostDropOffDialogListener implements DialogInterface.OnClickListener {

    private final VehicleDetailFragment fragment;

    PostDropOffDialogListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        new PostVehicleDropOffTask(fragment).execute();
    }

}
