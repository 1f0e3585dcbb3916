package com.pelrotra.dealerapp.pro.logic.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.pelrotra.dealerapp.pro.logic.imageloader.CacheUtils;

import java.io.File;
import java.util.Map;

/**
 * Where the loaders keep pictures: one memory cache shared by all loaders, and a folder for the
 * downloaded files (null: the loader's default folder).
 */
public class ImageCache {

	static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	final File directory;

	protected ImageCache(File directory) {
		this.directory = directory;
	}

	/** A cache keeping its files in the named folder of the app's cache. */
	public static ImageCache forDirectory(Context context, String name) {
		return new ImageCache(CacheUtils.getCacheDir(context, name));
	}

	static void remove(Bitmap bitmap) {
		for (Map.Entry<String, Bitmap> entry : memory.snapshot().entrySet()) {
			if (entry.getValue() == bitmap) {
				memory.remove(entry.getKey());
			}
		}
	}
}
