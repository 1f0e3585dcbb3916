package com.pelrotra.dealerapp.pro.logic.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads pictures off the main thread: a picture in the memory cache is shown at once, any other
 * is fetched by processBitmap in the background, in turn with the app's other tasks (so a task
 * started after displayImage finds the file cached), and shown unless the view has since been
 * given another URL (as recycled list rows are).
 */
public abstract class ImageWorker extends ImageLoader {

	/** The URL each view should show last. */
	final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	boolean fadeIn;

	protected ImageWorker(Context context, int size) {
		super(context, size);
	}

	/** Fetches and decodes the picture; null when that fails. Runs in the background. */
	abstract Bitmap processBitmap(String url);

	@Override
	void loadBitmap(String url, ImageView imageView) {
		if (url == null || url.length() == 0) {
			requests.remove(imageView);
			return;
		}
		String key = size + ":" + url;
		requests.put(imageView, key);
		Bitmap bitmap = ImageCache.memory.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			new BitmapTask(imageView, url, key).execute();
		}
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void setPhotos(List<String> photos) {
		images = new ArrayList<String>(photos);
	}

	public ImageLoader getImageLoader() {
		return this;
	}

	final class BitmapTask extends AsyncTask<Void, Void, Bitmap> {
		final ImageView imageView;
		final String url;
		final String key;

		BitmapTask(ImageView imageView, String url, String key) {
			this.imageView = imageView;
			this.url = url;
			this.key = key;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = processBitmap(url);
			if (bitmap != null) {
				ImageCache.memory.put(key, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && key.equals(requests.get(imageView))) {
				imageView.setImageBitmap(bitmap);
				if (fadeIn) {
					imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_anim));
				}
			}
		}
	}
}
