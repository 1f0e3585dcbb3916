/*
 * Responds to No Thanks on a pending payment row by asking the user to confirm in a dialog. The
 * dialog cannot be dismissed with the back key, so the user must choose one of its two buttons.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

final class NoThanksClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatViewHolder holder;
    final int position;

    NoThanksClickListener(ChatListAdapter adapter, ChatViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final void onClick(View view) {
        Log.d("TEST", "No Thanks clicked");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("Are you sure you don't want to pay right now?")
                .setCancelable(false)
                .setNegativeButton("Yes I'm sure", new DialogConfirmListener(this))
                .setPositiveButton("Cancel", new DialogCancelListener(this));
        builder.create().show();
    }
}
