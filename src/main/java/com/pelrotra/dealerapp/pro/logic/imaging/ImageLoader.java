package com.pelrotra.dealerapp.pro.logic.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.pelrotra.dealerapp.pro.logic.imageloader.CacheUtils;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures from the web in ImageViews, by URL or by position in a list of URLs given
 * beforehand. Subclasses fetch and decode; see ImageWorker and CachedImageLoader.
 */
public abstract class ImageLoader {

	final Context context;

	/** Pictures are decoded to about this many pixels; 0 keeps the full size. */
	final int size;

	ImageCache cache;

	File cacheDir;

	List<String> images = new ArrayList<String>();

	protected ImageLoader(Context context, int size) {
		this.context = context;
		this.size = size;
		cacheDir = CacheUtils.getCacheDir(context, "images");
		cache = new ImageCache(cacheDir);
	}

	abstract void loadBitmap(String url, ImageView imageView);

	public void displayImage(String url, ImageView imageView) {
		loadBitmap(url, imageView);
	}

	/** Shows the picture at that position of the list set by setImageUrls, setSource or setPhotos. */
	public void displayImage(int position, ImageView imageView) {
		loadBitmap(images.get(position), imageView);
	}

	public void load(String url, ImageView imageView) {
		loadBitmap(url, imageView);
	}

	public void loadImage(String url, ImageView imageView) {
		loadBitmap(url, imageView);
	}

	public void setImageUrls(List<String> urls) {
		images = urls;
	}

	/** Takes the image URLs of a list of push messages. */
	public void setSource(List messages) {
		images = new ArrayList<String>();
		for (Object message : messages) {
			images.add(((PushMessage) message).imageUrl);
		}
	}

	public List<String> getImages() {
		return images;
	}

	public void setImageCache(ImageCache imageCache) {
		cache = imageCache;
		if (imageCache.directory != null) {
			cacheDir = imageCache.directory;
		}
	}

	public void setCacheDir(File dir) {
		cacheDir = dir;
		cache = new ImageCache(dir);
	}

	/** Takes the picture off the view, drops it from the memory cache and frees it. */
	public static void recycleImage(ImageView imageView) {
		Drawable drawable = imageView == null ? null : imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			imageView.setImageDrawable(null);
			ImageCache.remove(bitmap);
			bitmap.recycle();
		}
	}
}
