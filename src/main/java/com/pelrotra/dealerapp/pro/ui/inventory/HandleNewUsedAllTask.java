/*
 * Runs a network check off the UI thread and, if it passes, turns the filter label the user picked
 * into one of the fixed inventory keys "all", "new" or "used" and opens that inventory on the
 * activity.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

final class HandleNewUsedAllTask extends AsyncTask {

    final InventoryBrowseActivity activity;
    boolean success;
    int position;

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("InventoryBrowseActivity - HandleNewUsedAllAsync (AsyncTask)");
        success = ActivityHolder.checkNetwork(activity.context, true);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (success)
        {
            // Each label is compared case-insensitively with the localized string resource, so the
            // key passed on does not depend on the display language. A label that matches none of
            // the three opens nothing.
            if (((String)activity.filterOptions.get(position)).equalsIgnoreCase(activity.getString(R.string.all)))
                activity.openInventory("all");
            if (((String)activity.filterOptions.get(position)).equalsIgnoreCase(activity.getString(R.string._new)))
                activity.openInventory("new");
            if (((String)activity.filterOptions.get(position)).equalsIgnoreCase(activity.getString(R.string.used)))
                activity.openInventory("used");
        }
        super.onPostExecute(result);
    }

    public HandleNewUsedAllTask(InventoryBrowseActivity browseActivity, int itemPosition)
    {
        super();
        activity = browseActivity;
        position = itemPosition;
    }
}
