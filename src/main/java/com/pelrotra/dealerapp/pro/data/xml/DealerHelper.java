/*
 * Resolves dealer locations from a process-wide list that is parsed lazily, mapping between list
 * indices, location ids stored in user preferences, names and addresses. Each method that reads
 * the list directly first fills it from the location XML when it is null or empty, so the methods
 * may be called in any order. The selection is kept as two preference values, a preferred location
 * and a selected location, and lookups that find no match fall back to index 0 or to the first
 * dealer. The class also derives each dealer's button items and service advisor options, and it
 * migrates older index-based preferences to ids.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.GeofenceManager;
import com.pelrotra.dealerapp.pro.logic.models.ButtonItem;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.ServiceAdvisor;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public final class DealerHelper {
	/**
	 * Shared cache of parsed DealerSettings. It is filled on first use and then reused by every
	 * method here for as long as it stays non-empty.
	 */
	static List dealers;
	
	/**
	 * Returns the list index of the preferred location id, or 0 when no dealer id matches. Ids go
	 * through Integer.parseInt, so a non-numeric id throws NumberFormatException.
	 */
	public static final int getStoredIndex( Context ctx) {
		int indexSelected = 0;
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}

		int locIdSelected = UserPrefs.getPreferredLocation(ctx);
		
		for (int i = 0; i < dealers.size(); i++) {
			if (Integer.parseInt(((DealerSettings) dealers.get(i)).id) == locIdSelected) {
				indexSelected = i;
				break;
			}
		}
		
		return indexSelected;
		
	}
	
	/**
	 * Runs the same search as getStoredIndex, keyed on getLocationSelectedOrMinusOne. A miss also
	 * yields 0, so callers cannot tell a miss from a match on the first dealer.
	 */
	public static final int getSelectedIndex( Context ctx) {
		int indexSelected = 0;
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}

		int locIdSelected = UserPrefs.getLocationSelectedOrMinusOne(ctx);
		
		for (int i = 0; i < dealers.size(); i++) {
			if (Integer.parseInt(((DealerSettings) dealers.get(i)).id) == locIdSelected) {
				indexSelected = i;
				break;
			}
		}
		
		return indexSelected;
		
	}
	
	/**
	 * Maps a location id to its index. For example, with ids 12, 40 and 7, locId 7 gives 2 and
	 * locId 99 gives 0.
	 */
	public static final int getDealerIndex( Context ctx, int locId) {
		int indexSelected = 0;
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
		
		for (int i = 0; i < dealers.size(); i++) {
			if (Integer.parseInt(((DealerSettings) dealers.get(i)).id) == locId) {
				indexSelected = i;
				break;
			}
		}
		
		return indexSelected;
	}
	
	/**
	 * The argument is a list index, not an id. The id of the dealer at that index is stored as the
	 * preferred location, and an index out of range throws.
	 */
	public static final void setSelectedDealer( Context ctx, int idOfDealer) {
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);
		}
		UserPrefs.setPreferredLocation(ctx, Integer.parseInt(((DealerSettings) dealers.get(idOfDealer)).id));

	}
	
	/**
	 * Compares the string exactly (case-sensitive) against each dealer's inventoryId. With no
	 * match it returns getSelectedDealer instead of null.
	 */
	public static final DealerSettings findDealerContaining( Context ctx, String zip) {
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);
		}
		for (int i = 0; i < dealers.size(); i++) {
			if (((DealerSettings) dealers.get(i)).inventoryId.equals(zip)) {
				return ((DealerSettings) dealers.get(i));
			}
		}
		
		return getSelectedDealer(ctx);
		
	
	}	
	
	/**
	 * Returns the dealer whose id equals the selected-location preference. If none matches it
	 * returns the first dealer, so an empty list throws IndexOutOfBoundsException at get(0).
	 */
	public static final DealerSettings getSelectedDealer( Context ctx) {
		DealerSettings ds = null;
				
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
		
	    int locIdSelected = UserPrefs.getLocationSelected(ctx);
		
		for (int i = 0; i < dealers.size(); i++) {
			if (Integer.parseInt(((DealerSettings) dealers.get(i)).id) == locIdSelected) {
				ds = ((DealerSettings) dealers.get(i));
				break;
			}
		}

		if (ds == null) {
			ds = (DealerSettings) dealers.get(0);
		}
	
		return ds;
	}
	
	/**
	 * Uses the preferred location first. When that preference is unset (-1 through the default) it
	 * delegates to getSelectedDealer, and when it is set but matches no dealer it returns the
	 * first dealer.
	 */
	public static final DealerSettings getCurrentDealer( Context ctx) {
		DealerSettings ds = null;
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
	
		int locId = UserPrefs.getPreferredLocationOrDefault(ctx, -1);

		if (locId != -1) {
			for (int i = 0; i < dealers.size(); i++) {
				if (Integer.parseInt(((DealerSettings) dealers.get(i)).id) == locId) {
					ds = ((DealerSettings) dealers.get(i));
					break;
				}
			}

			if (ds == null) {
				ds = (DealerSettings) dealers.get(0);
			}
		}
		else {
			ds = getSelectedDealer(ctx);
		}
			
		return ds;
	}
	
	/**
	 * True only when the selected location id matches some dealer's id. Unlike getSelectedDealer,
	 * there is no fallback here.
	 */
	public static final boolean containsStoredDealer(Context ctx) {
		boolean match = false;
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
		
		int locId = UserPrefs.getLocationSelected(ctx);
		
		for (int i = 0; i < dealers.size(); i++) {
			if (Integer.parseInt(((DealerSettings) dealers.get(i)).id) == locId) {
				match = true;
				break;
			}
		}
		
		return match;
	}
	
	/**
	 * Compares ids as strings, case-insensitively, and returns an empty string when no dealer
	 * matches.
	 */
	public static final String getDealerAddress( Context ctx, String locId) {
		String address = "";
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
			
		for (int i = 0; i < dealers.size(); i++) {
			DealerSettings loc = (DealerSettings) dealers.get(i);
			if (loc.id.equalsIgnoreCase(locId)) {
				address = loc.address;
				break;
			}
		}
		
		return address;
	}

	/**
	 * Uses the same string id lookup as getDealerAddress, returning the name or an empty string.
	 */
	public static final String getDealerName( Context ctx, String locId) {
		String name = "";
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
			
		for (DealerSettings loc : (List<DealerSettings>) dealers) {
			
			if (loc.id.equalsIgnoreCase(locId)) {
				name = loc.name;
				break;
			}
		}
		
		return name;
	}
	
	
	/**
	 * Converts a list index to its location id and passes it to removeDealer, which records that
	 * id as the selected location.
	 */
	public static final void selectDealerAt( Context ctx, int idx) {
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);	
		}
            
		int locId = Integer.parseInt(((DealerSettings) dealers.get(idx)).id);
		removeDealer(ctx, locId);
	}
	
	/**
	 * Adds geofences for the location id through GeofenceManager, then stores that id as the
	 * selected location.
	 */
	public static final void removeDealer( Context ctx, int locId) {
		GeofenceManager gm = new GeofenceManager(ctx);
		gm.addGeofences(String.valueOf(locId));
		UserPrefs.setLocationSelected(ctx, locId);
	}
	
	/**
	 * Acts only in default-location mode. Every dealer whose defaultFlag is "true" goes through
	 * removeDealer in list order, so when several are flagged the last one ends up as the selected
	 * location.
	 */
	public static final void selectFlaggedDealers( Context ctx) {

		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);
		}
		
		 if (AppConfig.isDefaultLocation(ctx)) {
			 
			 for (int i = 0; i < dealers.size(); i++) {
	        	
	        	if (((DealerSettings) dealers.get(i)).defaultFlag.equalsIgnoreCase("true")) {
					removeDealer(ctx, Integer.parseInt(((DealerSettings) dealers.get(i)).id));
				}
	         }
		 }	
	}
		
	/**
	 * Returns display names in list order. In default-location mode, dealers flagged as default
	 * are left out; otherwise every name is returned.
	 */
	public static final ArrayList getDealerNames( Context ctx) {
		ArrayList LocationArray = new ArrayList<String>();
		
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);
		}
		
		if ( AppConfig.isDefaultLocation(ctx)) {
			for (DealerSettings loc : (List<DealerSettings>) dealers) {
						
				if (!loc.defaultFlag.equalsIgnoreCase("true")) {
					LocationArray.add(loc.name);
				}
			}
		}
			
		else {
			for (DealerSettings loc : (List<DealerSettings>) dealers) {
				
				LocationArray.add(loc.name);
			}
		}
		
		return LocationArray;	
	}

	/**
	 * Starts from getVisibleDealers and keeps only the names of dealers that have no exclude flag
	 * (null or empty) and a non-empty address. Each kept name is logged.
	 */
	public static final ArrayList getDealerEntries(Context ctx) {
		ArrayList locationArray = new ArrayList<String>();
		List<DealerSettings> locs = getVisibleDealers(ctx);
		for (DealerSettings loc : locs) {
			if (loc.excludeFlag == null || loc.excludeFlag.equalsIgnoreCase("")) {
				if (loc.address != null && loc.address.length() > 0) {
					locationArray.add(loc.name);
				}
			}
		}
		
		for ( String loc : (ArrayList<String>) locationArray) {
			Log.d("TEST", loc);
		}
	
		return locationArray;
	}
	
	/**
	 * Returns the shared cached list itself, so changes made by the caller are seen by every other
	 * method here.
	 */
	public static final List getDealers(Context ctx) {
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);
		}
		return dealers;
	}
	
	/**
	 * In default-location mode this returns a new list without the default-flagged dealers;
	 * otherwise it returns the shared cached list itself.
	 */
	public static final List getVisibleDealers(Context ctx) {
		List visibleDealers = new ArrayList<DealerSettings>();
		if (dealers == null || dealers.isEmpty()) {
			dealers = AppsXmlParser.parseLocations(ctx);
		}
		
		if ( AppConfig.isDefaultLocation(ctx)) {
			for (int i = 0; i < dealers.size(); i++) {	
				if (!((DealerSettings) dealers.get(i)).defaultFlag.equalsIgnoreCase("true")) {
					visibleDealers.add(dealers.get(i));
				}
			}
			return visibleDealers;
		}	
			return dealers;
	}
	
	/**
	 * An empty buttons string gives the default buttons from resources. Otherwise the string is
	 * parsed only when the network check passes, and the defaults are used when it fails.
	 */
	public static final ButtonItem[] getButtonItems(Context ctx) {
		
		DealerSettings ds = getSelectedDealer(ctx);
		ButtonItem[] buttonItems;
		
		if (ds.buttons.equalsIgnoreCase("")) {
			buttonItems = buildDefaultButtons(ctx);
		}
			
		else {
			String btnStream = ds.buttons;
			boolean validityFlag = true;
			
			if ( ActivityHolder.checkNetwork(ctx, false)) {
			
				List btnItemList = DealerServiceListener.parseButtonItems(btnStream);

				String[] buttonTypes = ctx.getResources().getStringArray(R.array.ButtonTypes);
				// Once one item has matched a known type, the flag stays set for the rest of the list
				boolean found = false;

				// With parsed types [A, B], where only A is in ButtonTypes, item 0 sets found and
				// item 1 is accepted too. With [B, A] the first item fails, validityFlag is
				// cleared and the defaults are used.
				for (int i = 0; i < btnItemList.size(); i++) {
					for (int j = 0; j < buttonTypes.length; j++) {
						if (((ButtonItem) btnItemList.get(i)).getType().equalsIgnoreCase(buttonTypes[j])) {
							found = true;
							break;
						}
					}

					if (found) {
						continue;
					}
					else {
						validityFlag = false;
						break;
					}
				}

				if (validityFlag) {

				
					//Copy button items from list
				
					buttonItems = new ButtonItem[btnItemList.size()];
				
				   // Copies description, title and type into new ButtonItem objects, so the
				   // returned array shares no instances with the parsed list.
				   for (int j = 0; j < buttonItems.length; j++) {
					buttonItems[j] = new ButtonItem();
					buttonItems[j].setDescription(((ButtonItem) btnItemList.get(j)).getDescription());
					buttonItems[j].setTitle(((ButtonItem) btnItemList.get(j)).getTitle());
					buttonItems[j].setType(((ButtonItem) btnItemList.get(j)).getType());
					}
				}
			
				else {
					buttonItems = buildDefaultButtons(ctx);
				
				}
		    }
			
		    else {
		    	buttonItems = buildDefaultButtons(ctx);
			}
			
		}
		
		
		return buttonItems;
	}
	
	/**
	 * Returns the selected dealer's serviceAdvisors with an "Any" entry of id "0" at the front,
	 * unless the first entry already has id "0". The entry is added to the dealer's own list
	 * object, so later calls find it already there and add no second one. A null list is replaced
	 * by a new list that is not stored on the dealer.
	 */
	public static final List getCategoryOptions(Context ctx) {
		
		List categoryList = getSelectedDealer(ctx).serviceAdvisors;
		ServiceAdvisor saItem;


		if ( categoryList == null) {

			categoryList = new ArrayList<ServiceAdvisor>();
		}

		if ( categoryList.size() == 0 || !((ServiceAdvisor) categoryList.get(0)).getId().equalsIgnoreCase("0")) {

			// This creates the Any option

			saItem = new ServiceAdvisor();
			saItem.setId("0");
			saItem.setName("Any");
			saItem.setPhone("");
			saItem.setEmail("");
			saItem.setImageUrl("");

			categoryList.add(0,saItem);
		}
		
		return categoryList;
		
	}
	
	/**
	 * Inserts "Any" the same way as getCategoryOptions. In default-location mode, however, the
	 * advisors come from getCurrentDealer instead of getSelectedDealer.
	 */
	public static final List getAllCategoryOptions(Context ctx) {
		List categoryList;
		
		if( AppConfig.isDefaultLocation(ctx)) {
			categoryList = getCurrentDealer(ctx).serviceAdvisors;
		}
		else  {
			
			categoryList = getSelectedDealer(ctx).serviceAdvisors;
		}
		
		ServiceAdvisor saItem;


		if ( categoryList == null) {

			categoryList = new ArrayList<ServiceAdvisor>();
		}

		if ( categoryList.size() == 0 || !((ServiceAdvisor) categoryList.get(0)).getId().equalsIgnoreCase("0")) {

			// This creates the Any option

			saItem = new ServiceAdvisor();
			saItem.setId("0");
			saItem.setName("Any");
			saItem.setPhone("");
			saItem.setEmail("");
			saItem.setImageUrl("");

			categoryList.add(0,saItem);
		}
		
		return categoryList;
	}
	
	/**
	 * Looks up the preferred advisor id, defaulting to "0". With no match it returns index 0,
	 * which is always an entry with id "0" because getAllCategoryOptions guarantees one at the
	 * front.
	 */
	public static final ServiceAdvisor getSelectedCategory( Context ctx) {
		
		List categoryList = getAllCategoryOptions(ctx);
		ServiceAdvisor category;
		
		String saId = UserPrefs.getPreferredServiceAdvisorIdOrDefault(ctx, "0");
				
		for (int i = 0; i < categoryList.size(); i++) {
			if (saId.equalsIgnoreCase(((ServiceAdvisor) categoryList.get(i)).getId())) {
				category = ((ServiceAdvisor) categoryList.get(i));
				return category;
				
			}
		}
		
		category = ((ServiceAdvisor) categoryList.get(0));
		return category;
	}

	/**
	 * Builds one button per ButtonDescs entry, taking the title and type at the same index from
	 * ButtonTitles and ButtonTypes, so those arrays must be at least as long.
	 */
	private static final ButtonItem[] buildDefaultButtons( Context ctx) {
		
		final String[] BUTTONDESCS = ctx.getResources().getStringArray(R.array.ButtonDescs);
		final String[] BUTTONTITLES = ctx.getResources().getStringArray(R.array.ButtonTitles);
		final String[] BUTTONTYPES = ctx.getResources().getStringArray(R.array.ButtonTypes);
	
		ButtonItem[] buttonItems = new ButtonItem[BUTTONDESCS.length];
		
		for (int i= 0; i < buttonItems.length; i++) {
			buttonItems[i] = new ButtonItem();
			buttonItems[i].setDescription(BUTTONDESCS[i]);
			buttonItems[i].setTitle(BUTTONTITLES[i]);
			buttonItems[i].setType(BUTTONTYPES[i]);		
		}
		
		return buttonItems;
	}
	
	/**
	 * Migrates only while the new-id flag is unset. Both stored preferences are read as list
	 * indices and rewritten as location ids, and then the flag is set so the migration does not
	 * repeat.
	 */
	public static final void initDefaultDealer( Context ctx) {
	
		if (!UserPrefs.isNewLocIdSystem(ctx)) {
			if (dealers == null || dealers.isEmpty()) {
				dealers = AppsXmlParser.parseLocations(ctx);	
			}
			
			// Older preferences stored list indices instead of location ids
			int locIdSelected = Integer.parseInt(((DealerSettings) dealers.get(UserPrefs.getLocationSelected(ctx))).id);
			
			if (dealers == null || dealers.isEmpty()) {
				dealers = AppsXmlParser.parseLocations(ctx);	
			}
			
			// 9999 marks an unset preferred location. In that case getSelectedDealer supplies the
			// id, and it reads the selected preference before that preference is rewritten below.
			int locId = UserPrefs.getPreferredLocationOrDefault(ctx, 9999);	
			
			if (locId != 9999){
			  locId = Integer.parseInt(((DealerSettings) dealers.get(locId)).id);
			}
			else {
				locId = Integer.parseInt(getSelectedDealer(ctx).id);
			}
			
			// The flag is written last, so an exception while resolving ids above leaves the old
			// index values in place and the migration runs again on the next call.
			UserPrefs.setLocationSelected(ctx, locIdSelected);
			UserPrefs.setPreferredLocation(ctx, locId);
			UserPrefs.setNewLocIdSystem(ctx, true);
		
		}		
	}	
	
}
