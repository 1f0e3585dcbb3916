/*
 * Handles the retry dialog's Cancel button by calling ActivityHolder.callback.onCancel and then
 * cancelling the dialog.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnClickListener
{
    RetryCancelListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityHolder.callback.onCancel();
        dialog.cancel();
    }
}
