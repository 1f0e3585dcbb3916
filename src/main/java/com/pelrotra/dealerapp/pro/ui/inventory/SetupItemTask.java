/*
 * After a background network check, adds the inventory ids of the chosen dealer location, or of
 * every qualifying visible location, to the activity's locationIds, then refreshes the counts and
 * tabs. A location that has its own inventory URL is opened as a page instead. The visible-dealer
 * list is read at post-execute time, so the position must still line up with that list.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

import java.util.List;

final class SetupItemTask extends AsyncTask {

    final InventoryBrowseActivity activity;
    boolean success;
    int position;

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("InventoryBrowseActivity - SetupItem (AsyncTask)");
        success = ActivityHolder.checkNetwork(activity.context, true);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (success)
        {
            List list = DealerHelper.getVisibleDealers(activity.context);
            if (position != 0) {
                // Position 0 stands for all entries, the others map to list index position - 1
                DealerSettings dealersettings = (DealerSettings)list.get(position - 1);
                // A location qualifies for in-app counts only if it has a non-empty name and no
                // inventory URL. For example, position 3 reads list index 2, and if that entry has
                // a URL the location page opens and locationIds is left as it was.
                if (dealersettings.name != null && dealersettings.name.length() > 0 && (dealersettings.inventoryUrl == null || dealersettings.inventoryUrl.length() <= 0))
                {
                    activity.locationIds.add(dealersettings.inventoryId);
                    activity.fetchCounts();
                    activity.updateTabs();
                } else
                {
                    InventoryBrowseActivity.openLocationPage(activity, dealersettings);
                }
            } else {
                // Position 0 gathers ids from every qualifying location and refreshes only once,
                // after the loop.
                for (int i = 0; i < list.size(); i++)
                    if (((DealerSettings)list.get(i)).name != null && ((DealerSettings)list.get(i)).name.length() > 0 && (((DealerSettings)list.get(i)).inventoryUrl == null || ((DealerSettings)list.get(i)).inventoryUrl.length() <= 0))
                        activity.locationIds.add(((DealerSettings)list.get(i)).inventoryId);

                activity.fetchCounts();
                activity.updateTabs();
            }
        }
        super.onPostExecute(result);
    }

    public SetupItemTask(InventoryBrowseActivity browseActivity, int itemPosition)
    {
        super();
        activity = browseActivity;
        position = itemPosition;
    }
}
