/*
 * Builds a single list of roadside assistance entries for the selected dealer and shows it in a
 * ListView over a blurred background. When dealerAssistanceOnly is false, the entries of each
 * filtered manufacturer come first, in filter order, followed by the dealer's own entries. For
 * example, two manufacturers with 3 and 1 entries and a dealer with 2 give 6 rows, the last two
 * from the dealer. Row display and clicks are handled by RoadsideListAdapter and
 * RoadsideItemClickListener.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerFilter;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the roadside assistance entries of the dealer and, unless the dealer's own list is used alone,
 * of the manufacturers.
 */
public class RoadsideAssistanceActivity extends SherlockActivity {

    Context context = this;
    Activity activity = this;
    /**
     * Filled once in onCreate and handed to the adapter; it is not cleared, so it relies on
     * onCreate running once per instance.
     */
    final ArrayList assistanceItems = new ArrayList();

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.pro_roadside_assistance_activity);
        // Removes the window background; the full-screen image below provides the backdrop.
        getWindow().setBackgroundDrawable(null);
        AnalyticsHelper.trackScreen(this, "Roadside Assistance");
        ActionBarHelper.initActionBar(context,true,"Roadside Assistance");

        ImageView background = (ImageView)findViewById(R.id.roadsideAssistanceBgLayout);
        String filename = context.getFileStreamPath(getString(R.string.blurred_background_image)).toString();
        // decodeFile returns null when the file is missing or unreadable, which leaves the image
        // view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        background.setImageBitmap(bitmap);

        DealerSettings settings = DealerHelper.getSelectedDealer(this);

        // Each manufacturer's roadsideAssistanceItems array and the dealer's array must be
        // non-null, because their lengths are read directly.
        if(!settings.overrideManufacturerRoadsideNumbers){

            List items = DealerFilter.loadFilteredItems(context);

            for (int z = 0; z < items.size(); z++) {
                for (int x = 0; x < ((Manufacturer)items.get(z)).roadsideNumbers.length; x++) {
                    assistanceItems.add(((Manufacturer) items.get(z)).roadsideNumbers[x]);
                }
            }
            for (int z = 0; z < settings.roadsideItems.length; z++) {
                assistanceItems.add(settings.roadsideItems[z]);
            }
        }
        else
        {
            for(int z = 0; z < settings.roadsideItems.length; z++) {
                assistanceItems.add(settings.roadsideItems[z]);
            }
        }


        ListView assistanceList = (ListView) findViewById(R.id.roadsideAssistanceListView);
        assistanceList.setAdapter(new RoadsideListAdapter(this, this, assistanceItems));
        assistanceList.setClickable(true);
        // Single choice mode lets one row at a time be marked as chosen.
        assistanceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        assistanceList.setOnItemClickListener(new RoadsideItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: {
                Intent upIntent = new Intent(this, ActionBarTabs.class);
                // Up opens ActionBarTabs with request code 0, then falls through to the default
                // handling.
                startActivityForResult(upIntent,0);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
