/*
 * Runs a network check on a background thread and, when it succeeds, opens the inventory named by
 * the filter label at the chosen position.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

public final class LaunchInventoryTask extends AsyncTask {

    final InventoryBrowseActivity activity;
    boolean success;
    int position;

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("InventoryBrowseActivity - launchInventory (AsyncTask)");
        success = ActivityHolder.checkNetwork(activity.context, true);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (success)
            activity.openInventory((String)activity.filterOptions.get(position));
        super.onPostExecute(result);
    }

    public LaunchInventoryTask(InventoryBrowseActivity browseActivity, int itemPosition){
        super();
        activity = browseActivity;
        position = itemPosition;
    }
}
