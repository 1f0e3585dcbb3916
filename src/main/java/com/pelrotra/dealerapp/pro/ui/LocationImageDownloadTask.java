/*
 * Background step in the location-selection chain. It saves the selected dealer's background image
 * on a worker thread and reports whether that worked. On success it starts LocationNavigationTask.
 * On failure it only logs, so the chain stops there.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.BitmapSaver;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;

final class LocationImageDownloadTask extends AsyncTask
{
	final LocationSelectorActivity activity;

	private LocationImageDownloadTask(LocationSelectorActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument only selects this package-visible constructor, and its value is ignored.
	 */
	LocationImageDownloadTask(LocationSelectorActivity activity, byte unused)
	{
		this(activity);
	}

	private Boolean DownloadLocationImage()
	{
		// Naming the worker thread makes it easy to pick out in thread dumps and debugging tools.
		Thread.currentThread().setName("LocationSelectionActivity - DownloadLocationImage (AsyncTask)");
		return BitmapSaver.saveBackgroundImage(DealerHelper.getSelectedDealer(this.activity.context), this.activity.context);
	}

	protected final Object doInBackground(Object[] params)
	{
		return this.DownloadLocationImage();
	}

	protected final void onPostExecute(Object result)
	{
		Boolean saved = (Boolean)result;
		// The navigation task receives the context, the integer 1, the loaded background bitmap
		// and a string resource, in that order.
		if (saved.booleanValue())
			new LocationNavigationTask(this.activity, (byte) 0).execute(new Object[] { this.activity.context, Integer.valueOf(1), ResourceIdMap.loadBackgroundBitmap(this.activity.context), this.activity.context.getString(R.string.blurred_background_image) });
		else
			Log.d("TEST", "Couldn't find images!");
		super.onPostExecute(saved);
	}
}
