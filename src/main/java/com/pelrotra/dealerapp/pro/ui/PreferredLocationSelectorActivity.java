/*
 * Shows the dealerships visible to the user as a list of names and passes item clicks to
 * PreferredLocationClickListener, which gets this activity. The layout is set, and the list bound,
 * before super.onCreate runs.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;

public class PreferredLocationSelectorActivity extends SherlockActivity
{
    RelativeLayout progressLayout;
    ListView listView;
    
    ArrayList locations;
    
    Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.generic_list_view);
        
        context = this;
        AnalyticsHelper.trackScreen(this, "Preferred Location Selector");
        
        listView = (ListView)findViewById(R.id.genericListView);
        progressLayout = (RelativeLayout)findViewById(R.id.genericListViewProgressBarLayout);
        
        ActionBarHelper.initActionBar(this, false, null);
                
        // get visible dealerships
        locations = (ArrayList) DealerHelper.getVisibleDealers(context);
        
        // create adapter & bind to view        
        ArrayAdapter<String> locationList = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, DealerHelper.getDealerNames(context));
        listView.setAdapter(locationList);
        // The listener is built with this activity, so it can reach the package-visible fields set
        // above.
        listView.setOnItemClickListener(new PreferredLocationClickListener(this));        
        
        super.onCreate(savedInstanceState);
    }
}
