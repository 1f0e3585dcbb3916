/*
 * Background task that looks up a VIN in the dealer inventory for the VIN entry screen.
 * onPreExecute shows the progress overlay and starts an empty list. doInBackground fills that list
 * through ItemListCache from the URL passed as the first parameter. onPostExecute, on the UI
 * thread, hands the list to the activity. It then opens the inventory pager when there are
 * matches, or shows a "VIN not found" alert when there are none. The activity's inventoryList
 * field is the state the task shares with the screen it opens.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.ItemListCache;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryFragmentStatePager;

import java.util.ArrayList;

final class InventoryDownloadTask extends AsyncTask {

    final VehicleInputVinActivity vinActivity;

    ArrayList inventoryList;

    private InventoryDownloadTask(final VehicleInputVinActivity vehicleInputVinActivity) {
        vinActivity = vehicleInputVinActivity;
    }

    /**
     * The byte argument is never read. It only makes this package-visible constructor distinct
     * from the private one it delegates to.
     */
    InventoryDownloadTask(final VehicleInputVinActivity vehicleInputVinActivity, byte unused) {
        this(vehicleInputVinActivity);
    }

    @Override
    protected final Object doInBackground(Object... params) {

        // The caller must pass the URL as the first parameter; VinSubmitListener passes a
        // one-element String array.
        String url = (String) params[0];

        Thread.currentThread().setName("VehicleInputVinActivity - DownloadInventoryData (AsyncTask)");

        // The list built in onPreExecute is handed to loadItems, and the task keeps whatever list
        // loadItems returns, which may be a different list or null.
        inventoryList = ItemListCache.instance.loadItems(url, 1, inventoryList);

        // The result is always true; onPostExecute ignores it and decides only from the list.
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {

        // The activity gets the list before the pager is started, so the pager opened below can
        // read the activity's inventoryList.
        vinActivity.inventoryList = inventoryList;

        vinActivity.progressLayout.setVisibility(RelativeLayout.GONE);

        // Both null and empty lead to the alert. The pager starts at position 0 and gets the
        // count, for example numOfVehicles = 3 for three matches.
        if (vinActivity.inventoryList != null && vinActivity.inventoryList.size() > 0) {
            Intent i = new Intent(vinActivity.context, InventoryFragmentStatePager.class);
            i.putExtra("numOfVehicles", vinActivity.inventoryList.size());
            i.putExtra("position", 0);
            vinActivity.startActivity(i);
        } else {
            AlertHelper.showAlert(vinActivity.context, vinActivity
                            .getString(R.string.couldn_t_find_vin),
                            vinActivity
                                    .getString(R.string.this_vin_could_not_be_found_in_the_database_please_confirm_vin_is_correctly_entered_));
        }

    }

    @Override
    protected final void onPreExecute() {
        vinActivity.progressLayout.setVisibility(RelativeLayout.VISIBLE);
        vinActivity.progressLayout.bringToFront();
        // A new list is made for each run, so results from an earlier lookup never carry over.
        inventoryList = new ArrayList();
        super.onPreExecute();
    }
}
