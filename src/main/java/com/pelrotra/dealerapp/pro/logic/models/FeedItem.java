package com.pelrotra.dealerapp.pro.logic.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FeedItem {
	// Date formats of the feeds; a sort key is the position of a format in this list plus one
	private static final String[] DATE_FORMATS = {
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"yyyy-MM-dd'T'HH:mm:ssXXX"
	};

	public String title;
	public String channelTitle;
	public String source;
	public String image;
	public String content;
	public String link;
	public int icon;
	public boolean hasLocalIcon;
	public boolean social;

	private String date;
	private Date pubDate;

	public final String getDate() { return date; }

	public final Date getPubDate() { return pubDate; }

	// Facebook entries carry ISO 8601 dates
	public final void setPubDate(String date) {
		setPubDate(date, 2);
	}

	public final void setPubDate(String date, int sortKey) {
		this.date = date;
		this.pubDate = parseDate(date, sortKey);
	}

	// Returns the sort key of the first format that reads the date, or 0 when none does
	public final int parseSortKey(String date) {
		for (int i = 0; i < DATE_FORMATS.length; i++) {
			if (parseDate(date, i + 1) != null) {
				return i + 1;
			}
		}
		return 0;
	}

	private static Date parseDate(String date, int sortKey) {
		if (date == null || sortKey < 1 || sortKey > DATE_FORMATS.length) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMATS[sortKey - 1], Locale.US).parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
