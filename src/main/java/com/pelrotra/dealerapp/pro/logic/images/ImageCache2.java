package com.pelrotra.dealerapp.pro.logic.images;

import com.pelrotra.dealerapp.pro.logic.imaging.ImageCache;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.util.ArrayList;
import java.util.List;

/** The inventory list's thumbnails: the first photo of each vehicle, by list position. */
public final class ImageCache2 extends ImageCache {

	public static final ImageCache2 instance = new ImageCache2();

	public static List<String> urls = new ArrayList<String>();

	private ImageCache2() {
		super(null);
	}

	public static void cacheUrls(ArrayList inventory) {
		urls = new ArrayList<String>();
		for (Object item : inventory) {
			urls.add(((Inventory) item).photosNormal.split("[,]")[0]);
		}
	}
}
