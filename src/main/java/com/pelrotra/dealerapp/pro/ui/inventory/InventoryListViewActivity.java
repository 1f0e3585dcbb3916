/*
 * Lists vehicles for a new, used, all, search or favorites request. Non-favorites modes fetch
 * pages of 20 from the inventory_items API. buildRequestUrl encodes the locations, type, extra
 * filter text, page and sort; DownloadInventoryTask runs the request, and onScroll asks for the
 * next page at each page boundary. Favorites mode reads FavoritesDatabase instead, and switches to
 * new inventory on resume when nothing is saved. The resumed flag, set in onResume and cleared by
 * clearResumed, decides whether onDestroy starts CleanCacheTask.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.FavoritesDatabase;
import com.pelrotra.dealerapp.pro.logic.adapters.InventoryListAdapter;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

import java.util.ArrayList;

public class InventoryListViewActivity extends SherlockActivity implements AbsListView.OnScrollListener
{
	ListView listView;
	InventoryListAdapter adapter;
	RelativeLayout progressLayout;
	FavoritesDatabase favoritesDb;
	Context context;
	/**
	 * Rows shown by the adapter. reloadInventory clears this list in place, while favorites mode
	 * replaces it with the database result.
	 */
	ArrayList items = new ArrayList();
	Inventory selectedInventory = null;
	String sortOrder;
	/**
	 * Total vehicles from the "numOfVehicles" extra, or 0 when absent; onScroll uses it to limit
	 * paging when it is above 0.
	 */
	int totalCount;
	String newOrUsed;
	/**
	 * Extra query text from the "appendString" extra, appended to the url unchanged; it may be
	 * null.
	 */
	String appendString = "";
	
	boolean isSearch;
	/**
	 * 1-based page number sent to the API. Multiplied by pageSize, it gives the row count at which
	 * onScroll loads the next page.
	 */
	int page = 1;
	int pageSize = 20;
	String requestUrl;
	public static int sRequestCount;
	static int chosenVehicleIndex;
	boolean resumed;
	
	
	/**
	 * Clears the flag so that onDestroy skips the cache cleanup; it always returns false.
	 */
	static boolean clearResumed(InventoryListViewActivity activity)
	{
		activity.resumed = false;
		return false;
	}
	
	static void recordSelection(InventoryListViewActivity activity)
	{
		chosenVehicleIndex = sRequestCount;
		activity.selectedInventory = (Inventory) activity.items.get(sRequestCount);
	}
	
	/**
	 * Starts over from the first page and downloads the inventory again.
	 */
	static void reloadInventory(InventoryListViewActivity activity)
	{
		// Returns to page 1 with an empty list before the new request. In favorites mode only the
		// list is cleared.
		activity.page = 1;
		activity.items.clear();
		if(!activity.newOrUsed.equals("favorites")){
			activity.adapter = new InventoryListAdapter(activity, activity.items);
			DownloadInventoryTask task = new DownloadInventoryTask(activity);
			task.execute(activity.buildRequestUrl());
			activity.listView.setAdapter(activity.adapter);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_list_view);

		context = this;
		AnalyticsHelper.trackScreen(context, "Inventory List");
		// Default sort, used until sortOrder is changed.
		sortOrder = "year_DESC";
		progressLayout = (RelativeLayout)findViewById(R.id.inventoryProgressBarLayout);
		progressLayout.setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.inventorylistView);
		// The list starts hidden behind the progress layout; only the favorites branch below
		// reveals it in onCreate.
		listView.setVisibility(View.GONE);
		
		Intent intent = getIntent();

		newOrUsed = intent.getStringExtra("newOrUsed");
		appendString = intent.getStringExtra("appendString");
		totalCount = intent.getIntExtra("numOfVehicles", 0);
		isSearch = intent.getBooleanExtra("isSearch",false);
		favoritesDb = new FavoritesDatabase(this);
		
		items.clear();
		if(newOrUsed.equals("favorites")){
			favoritesDb.open();
			// The database is opened only for the read and closed right after the adapter is
			// built.
			items = favoritesDb.getFavorites();
	        adapter = new InventoryListAdapter(this,items);
	        favoritesDb.close();
	        listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
		}
		
		ActionBar bar = ActionBarHelper.initActionBar(context, true, "");
		
		// Only downloaded lists get the sort drop-down; InventorySortListener handles its ten
		// labels.
		if(!newOrUsed.equals("favorites")){
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			String[] choices = new String[]{getString(R.string.year_new_to_old_),getString(R.string.year_old_to_new_),getString(R.string.make_a_z_),getString(R.string.make_z_a_),getString(R.string.model_a_z_),getString(R.string.model_z_a_),getString(R.string.miles_high_to_low_),getString(R.string.miles_low_to_high_),getString(R.string.price_high_to_low_),getString(R.string.price_low_to_high_)};
	        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
	                R.layout.pro_inventory_sort_list_item_closed, choices);
	        adapter.setDropDownViewResource(R.layout.pro_inventory_sort_list_item);
	        
	        
	        bar.setListNavigationCallbacks(adapter, new InventorySortListener(this));
		}
		
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new InventoryListItemClickListener(this));
	}

	/**
	 * Build the url for this request to the appcenter api
	 * @return the full request url
	 */
	final String buildRequestUrl(){
		requestUrl = "";
		String url = getString(R.string.appcenter)+"/api/inventory_items.xml?";
		url += "api_key="+getString(R.string.api_key);
		url += "&bundle_id="+getString(R.string.bundle_id);
		String inventoryChosen = "0";
		// Search and favorites requests leave inventoryChosen at "0", which leaves out
		// inventory_id.
		if(!this.isSearch&&!newOrUsed.equals("favorites")){
			ArrayList<String> inventoryIds;
			inventoryIds = getIntent().getStringArrayListExtra("locationChosenArray");
			//Fall back to all locations when the intent has none
			if(inventoryIds==null){
				ArrayList<String> allArray = new ArrayList<String>();
				allArray.add("0");
				inventoryIds = allArray;
			}
			
			
			// Example: ["5","7"] gives inventory_id=5,7. A single "0", as in the fallback, sends
			// no inventory_id.
			if(inventoryIds.size()>1){
				inventoryChosen = "";
				for(int i=0;inventoryIds.size()>i;i++){
					if(i>0){
						inventoryChosen += ",";
					}
					Log.d("TEST","Location chosen is "+inventoryIds.get(i));
					inventoryChosen += inventoryIds.get(i);
				}
			}else{
				inventoryChosen = inventoryIds.get(0);
			}

		}	
		
		if(!inventoryChosen.equals("0"))
		{
			requestUrl +="&inventory_id="+inventoryChosen;
		}		
		
		// The "all" mode sends no new_used filter; any other mode value is sent as it is.
		if(!newOrUsed.equals("all")){
			requestUrl +="&new_used="+newOrUsed;
		}

		if(appendString!=null)
		{
			requestUrl += appendString; 
		}
		
		//Pagination query
		requestUrl +="&page="+page;
		requestUrl +="&sort="+sortOrder;
		// Example: page 2 of new stock at locations 5 and 7 gives
		// base?api_key=…&bundle_id=…&inventory_id=5,7&new_used=new&page=2&sort=year_DESC.
		requestUrl = url + requestUrl;
		// The api key is kept out of the log
		Log.d("TEST", "This is the query : "+requestUrl.replace(getString(R.string.api_key), "***"));

		return requestUrl;
	}
	
	/**
	 * Infinite scroll: when the end of the loaded page is reached, the next page is requested.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example with totalCount 45: page 2 loads when first+visible reaches 20 and page 3 when
		// it reaches 40. The next boundary is then 60, which a list of 45 rows never reaches. The
		// check is an equality, and page moves the boundary up, so each boundary fires once.
		boolean atBottom = firstVisibleItem + visibleItemCount == page * pageSize ? true:false;
		boolean moreToFetch =  totalCount > 0 && firstVisibleItem + visibleItemCount > totalCount ? false:true;
		
		if(atBottom&&moreToFetch&&!newOrUsed.equals("favorites")){
			page++;
			DownloadInventoryTask task = new DownloadInventoryTask(this);
			task.execute(buildRequestUrl());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	
	
	@Override
	protected void onResume() {
		ActionBar bar = this.getSupportActionBar();
		
		// Favorites are read from the database again on every resume, so the list and the title
		// count follow the stored set.
		if(newOrUsed.equals("favorites"))
		{
			favoritesDb.open();
			items = favoritesDb.getFavorites();
			favoritesDb.close();
			if(items.size()>0)
			{
				listView.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
		        adapter = new InventoryListAdapter(this,items);
		        bar.setTitle(getString(R.string.favorites)+" ("+items.size()+")");
				
			}
			else
			{
				// With no favorites, the mode switches to new inventory. Later resumes then skip
				// this branch, and scrolling pages through new stock.
				newOrUsed = "new";
				totalCount = 0;
		        adapter = new InventoryListAdapter(this,items);
				DownloadInventoryTask task = new DownloadInventoryTask(this);
				task.execute(buildRequestUrl());
				bar.setTitle(getString(R.string.no_favorites_selected));
				bar.setSubtitle(getString(R.string.browse_our_inventory_to_find_a_favorite_));
			}
			
			
			listView.setAdapter(adapter);
		}
		// Marks that the screen was shown, which enables the cache cleanup in onDestroy.
		resumed = true;
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		if(resumed)
		{
			//Clean the cache
			CleanCacheTask task = new CleanCacheTask(this);
			task.execute();
		}
		
		super.onDestroy();
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // Up opens ActionBarTabs at inventory for a result, rather than finishing this screen.
	            Intent intent = new Intent(this, ActionBarTabs.class);
	            intent.putExtra("tab", "inventory");
	            startActivityForResult(intent, 0);
	            break;
	        default:
	            break;
	    }

	    return super.onOptionsItemSelected(item);
	}
	

}
