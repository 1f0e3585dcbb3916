/*
 * Gets bitmaps for ImageWorker by downloading each URL into a cache folder once and decoding the
 * file scaled to size. File names come from the URL's hash code, so getCachedFile can find a
 * download from anywhere. Data is written to a .part file and renamed when complete, so a file
 * under the final name holds a whole download.
 */
package com.pelrotra.dealerapp.pro.logic.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pelrotra.dealerapp.pro.logic.imageloader.CacheUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads each picture once into the cache folder and decodes it from there. */
public class CachedImageLoader extends ImageWorker {

	public CachedImageLoader(Context context, int size) {
		super(context, size);
	}

	/** The downloaded file of the URL in the "images" cache folder, or null if it was not downloaded yet. */
	public static File getCachedFile(Context context, String url) {
		// This always looks in the images folder, the default cacheDir of ImageLoader, even if a
		// loader was given another folder.
		File file = new File(CacheUtils.getCacheDir(context, "images"), fileName(url));
		return file.exists() ? file : null;
	}

	static String fileName(String url) {
		// Example: a URL whose hashCode is -1 gives the name ffffffff.img.
		return Integer.toHexString(url.hashCode()) + ".img";
	}

	@Override
	Bitmap processBitmap(String url) {
		File file = new File(cacheDir, fileName(url));
		if (!file.exists()) {
			File part = new File(cacheDir, fileName(url) + ".part");
			try {
				InputStream in = new BufferedInputStream(new URL(url).openStream());
				OutputStream out = null;
				try {
					out = new FileOutputStream(part);
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					try {
						in.close();
					} finally {
						if (out != null) {
							out.close();
						}
					}
				}
				// The rename happens only after both streams are closed, so an interrupted
				// download never takes the final name.
				part.renameTo(file);
			} catch (IOException e) {
				Log.d("ImageLoader", "Could not download " + url + ": " + e.getMessage());
				// The partial file is removed so the next attempt starts over, and null tells the
				// task to show nothing.
				part.delete();
				return null;
			}
		}
		// Decoding reads the file whether it was just downloaded or already there.
		return BitmapUtils.decodeScaled(file, size);
	}
}
