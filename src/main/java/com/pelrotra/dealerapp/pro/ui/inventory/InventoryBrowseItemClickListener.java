/*
 * Forwards each tap on a browse item to a new SetupItemTask, given the owning
 * InventoryBrowseActivity and the tapped position.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.View;
import android.widget.AdapterView;

final class InventoryBrowseItemClickListener implements AdapterView.OnItemClickListener {
    final InventoryBrowseActivity activity;

    InventoryBrowseItemClickListener(InventoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        new SetupItemTask(this.activity, position).execute();
    }
}
