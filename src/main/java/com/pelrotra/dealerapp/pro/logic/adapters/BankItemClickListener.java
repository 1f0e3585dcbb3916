/*
 * Handles a tap on a row of the bank chooser dialog. The tapped position indexes the same bank
 * list that the dialog's adapter shows. That link's url is passed as the "url" extra to
 * dealerappWebView, and the dialog is then cancelled.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.models.LinkItem;

import java.util.ArrayList;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
    final ToolkitAdapter adapter;
    final ArrayList banks;
    final Dialog dialog;

    BankItemClickListener(ToolkitAdapter adapter, ArrayList banks, Dialog dialog) {
        this.adapter = adapter;
        this.banks = banks;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent i = new Intent(adapter.context, dealerappWebView.class);
        // The list is raw, so each element is cast to LinkItem; the position lines up because the
        // list and the dialog's adapter share one order.
        i.putExtra("url", ((LinkItem) banks.get(position)).url);
        adapter.context.startActivity(i);
        dialog.cancel();
    }
}
