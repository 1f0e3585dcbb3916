/*
 * Downloads one gallery thumbnail in the background. On completion it stores the image at its slot
 * in the detail activity's thumbnails list and rebuilds the gallery adapter from the whole list,
 * so each finished download redraws the gallery.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.adapters.ImageGalleryAdapter;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class ThumbnailLoadTask extends AsyncTask {

final PushMessageDetailActivity detailActivity;
final int slot;

	ThumbnailLoadTask(final PushMessageDetailActivity activity, final int slot) {
		this.detailActivity = activity;
		this.slot = slot;
	}


	@Override
	protected final Object doInBackground(final Object... uels) {
		final String[] urls = { (String) uels[0] };
		Thread.currentThread().setName(
				"PushMessageDetailActivity - GetThumbNail (AsyncTask)");
		return AppUtils.downloadBitmap(urls[0]);
	}

	@Override
	protected final void onPostExecute(final Object thumbnail) {
		// List.set requires the slot to exist already, so thumbnails must be filled to full size
		// before these tasks run.
		detailActivity.thumbnails.set(slot, thumbnail);
		detailActivity.gallery.setAdapter(new ImageGalleryAdapter(detailActivity,
				(Bitmap[]) detailActivity.thumbnails.toArray(new Bitmap[0])));
	}
}
