/*
 * Handles the Cancel button of the decline-payment dialog by cancelling the dialog, which leaves
 * the row's buttons and the payment unchanged.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final NoThanksClickListener owner;

    DialogCancelListener(NoThanksClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
