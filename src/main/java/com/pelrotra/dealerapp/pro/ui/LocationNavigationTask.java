package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.TabWidget;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

/**
 * Last task in the location-selection chain. It grabs the progress overlay before the inherited
 * work runs. Afterwards it hides the overlay and opens the pro or lite tab activity.
 */
final class LocationNavigationTask extends SaveBitmapTask
{
	final LocationSelectorActivity activity;
	RelativeLayout progressLayout;

	private LocationNavigationTask(LocationSelectorActivity activity)
	{
		this.activity = activity;
	}

	LocationNavigationTask(LocationSelectorActivity activity, byte unused)
	{
		this(activity);
	}

	protected final void onPostExecute(Object result)
	{
		// progressLayout is set in onPreExecute, which runs on the UI thread before the work, so
		// it is already assigned here.
		this.progressLayout.setVisibility(View.GONE);
		// The liteOrPro string resource picks the destination. A value of "pro", in any case,
		// opens ActionBarTabs, and any other value opens TabWidget.
		if (this.activity.getString(R.string.liteOrPro).equalsIgnoreCase("pro"))
		{
			Intent intent = new Intent(this.activity, ActionBarTabs.class);
			this.activity.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(this.activity, TabWidget.class);
			this.activity.startActivity(intent);
		}
	}

	protected final void onPreExecute()
	{
		this.progressLayout = ((RelativeLayout)this.activity.findViewById(R.id.locationSelectorProgressBarLayout));
	}
}
