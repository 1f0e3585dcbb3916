/*
 * Downloads a bitmap in the background from the string given to execute, then on the UI thread
 * hands it to the activity, hides the progress bar and shows the image.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class LargeImageTask extends AsyncTask {
	LargeImageTask(final ImageActivity parentActivty) {
		super();
		this.activity = parentActivty;
	}

	Bitmap bitmap;
	final ImageActivity activity;


	@Override
	protected final void onPostExecute (final Object result) {
		// onPostExecute runs on the UI thread, so this renames that thread.
		Thread.currentThread().setName("ImageActivity-DownloadLargeImage(AsyncTask)");
		// Copied to the activity so it holds the bitmap after this task ends.
		this.activity.bitmap = this.bitmap;
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.imageView.setImageBitmap(this.activity.bitmap);
		super.onPostExecute(result);
	}

	@Override
	protected final Object doInBackground (final Object[] params_array) {
		// The first argument passed to execute must be a String, or the cast throws.
		this.bitmap = AppUtils.downloadBitmap((String) params_array[0]);
		return null;
	}
}
