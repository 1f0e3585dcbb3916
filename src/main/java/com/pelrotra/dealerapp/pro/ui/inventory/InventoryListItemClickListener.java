/*
 * Handles a tap on an inventory list row. It stores the position in a static field, records the
 * selection, and opens InventoryFragmentStatePager for a result with the list size and tapped
 * position. For the favorites list, the items are handed to ItemListCache.instance first.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.ItemListCache;

final class InventoryListItemClickListener implements AdapterView.OnItemClickListener {

    final InventoryListViewActivity activity;

    InventoryListItemClickListener(InventoryListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions at or beyond items.size(), such as a footer row, are ignored.
        if (position < activity.items.size()) {

            // The static sRequestCount is set before recordSelection(activity) is called.
            InventoryListViewActivity.sRequestCount = position;
            InventoryListViewActivity.recordSelection(activity);

            if (activity.newOrUsed.equals("favorites")) {
                ItemListCache.instance.setItems(activity.items);
            }

            Intent mIntent = new Intent(activity, InventoryFragmentStatePager.class);
            mIntent.putExtra("numOfVehicles", activity.items.size());

            mIntent.putExtra("position", position);
            activity.startActivityForResult(mIntent, 0);
        }
    }
}
