package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Turns push-message and search data into inventory API parameters. */
public final class InventoryLookup {

	/**
	 * The inventory ids, joined with commas, of the dealers whose dealer id is in the
	 * comma-separated codes. Codes that match no dealer are taken to be inventory ids already.
	 */
	public static String lookupInventoryId(Context context, String codes) {
		List<String> codeList = Arrays.asList(codes.split("\\s*,\\s*"));
		ArrayList<String> inventoryIds = new ArrayList<String>();
		ArrayList<String> dealerIds = new ArrayList<String>();
		for (Object item : DealerHelper.getDealers(context)) {
			DealerSettings dealer = (DealerSettings) item;
			if (codeList.contains(dealer.id)) {
				dealerIds.add(dealer.id);
			}
			if (codeList.contains(dealer.id) && dealer.inventoryId != null && dealer.inventoryId.length() > 0) {
				inventoryIds.add(dealer.inventoryId);
			}
		}
		for (String code : codeList) {
			if (!dealerIds.contains(code)) {
				inventoryIds.add(code);
			}
		}
		return inventoryIds.isEmpty() ? codes : AppUtils.joinList(inventoryIds);
	}

	/** Limits a search query to the app's own inventories unless it already names one. */
	public static String prepareQuery(Context context, String query) {
		if (query == null) {
			query = "";
		}
		ArrayList inventoryIds = InventoryHelper.getInventoryIds(context);
		if (!query.contains("inventory_id=") && !inventoryIds.isEmpty()) {
			query = "&inventory_id=" + AppUtils.joinList(inventoryIds) + query;
		}
		return query;
	}

	/** The address of the search options (new/used, makes, models, years, price range) for a query. */
	public static String buildInventoryUrl(Context context, String query) {
		return context.getString(R.string.appcenter) + "/api/inventory_items/search_options.xml?api_key="
				+ context.getString(R.string.api_key) + "&bundle_id=" + context.getString(R.string.bundle_id)
				+ query;
	}
}
