/*
 * Builds the list of manufacturers that the currently selected dealer carries, and maps a list
 * position to a manufacturer id. The constructor runs the static filter once and keeps the result,
 * so lookups reflect the dealer that was selected at construction time.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;

import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;

import java.util.ArrayList;
import java.util.List;

public final class DealerFilter {
	private List items;
	Context context;

	public DealerFilter(Context ctx) {
		context = ctx;
		items = loadFilteredItems(context);
		
	}
	
	public final String getItemValue(int position) {
		return ((Manufacturer) items.get(position)).id;
	}

	// Returns the manufacturers listed for the selected dealer
	public static final List loadFilteredItems(Context ctx) {
		Context context = ctx;
		
		List itemList;
		List filteredItems;
		String[] distribution;
		
		itemList = AppsXmlParser.parseManufacturers(context);
		DealerSettings ds = DealerHelper.getSelectedDealer(context);
		
		// The dealer's manufacturer ids are one comma-separated string. For "3,7" each parsed
		// manufacturer is compared case-insensitively with both ids, and an id listed twice adds
		// that manufacturer twice.
		distribution = ds.manufacturerIds.split(",");
		
		filteredItems = new ArrayList<Manufacturer>();
		
		Manufacturer item;
		
		for (int x = 0; x < itemList.size(); x++) {

			item = (Manufacturer) itemList.get(x);

			for (int i = 0; i < distribution.length; i++) {

				if (item.id.equalsIgnoreCase(distribution[i])) {
					filteredItems.add(itemList.get(x));
				}
			}
		}
	
	
		return filteredItems;
	}
}
