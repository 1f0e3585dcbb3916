/*
 * Reads push messages from XML, either downloaded from a URL or from the pushmsgs.xml file in
 * private storage, through one parser that maps each message element's child tags onto PushMessage
 * fields. Two lookups work on the saved list: one keeps a dealer's messages that have a sent or
 * trigger date, after PushMessageStore attaches trigger dates, and the other finds a message by id
 * for a geofence request. The URL loader signals failure with null and the file loader with an
 * empty list, so callers must tell these cases apart differently.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;

import com.pelrotra.dealerapp.pro.data.storage.PushMessageStore;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the push message xml, either from the server or from the saved pushmsgs.xml file.
 */
public final class PushMessageLoader {

	/** Downloads and parses the push messages at the given url; null when that fails. */
	public static ArrayList<PushMessage> loadMessages(String url) {
		InputStream is = null;
		try {
			is = (InputStream) new URL(url).getContent();
			// Returning from inside the try still runs the finally block, so the stream is closed
			// after parsing.
			return parseMessages(is);
		} catch (Exception e) {
			e.printStackTrace();
			// Null marks a failed download or parse, unlike an empty list, which means the
			// document held no messages.
			return null;
		} finally {
			AppUtils.closeQuietly(is);
		}
	}

	/** Parses the saved push messages; an empty list when there are none. */
	public static ArrayList<PushMessage> loadMessages(Context context) {
		InputStream is = null;
		try {
			is = context.openFileInput("pushmsgs.xml");
			return parseMessages(is);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<PushMessage>();
		} finally {
			AppUtils.closeQuietly(is);
		}
	}

	/** The saved messages of a location that were sent, or triggered by its geofence. */
	public static ArrayList<PushMessage> loadMessagesForDealer(Context context, String dealerId) {
		// Trigger dates are attached first, so dateTriggered holds them for the check below.
		ArrayList<PushMessage> messages = new PushMessageStore(context).attachTriggerDates(loadMessages(context));
		ArrayList<PushMessage> dealerMessages = new ArrayList<PushMessage>();
		for (PushMessage message : messages) {
			// A message is kept only if matchesFilter accepts the dealer id and its sent date or
			// trigger date is non-empty; a message with both dates empty is left out.
			if (message.matchesFilter(dealerId) && (message.sentDate.length() > 0 || message.dateTriggered.length() > 0)) {
				dealerMessages.add(message);
			}
		}
		return dealerMessages;
	}

	/** The saved message whose geofence has the given request id. */
	public static PushMessage getPushMessageForGeofence(Context context, String requestId) {
		for (PushMessage message : loadMessages(context)) {
			// The request id must equal the message id exactly, case included.
			if (message.messageId.equals(requestId)) {
				return message;
			}
		}
		// When no message matches, an empty new PushMessage comes back instead of null.
		return new PushMessage();
	}

	/**
	 * Tags outside a message element are ignored because message is null there, and unlisted tags
	 * inside one leave it unchanged.
	 */
	private static ArrayList<PushMessage> parseMessages(InputStream is) throws Exception {
		ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
		PushMessage message = null;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new InputStreamReader(is));

		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = xpp.getName();
				if (name.equalsIgnoreCase("message")) {
					// Each opening message tag starts a fresh PushMessage.
					message = new PushMessage();
				} else if (message != null) {
					String text = "";
					// Stepping one event forward lands on the element's text; an empty element
					// gives an end tag instead, leaving text as "".
					if (xpp.next() == XmlPullParser.TEXT) {
						text = xpp.getText();
					}
						// Tag names are compared ignoring case, so MESSAGE_ID and message_id fill
						// the same field.
						if (name.equalsIgnoreCase("message_id")) {
							message.messageId = text;
						} else if (name.equalsIgnoreCase("subject")) {
							message.subject = text;
						} else if (name.equalsIgnoreCase("body")) {
							message.body = text;
						} else if (name.equalsIgnoreCase("url")) {
							message.url = text;
						} else if (name.equalsIgnoreCase("image_url")) {
							message.imageUrl = text;
						} else if (name.equalsIgnoreCase("image_width")) {
							message.imageWidth = text;
						} else if (name.equalsIgnoreCase("image_height")) {
							message.imageHeight = text;
						} else if (name.equalsIgnoreCase("attachment_path")) {
							message.attachmentPath = text;
						} else if (name.equalsIgnoreCase("category")) {
							message.category = text;
						} else if (name.equalsIgnoreCase("coupon_code")) {
							message.couponCode = text;
						} else if (name.equalsIgnoreCase("dealer_codes")) {
							message.dealerCodes = text;
						} else if (name.equalsIgnoreCase("inventory_id")) {
							message.inventoryId = text;
						} else if (name.equalsIgnoreCase("new_used")) {
							message.newUsed = text;
						} else if (name.equalsIgnoreCase("year")) {
							message.year = text;
						} else if (name.equalsIgnoreCase("make")) {
							message.make = text;
						} else if (name.equalsIgnoreCase("model")) {
							message.model = text;
						} else if (name.equalsIgnoreCase("trim")) {
							message.trim = text;
						} else if (name.equalsIgnoreCase("stock")) {
							message.stock = text;
						} else if (name.equalsIgnoreCase("vin")) {
							message.vin = text;
						} else if (name.equalsIgnoreCase("latitude")) {
							message.latitude = text;
						} else if (name.equalsIgnoreCase("longitude")) {
							message.longitude = text;
						} else if (name.equalsIgnoreCase("radius")) {
							message.radius = text;
						} else if (name.equalsIgnoreCase("valid_days")) {
							message.validDays = text;
						} else if (name.equalsIgnoreCase("sent_date")) {
							message.sentDate = text;
						} else if (name.equalsIgnoreCase("share_footer")) {
							message.shareFooter = text;
						} else if (name.equalsIgnoreCase("visible_flag")) {
							message.visibleFlag = text;
						} else if (name.equalsIgnoreCase("title")) {
							message.title = text;
						} else if (name.equalsIgnoreCase("text")) {
							message.text = text;
						}
				}
			} else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("message")) {
				// The message is added when it closes and then reset to null, so tags between
				// messages assign nothing.
				messages.add(message);
				message = null;
			}
			eventType = xpp.next();
		}

		return messages;
	}
}
