/*
 * Collects the distinct, non-empty inventory ids of the dealers DealerHelper returns, keeping the
 * order the dealers come in.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;

public final class InventoryHelper {

	/** The inventory ids of the app's dealer locations, skipping locations that have none. */
	public static ArrayList getInventoryIds(Context context) {
		ArrayList<String> inventoryIds = new ArrayList<String>();
		for (Object dealer : DealerHelper.getDealers(context)) {
			String inventoryId = ((DealerSettings) dealer).inventoryId;
			// Null and empty ids are skipped and repeats are dropped, so dealers with ids "A", "",
			// "A" and "B" give [A, B].
			if (inventoryId != null && inventoryId.length() > 0 && !inventoryIds.contains(inventoryId)) {
				inventoryIds.add(inventoryId);
			}
		}
		return inventoryIds;
	}
}
