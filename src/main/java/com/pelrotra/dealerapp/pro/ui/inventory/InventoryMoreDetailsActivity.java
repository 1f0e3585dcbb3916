/*
 * Shows a vehicle's description and options in two WebViews, using the Inventory parcel passed
 * under "nChosenVehicle". An empty description is replaced by a placeholder message. An empty
 * options string hides the options WebView and its header. The home action closes the screen.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

public class InventoryMoreDetailsActivity extends SherlockActivity {

    // Properties
    Inventory vehicle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackScreen(this, "Inventory More Details");

        Intent intent = getIntent();
        // The caller must put an Inventory under this key, because description and options are
        // read from it below with no check.
        vehicle = intent.getParcelableExtra("nChosenVehicle");

        setContentView(R.layout.pro_inventory_more_details);

        ActionBarHelper.initActionBar(this, true, null);

        WebView webViewDescription = (WebView) findViewById(R.id.inventoryMoreDetailsDescriptionWebView);

        // equalsIgnoreCase("") is only an emptiness test here. With a null base URL, the string is
        // rendered as inline HTML.
        if(vehicle.description.equalsIgnoreCase("")) {
            webViewDescription.loadDataWithBaseURL(null, "No Details Available.", "text/html", "UTF-8", null);
        } else {
            webViewDescription.loadDataWithBaseURL(null, vehicle.description, "text/html", "UTF-8", null);
        }

        WebView webViewOptions = (WebView) findViewById(R.id.inventoryMoreDetailsOptionsWebView);
        // An empty options string hides the section. Otherwise "ABS,Sunroof" becomes
        // <ul><li>ABS</li><li>Sunroof</li></ul>, since the regex "," matches each literal comma.
        if(vehicle.options.equalsIgnoreCase("")){
            TextView optionsHeader = (TextView) findViewById(R.id.inventoryMoreDetailsOptionsHeader);
            webViewOptions.setVisibility(View.GONE);
            optionsHeader.setVisibility(View.GONE);

        } else {
            // render the comma separated options as a bulleted list
            webViewOptions.loadDataWithBaseURL(null, "<ul><li>" + vehicle.options.replaceAll(",", "</li><li>") + "</li></ul>",
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Home (up) finishes this activity, so the user returns to whatever screen
                // launched it; control then still falls through to super.
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
