package com.pelrotra.dealerapp.pro.logic.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheUtils {

	/**
	 * A folder of the app's cache: on external storage when it is mounted, as the cache cleaning
	 * tasks expect, otherwise internal.
	 */
	public static File getCacheDir(Context context, String name) {
		File base = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, name);
		dir.mkdirs();
		return dir;
	}
}
