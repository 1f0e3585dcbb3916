/*
 * Downloads an XML document from a URL and turns each button element into a ButtonItem, reading
 * its type, title and description child elements with a pull parser. Items are kept in document
 * order, and the list is returned even when downloading or parsing fails partway, holding
 * whichever buttons had already closed.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import com.pelrotra.dealerapp.pro.logic.models.ButtonItem;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads and parses the inventory detail button list of a dealer.
 */
final class DealerServiceListener {

	static List parseButtonItems(String url) {
		List items = new ArrayList();
		// Any type, title or description found before the first opening button tag is set on this
		// starting item.
		ButtonItem item = new ButtonItem();
		InputStream is = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			is = (InputStream) new URL(url).getContent();
			xpp.setInput(new InputStreamReader(is));

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					// Each opening button tag starts a fresh item, so values of one button never
					// carry into the next.
					if (xpp.getName().equalsIgnoreCase("button")) {
						item = new ButtonItem();
					} else if (xpp.getName().equalsIgnoreCase("type")) {
						// Stepping one event forward puts the parser on the element's text, which
						// getText then reads.
						xpp.next();
						item.setType(xpp.getText());
					} else if (xpp.getName().equalsIgnoreCase("title")) {
						xpp.next();
						item.setTitle(xpp.getText());
					} else if (xpp.getName().equalsIgnoreCase("description")) {
						xpp.next();
						item.setDescription(xpp.getText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (xpp.getName().equalsIgnoreCase("button")) {
						// The item joins the list only when its button closes, after its child
						// values are set.
						items.add(item);
					}
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Any failure stops parsing, and the items gathered so far are still returned.
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(is);
		}

		return items;
	}
}
