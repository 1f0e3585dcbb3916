package com.pelrotra.dealerapp.pro.logic.imaging;

import java.util.AbstractList;
import java.util.List;

/** The photo URLs of the gallery being shown; photos always reads the current photoIds. */
public final class PhotoStore {

	/** Comma-separated photo URLs. */
	public static String photoIds;

	public static final List<String> photos = new AbstractList<String>() {
		@Override
		public String get(int index) {
			return photoIds.split("[,]")[index];
		}

		@Override
		public int size() {
			return photoIds == null || photoIds.length() == 0 ? 0 : photoIds.split("[,]").length;
		}
	};
}
