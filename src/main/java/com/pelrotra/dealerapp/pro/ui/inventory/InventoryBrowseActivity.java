/*
 * Lets the user pick which inventory to browse. When there are several locations it shows a list
 * of dealer locations; when there is one or none it shows the All/New/Used filter list. onCreate
 * picks the list from the count of dealer names, fills locationIds and starts fetchCounts, which
 * sends a VehicleCountTask for those ids; newCount and usedCount start at zero, and hasNew/hasUsed
 * read them. openInventory then starts InventoryListViewActivity with the location ids and a
 * vehicle count, or starts dealerappWebView with a url when the chosen type has no vehicles. The
 * static helpers let the item listeners open a location page, skip the filter list when only one
 * type is stocked, or show a no-network alert.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.DialogHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;
import java.util.List;

public class InventoryBrowseActivity extends SherlockActivity
{
	RelativeLayout progressLayout;
	ListView listView;
	ArrayAdapter adapter;
	/**
	 * Localized All, New and Used labels, in that order, shown by the filter list.
	 */
	ArrayList filterOptions;
	Handler handler;
	DealerSettings dealerInfo;
	Context context; 
	int[] vehicleCounts = new int[2];
	
	/**
	 * Vehicle counts for the chosen locations. Both start at 0, so hasNew and hasUsed return false
	 * until something changes them.
	 */
	int newCount = 0;
	int usedCount = 0;
	String lastSelection = null;
	/**
	 * Location ids sent in the count request and passed on to the list activity.
	 * getSelectedLocation needs at least one entry here.
	 */
	ArrayList<String> locationIds;

	
	public InventoryBrowseActivity()
	{
		
	}
	
	/**
	 * Opens the web page of the given location, falling back to its website url.
	 */
	static void openLocationPage(InventoryBrowseActivity activity, DealerSettings location)
	{
		// An inventoryUrl that is null or empty falls back to websiteUrl, so the web view always
		// gets a "url" extra.
		Intent intent = new Intent(activity.context, dealerappWebView.class);
		if(location.inventoryUrl != null && location.inventoryUrl.length() > 0){
			intent.putExtra("url", location.inventoryUrl);
		}else{
			intent.putExtra("url", location.websiteUrl);
		}
		activity.startActivity(intent);
	}
	
	/**
	 * Opens the only inventory type there is when the other type has no web page.
	 * Returns true when nothing was opened.
	 */
	static boolean openSingleInventory(InventoryBrowseActivity activity)
	{
		// Example: usedCount 5, newCount 0 and an empty newInventoryUrl open the used list and
		// return false. If that location did have a new-inventory page, nothing opens and true is
		// returned so the choices can be shown.
		boolean showChoices = false;
		if(activity.hasUsed() && !activity.hasNew()
				&& (activity.getSelectedLocation().newInventoryUrl == null
				|| activity.getSelectedLocation().newInventoryUrl.length() == 0)){
			activity.openInventory("used");
		}else if(activity.hasNew() && !activity.hasUsed()
				&& (activity.getSelectedLocation().usedInventoryUrl == null
				|| activity.getSelectedLocation().usedInventoryUrl.length() == 0)){
			activity.openInventory("new");
		}else{
			showChoices = true;
		}
		return showChoices;
	}
	
	/**
	 * True when only one inventory type has vehicles and the other type has a web page.
	 */
	static boolean hasSingleInventoryWithUrl(InventoryBrowseActivity activity)
	{
		// && binds tighter than ||, so this is true for used-only stock with a new-inventory url,
		// or for new-only stock with a used-inventory url. These are exactly the single-type cases
		// that openSingleInventory does not open directly.
		return activity.hasUsed() && !activity.hasNew()
				&& activity.getSelectedLocation().newInventoryUrl != null
				&& activity.getSelectedLocation().newInventoryUrl.length() > 0
				|| activity.hasNew() && !activity.hasUsed()
				&& activity.getSelectedLocation().usedInventoryUrl != null
				&& activity.getSelectedLocation().usedInventoryUrl.length() > 0;
	}
	
	static void showNoNetworkDialog(InventoryBrowseActivity activity)
	{
		String message = activity.getString(R.string.please_try_again_later_);
		DialogHelper.showAlert(activity.context, activity.getString(R.string.no_network_detected), message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is kept in a field because the static helpers and listeners reach the
		// context through the activity.
		context = this;
		AnalyticsHelper.trackScreen(context, "Inventory Browse");
		locationIds = new ArrayList<String>();
		dealerInfo = DealerHelper.getSelectedDealer(context);
		
		getWindow().setBackgroundDrawable(null);
		
		// The list always starts with the All label. A size of 2 therefore means one dealer name,
		// and more than 2 means several locations.
		List<String> dealerNames = new ArrayList<String>();
		dealerNames.add(getString(R.string.all));
		dealerNames.addAll(DealerHelper.getDealerNames(context));
		List<DealerSettings> dealerInfos = DealerHelper.getVisibleDealers(context);
		setContentView(R.layout.pro_inventory_list_view);
		
		ActionBarHelper.initActionBar(context, false, getString(R.string.choose_inventory_to_browse));
		
		filterOptions = new ArrayList<String>();
		filterOptions.add(getString(R.string.all));
		filterOptions.add(getString(R.string._new));
		filterOptions.add(getString(R.string.used));
		
		//Set-up UI controls
		progressLayout = (RelativeLayout)findViewById(R.id.inventoryProgressBarLayout);
		listView = (ListView)findViewById(R.id.inventorylistView);

		progressLayout.setVisibility(View.GONE);
		handler = new Handler();
		// Several locations: show their names and let InventoryBrowseItemClickListener handle the
		// pick. Counts are not fetched at this point.
		if(dealerNames.size()>2)
		{
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					android.R.id.text1, dealerNames);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new InventoryBrowseItemClickListener(this));
		}
		else if(dealerNames.size()==2)
		{
			// One location: its id becomes the only entry in locationIds, so fetchCounts asks for
			// that location, and the filter list follows.
			this.locationIds.add(dealerInfos.get(0).inventoryId);
			fetchCounts();
			updateTabs();
		}
		else
		{
			// No dealer names: counts are requested with an empty locationIds, so the inventory_id
			// parameter goes out empty.
			fetchCounts();
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					android.R.id.text1, filterOptions);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new InventoryBrowseItemListener(this));
		}
		
		super.onCreate(savedInstanceState);

	}
	
	/**
	 * Populate a ListView with filter options for new and/or used inventory
	 */
	final void updateTabs(){
		// Replaces whatever adapter the list had, such as the location names, and routes taps to
		// InventoryBrowseSecondItemListener.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				android.R.id.text1, filterOptions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InventoryBrowseSecondItemListener(this));
	}
	
	/**
	 * Starts the inventory list for the selection or, when there is no such inventory,
	 * the dealer's web page.
	 */
	final void openInventory(String selection){
		Intent intent = null;
		String[] categories = new String[1];
		// The selection is compared ignoring case with "all", "new" and "used". The matching
		// branch records an analytics label in categories.
		if(selection.equalsIgnoreCase("all")){
			categories[0] = "Inventory Browsed - All";
			//Check if any inventory
			if(hasNew()||hasUsed()){
				intent = new Intent(this,InventoryListViewActivity.class);
				intent.putExtra("newOrUsed", "all");
				intent.putExtra("locationChosenArray", this.locationIds);
				intent.putExtra("numOfVehicles",newCount+usedCount);
			}else{
				intent = new Intent(this,dealerappWebView.class);
				// Only a url longer than one character counts as set; otherwise the general
				// website opens. The "all" case falls back on the new-inventory page.
				if(dealerInfo.newInventoryUrl.length()>1){
					intent.putExtra("url", dealerInfo.newInventoryUrl);
				}else{
					intent.putExtra("url", dealerInfo.websiteUrl);
				}
			}
			
			
		}
		else if(selection.equalsIgnoreCase("new")){
			categories[0] = "Inventory Browsed - New";
			//Check if any inventory
			if(hasNew()){
				intent = new Intent(this,InventoryListViewActivity.class);
				intent.putExtra("newOrUsed", "new");
				intent.putExtra("locationChosenArray", this.locationIds);
				intent.putExtra("numOfVehicles",newCount);
			}else{
				intent = new Intent(this,dealerappWebView.class);
				if(dealerInfo.newInventoryUrl.length()>1){
					intent.putExtra("url", dealerInfo.newInventoryUrl);
				}else{
					intent.putExtra("url", dealerInfo.websiteUrl);
				}
			}
			
		}
		else if(selection.equalsIgnoreCase("used")){
			categories[0] = "Inventory Browsed - Used";
			//Check if any inventory
			if(hasUsed()){
				intent = new Intent(this,InventoryListViewActivity.class);
				intent.putExtra("newOrUsed", "used");
				intent.putExtra("locationChosenArray", this.locationIds);
				intent.putExtra("numOfVehicles",usedCount);
			}else{
				intent = new Intent(this,dealerappWebView.class);
				// The used case checks usedInventoryUrl first and then falls back to the website
				// in the same way.
				if(dealerInfo.usedInventoryUrl.length()>1){
					intent.putExtra("url", dealerInfo.usedInventoryUrl);
				}else{
					intent.putExtra("url", dealerInfo.websiteUrl);
				}
			}
			
		}
		// The list or web page is started with request code 0.
		this.startActivityForResult(intent, 0);
		
	}
	
	/**
	 * Scans DealerHelper.getDealers for the dealer whose inventoryId matches the first entry in
	 * locationIds, and returns the first dealer when none matches. An empty locationIds or an
	 * empty dealer list throws.
	 */
	final DealerSettings getSelectedLocation(){
		String locationID = this.locationIds.get(0);
		ArrayList<DealerSettings> dealers = (ArrayList<DealerSettings>) DealerHelper.getDealers(context);
		

		for(int i =0;dealers.size()>i;i++){
			if(dealers.get(i).inventoryId.equals(locationID)){
				return dealers.get(i);
			}
		}
		
		return dealers.get(0);
	}
	
	
	/**
	 * Each check is true only when its stored count is above zero.
	 */
	final boolean hasUsed(){
		return (this.usedCount>0);
	}
	final boolean hasNew(){
		return (this.newCount>0);
	}
	
	
	/**
	 * Fetch the counts for this dealership's inventory
	 */
	final void fetchCounts(){
		// The ids are joined with commas; for example, ["12","34"] gives inventory_id=12,34, added
		// after api_key and bundle_id. The task is built with this activity and run with that url.
		VehicleCountTask task = new VehicleCountTask(this, (byte) 0);
		String url = "";
		ArrayList<String> ids;
		ids = this.locationIds;
		String inventoryIds = "";
		for(int i=0;ids.size()>i;i++){
			if(i>0){
				inventoryIds += ",";
			}
			inventoryIds += ids.get(i);
			Log.d("TEST","ID's are: "+ids.get(i));
		}
		url = getString(R.string.appcenter)+"/api/inventory_items/new_used_counts?";
		url += "api_key="+getString(R.string.api_key);
		url += "&bundle_id="+getString(R.string.bundle_id);
		url +="&inventory_id="+inventoryIds;
		// The api key is kept out of the log
		Log.d("TEST",url.replace(getString(R.string.api_key), "***"));
		task.execute(url);
	}
	
	
	
}
