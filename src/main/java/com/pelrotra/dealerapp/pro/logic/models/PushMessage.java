/*
 * Holds one push message as text fields that default to empty strings, and passes it between
 * components as a Parcelable in a fixed thirty-field order. getDate parses one of two date fields
 * with a pattern taken from string resources. matchesFilter checks a location id against the
 * comma-separated dealerCodes.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelrotra.dealerapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class PushMessage implements Parcelable {
	/**
	 * Android looks this field up by name; PushMessageCreator calls the package-private parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new PushMessageCreator();

	public String messageId = "";
	public String subject = "";
	public String body = "";
	public String url = "";
	public String imageUrl = "";
	public String imageWidth = "";
	public String imageHeight = "";
	public String attachmentPath = "";
	public String category = "";
	public String couponCode = "";
	public String dealerCodes = "";
	public String inventoryId = "";
	public String newUsed = "";
	public String year = "";
	public String make = "";
	public String model = "";
	public String trim = "";
	public String stock = "";
	public String vin = "";
	/**
	 * Coordinates, radius and valid days are kept as text; no code here parses them.
	 */
	public String latitude = "";
	public String longitude = "";
	public String radius = "";
	public String validDays = "";
	public String sentDate = "";
	public String dateTriggered = "";
	public String date = "";
	public String shareFooter = "";
	public String visibleFlag = "";
	public String title = "";
	public String text = "";

	public PushMessage() { }

	/**
	 * Must read in exactly the order writeToParcel writes; a skipped or extra read shifts every
	 * later field.
	 */
	PushMessage(Parcel in) {
		messageId = in.readString();
		subject = in.readString();
		body = in.readString();
		url = in.readString();
		imageUrl = in.readString();
		imageWidth = in.readString();
		imageHeight = in.readString();
		attachmentPath = in.readString();
		category = in.readString();
		couponCode = in.readString();
		dealerCodes = in.readString();
		inventoryId = in.readString();
		newUsed = in.readString();
		year = in.readString();
		make = in.readString();
		model = in.readString();
		trim = in.readString();
		stock = in.readString();
		vin = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		radius = in.readString();
		validDays = in.readString();
		sentDate = in.readString();
		dateTriggered = in.readString();
		date = in.readString();
		shareFooter = in.readString();
		visibleFlag = in.readString();
		title = in.readString();
		text = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(messageId);
		dest.writeString(subject);
		dest.writeString(body);
		dest.writeString(url);
		dest.writeString(imageUrl);
		dest.writeString(imageWidth);
		dest.writeString(imageHeight);
		dest.writeString(attachmentPath);
		dest.writeString(category);
		dest.writeString(couponCode);
		dest.writeString(dealerCodes);
		dest.writeString(inventoryId);
		dest.writeString(newUsed);
		dest.writeString(year);
		dest.writeString(make);
		dest.writeString(model);
		dest.writeString(trim);
		dest.writeString(stock);
		dest.writeString(vin);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(radius);
		dest.writeString(validDays);
		dest.writeString(sentDate);
		dest.writeString(dateTriggered);
		dest.writeString(date);
		dest.writeString(shareFooter);
		dest.writeString(visibleFlag);
		dest.writeString(title);
		dest.writeString(text);
	}

	// The date the message was sent, or for a geofence message the date it was triggered
	public final Date getDate(Context context) {
		// The pattern comes from resources and the device's default locale applies, so parsing
		// follows both.
		SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.push_message_date_format));
		try {
			// An empty sentDate falls back to dateTriggered; sentDate must not be null, since
			// length() is called on it.
			return format.parse(sentDate.length() > 0 ? sentDate : dateTriggered);
		} catch (ParseException e) {
			// Unparseable text, including both dates empty, yields the epoch rather than null, so
			// callers always get a Date.
			return new Date(0);
		}
	}

	// True when the message is meant for the given location id
	public final boolean matchesFilter(String locationId) {
		// Entries match exactly, with no trimming: for dealerCodes "12, 34" the list is "12" and "
		// 34", so "12" matches and "34" does not.
		return Arrays.asList(dealerCodes.split(",")).contains(locationId);
	}
}
