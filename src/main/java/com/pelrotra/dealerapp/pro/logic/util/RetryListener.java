/*
 * Handles the retry dialog's Retry button by calling onRetry on the shared
 * ActivityHolder.callback.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener
{
    RetryListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityHolder.callback.onRetry();
    }
}
