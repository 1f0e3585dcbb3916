package com.pelrotra.dealerapp.pro.logic.images;

import com.pelrotra.dealerapp.pro.logic.imaging.ImageCache;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The inventory list's thumbnails: the first photo of each vehicle, by list position, as the list grows. */
public final class ImageCache2 extends ImageCache {

	public static final ImageCache2 instance = new ImageCache2();

	public static List<String> urls = new ArrayList<String>();

	private ImageCache2() {
		super(null);
	}

	public static void cacheUrls(final ArrayList inventory) {
		urls = new AbstractList<String>() {
			@Override
			public String get(int index) {
				return ((Inventory) inventory.get(index)).photosNormal.split("[,]")[0];
			}

			@Override
			public int size() {
				return inventory.size();
			}
		};
	}
}
