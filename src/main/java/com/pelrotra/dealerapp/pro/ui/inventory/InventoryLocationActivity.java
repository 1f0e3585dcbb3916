/*
 * Shows the dealer entries from DealerHelper as a plain list of strings in the locations layout.
 * No item click handling is attached.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.adapters.SimpleStringAdapter;

import java.util.List;

public class InventoryLocationActivity extends SherlockActivity {

	ListView locationsList;
	SimpleStringAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_locations);
		
		locationsList = (ListView)findViewById(R.id.inventoryLocationsList);

		List<String> dealerEntries = DealerHelper.getDealerEntries(this);
		// The entry list is copied into a String[] for SimpleStringAdapter.
		adapter = new SimpleStringAdapter(this,dealerEntries.toArray(new String[dealerEntries.size()]));
		
		locationsList.setAdapter(adapter);
		
		
		
	}
	
	
}
