/*
 * Builds a two-level navigation menu from a property-list file in the app's private storage, named
 * after the selected dealer's id. Dictionaries directly inside the outermost array become headers,
 * and deeper ones become children of the latest header. The map holds the header list under key 99
 * and each header's children under that header's index. A key element names the field that the
 * next string element fills.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;

import com.pelrotra.dealerapp.pro.logic.models.MenuItem2;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the navigation menu plist saved from the dealer's main menu url.
 */
public final class NavItemLoader {

	/**
	 * Returns the top-level items (the headers) under key 99, and the items of the i-th header under key i.
	 */
	public static HashMap<Integer, ArrayList<MenuItem2>> loadNavItemsMap(Context context) {
		HashMap<Integer, ArrayList<MenuItem2>> itemsMap = new HashMap<Integer, ArrayList<MenuItem2>>();
		ArrayList<MenuItem2> mainList = new ArrayList<MenuItem2>();
		// The header list is in the map before parsing starts, so a failed read still returns key
		// 99 with an empty list.
		itemsMap.put(99, mainList);

		InputStreamReader reader = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// For example, a selected dealer with id 12 reads the file MainMenuItems12.plist.
			reader = new InputStreamReader(context.openFileInput(
					"MainMenuItems" + DealerHelper.getSelectedDealer(context).id + ".plist"));
			xpp.setInput(reader);

			// Counts the array elements enclosing the parser; 1 means the top-level list of
			// headers.
			int arrayDepth = 0;
			String key = "";
			MenuItem2 item = null;

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("array")) {
						arrayDepth++;
					} else if (xpp.getName().equalsIgnoreCase("dict")) {
						item = new MenuItem2();
						if (arrayDepth == 1) {
							item.setHeader();
							// The child list is stored under the header's index before the header
							// is added; the first header gets key 0, the second key 1.
							itemsMap.put(mainList.size(), new ArrayList<MenuItem2>());
							mainList.add(item);
						} else {
							// A nested dictionary joins the children of the last header added,
							// whose key is mainList.size() - 1.
							itemsMap.get(mainList.size() - 1).add(item);
						}
					} else if (xpp.getName().equalsIgnoreCase("key")) {
						xpp.next();
						// Remembers which field the following string element belongs to.
						key = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("string") && item != null) {
						// An empty string element yields no TEXT event, so its value becomes "".
						String text = xpp.next() == XmlPullParser.TEXT ? xpp.getText() : "";
						if (key.equalsIgnoreCase("title")) {
							item.setTitle(text);
						} else if (key.equalsIgnoreCase("type")) {
							item.setActionType(text);
						} else if (key.equalsIgnoreCase("url")) {
							item.setLinkUrl(text);
						}
					}
				} else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("array")) {
					arrayDepth--;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// On failure the map keeps the headers and children built up to that point.
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(reader);
		}

		return itemsMap;
	}
}
