/*
 * Holds one shared item list, which loadItems refills by parsing inventory for a host and page
 * number; getItems and getSize read the list left by the last load or set.
 */
package com.pelrotra.dealerapp.pro.data;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import com.pelrotra.dealerapp.pro.data.xml.InventoryParser;

public final class ItemListCache {

	public static final ItemListCache instance = new ItemListCache();

	ArrayList items;

	private ItemListCache() {
	}

	public final ArrayList loadItems(String sHostname, int pageNumber,
			ArrayList items) {
		this.items = items;
		// The fetch is skipped when the list already holds 20 items per page; for example, page 2
		// with 40 items is returned unchanged, while 20 items triggers a parse. If parsing fails,
		// the passed list is kept.
		if (this.items.size() != pageNumber * 20) {
			InventoryParser parser = new InventoryParser();
			try {
				
				this.items = InventoryParser.parseInventory(sHostname, pageNumber, this.items);
				

			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return this.items;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final int getSize() {
		return items.size();
	}

}
