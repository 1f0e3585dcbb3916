/*
 * Downloads an inventory XML feed from a URL and appends Inventory objects to a list supplied by
 * the caller, capped by the page size. A pull parser walks the events: an inventory_item start tag
 * opens a new object, and each known child tag copies its text into the matching field. The
 * closing inventory_item tag adds the object only while the list is under the cap. The same list
 * is returned, so callers can pass one accumulated list across pages.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.util.Log;

import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class InventoryParser {
	/**
	 * Page size for the cap: the list may hold at most 20 items per requested page, so page 3
	 * allows up to 60 in total.
	 */
	static int maxItemsPerPage;

	static {
		maxItemsPerPage = 20;
	}
	/*
	 *  Given location and page number returns parsed ArrayList
	 */

	public static ArrayList parseInventory( String invURL, int page, ArrayList invList) throws IOException, XmlPullParserException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace processing on, getName returns the local name without any prefix, so the
		// tag comparisons below ignore prefixes.
		factory.setNamespaceAware(true);

		XmlPullParser parser = factory.newPullParser();

		InputStreamReader reader = null;

		URL url = null;

		Inventory inventory = null;

		// Only spaces are encoded, as %20; every other character reaches URL unchanged.
		invURL = invURL.replaceAll(" ", "%20");

		url = new URL(invURL);

		// The cast throws ClassCastException if the content is not a stream. The finally block
		// below closes the stream even when parsing throws.
		InputStream in=(InputStream)url.getContent();
		try {

		// No charset is given, so the reader decodes with the platform default charset.
		reader = new InputStreamReader(in);

		parser.setInput(reader);

		int eventType = parser.getEventType();

		String elementName;

		while ( eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:
				elementName = parser.getName();

				// Each inventory_item start replaces the current object. A field tag that appears
				// before the first inventory_item dereferences a null inventory and throws
				// NullPointerException.
				if (elementName.equalsIgnoreCase("inventory_item"))
				{
					inventory = new Inventory();
				}

				// Each field tag advances one event and reads its text. An empty element yields
				// END_TAG, whose getText is null, so the field keeps its earlier value. The outer
				// next() then skips past the consumed event. Note that inventory_id is stored in
				// the dealer field.
				if (elementName.equalsIgnoreCase("inventory_id"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.dealer = parser.getText();
					}
				}

				if (elementName.equalsIgnoreCase("vin"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.vin = parser.getText();
					}
				}

				if (elementName.equalsIgnoreCase("stock"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.stock = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("new_used"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.type = parser.getText();
					}
				}


                if (elementName.equalsIgnoreCase("certified"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.certified = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("mileage"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.mileage = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("year"))
				{
                	parser.next();

					if (parser.getText() != null)
					{
						inventory.year = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("make"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.make = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("model"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.model = parser.getText();
					}
				}


                if (elementName.equalsIgnoreCase("body"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.body = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("doors"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.doors = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("engine"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.engine = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("transmission"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.transmission = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("exterior_color"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.exteriorColor = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("interior_color"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.interiorColor = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("trim"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.trim = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("retail_price"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.retailPrice = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("sale_price"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.salePrice = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("sale_price_display"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.salePriceDisplay = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("description"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.description = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("options"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.options = parser.getText();
					}
				}

               if (elementName.equalsIgnoreCase("photos_thumb"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.photosThumb = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("photos_normal"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.photosNormal = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("photos_large"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.photosLarge = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("videos"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.videos = parser.getText();
					}
				}

                if (elementName.equalsIgnoreCase("url"))
				{
					parser.next();

					if (parser.getText() != null)
					{
						inventory.url = parser.getText();
					}
				}


				break;
			case XmlPullParser.END_TAG:
				elementName = parser.getName();

				// Items beyond the cap are parsed in full but dropped. For example, with page 1
				// and 25 items in the feed, only the first 20 are kept.
				if (elementName.equalsIgnoreCase("inventory_item")) {
					if ( inventory != null) {
						if (invList.size() < (maxItemsPerPage * page)) {
							invList.add(inventory);
						}
					}

				}

				if (elementName.equalsIgnoreCase("inventory_items")) {
					System.out.println("Inventory DB populated");
				}
				break;
			}

			// Items already added stay in invList even if a later parse or I/O exception escapes,
			// since the caller holds the same list.
			eventType = parser.next();
		}
		} finally {
			in.close();
		}

		Log.d("TEST", "invList is " + invList.size() + " items long.");

		return invList;
	}
}
