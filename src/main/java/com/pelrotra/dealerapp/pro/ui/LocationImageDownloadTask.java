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

	private LocationImageDownloadTask(LocationSelectorActivity paramLocationSelectorActivity)
	{
		this.activity = paramLocationSelectorActivity;
	}

	LocationImageDownloadTask(LocationSelectorActivity paramLocationSelectorActivity, byte unused)
	{
		this(paramLocationSelectorActivity);
	}

	private Boolean DownloadLocationImage()
	{
		Thread.currentThread().setName("LocationSelectionActivity - DownloadLocationImage (AsyncTask)");
		return BitmapSaver.saveBackgroundImage(DealerHelper.getSelectedDealer(this.activity.context), this.activity.context);
	}

	protected final Object doInBackground(Object[] aobj)
	{
		return this.DownloadLocationImage();
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean bool = (Boolean)obj;
		if (bool.booleanValue())
			new LocationNavigationTask(this.activity, (byte) 0).execute(new Object[] { this.activity.context, Integer.valueOf(1), ResourceIdMap.loadBackgroundBitmap(this.activity.context), this.activity.context.getString(R.string.blurred_background_image) });
		else
			Log.d("TEST", "Couldn't find images!");
		super.onPostExecute(bool);
	}
}
