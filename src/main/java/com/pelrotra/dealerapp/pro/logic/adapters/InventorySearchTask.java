/*
 * Runs an inventory search as a BaseNetworkTask and, when it finishes, either alerts the user that
 * nothing matched or opens the inventory list screen for the query. The result is taken as an
 * Integer count of matching vehicles.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Intent;

import com.pelrotra.dealerapp.pro.logic.inventory.BaseNetworkTask;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.InventoryLookup;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryListViewActivity;

final class InventorySearchTask extends BaseNetworkTask {
	final PostMessageAdapter adapter;
	/**
	 * Must be set before execute, because onPostExecute reads it to build the list screen's query.
	 */
	String inventoryQuery;
	
	InventorySearchTask(PostMessageAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	protected final void onPostExecute(Object result){
		Integer data = (Integer) result;
		if(data == 0){
			//Notify the user that no results were returned
			AlertHelper.showAlert(adapter.context, "Not Available", "The vehicle(s) you are looking for are no longer available. Please contact us for similar inbound vehicles and specials.");
		}
		else{
			//had data, so bring up listview activity
			Intent intent = new Intent(adapter.context, InventoryListViewActivity.class);
			// The query is run through InventoryLookup.prepareQuery only when there are results,
			// and the prepared string is what the list screen gets as appendString.
			inventoryQuery = InventoryLookup.prepareQuery(adapter.context, inventoryQuery);
			intent.putExtra("appendString", inventoryQuery);
			// These extras mark the launch as a search over all vehicles and pass the result count
			// along.
			intent.putExtra("newOrUsed", "all");
			intent.putExtra("isSearch", true);
			intent.putExtra("numOfVehicles", data);
			adapter.context.startActivity(intent);
		}
		// The superclass hook runs on both branches.
		super.onPostExecute(data);
	}
}
