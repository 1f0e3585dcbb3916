/*
 * Handles the error dialog's OK button: it calls onCancel on ActivityHolder.callback, then cancels
 * the dialog.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener
{
    ErrorDismissListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityHolder.callback.onCancel();
        dialog.cancel();
    }
}
