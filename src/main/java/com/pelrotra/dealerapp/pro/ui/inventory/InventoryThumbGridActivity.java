/*
 * Shows a vehicle's photos as a thumbnail grid. The Inventory parcel under "nChosenVehicle"
 * supplies a comma-separated photoUrls string, which is split into the photoUrls field.
 * ThumbGridAdapter and ThumbGridItemClickListener are each given this activity. The action-bar
 * title comes from the "makeModel" extra. The home action opens ActionBarTabs on tab 1 instead of
 * finishing.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

public class InventoryThumbGridActivity extends SherlockActivity {

    //region Properties
    float density;
    String[] photoUrls;
    Inventory vehicle;
    Context context;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        context = this;

        setContentView(R.layout.pro_inventory_thumb_grid_activity);

        // Display density scale factor, for example 2.0 on an xhdpi screen, kept in a field for
        // use outside onCreate.
        this.density = getResources().getDisplayMetrics().density;

        AnalyticsHelper.trackScreen(this, "Inventory Image Grid");

        ActionBarHelper.initActionBar(this, true, this.getIntent().getStringExtra("makeModel"));

        Intent mIntent = getIntent();
        vehicle = mIntent.getParcelableExtra("nChosenVehicle");

        // "[,]" is a regex class matching one comma, so "a.jpg,b.jpg" gives {"a.jpg", "b.jpg"}.
        // Trailing empty pieces are dropped, and an empty string yields one empty element.
        photoUrls = vehicle.photosNormal.split("[,]");

        GridView gridView = (GridView) findViewById(R.id.inventoryThumbGridView);
        // The adapter is set only after photoUrls is filled.
        gridView.setAdapter(new ThumbGridAdapter(this, this));

        gridView.setOnItemClickListener(new ThumbGridItemClickListener(this));

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent goBackIntent;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home starts ActionBarTabs for a result with "tab" set to inventory, rather than
                // finishing this screen.
                goBackIntent = new Intent(this, ActionBarTabs.class);
                goBackIntent.putExtra("tab", "inventory");
                startActivityForResult(goBackIntent, 0);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
