package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.TabWidget;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

final class LocationNavigationTask extends SaveBitmapTask
{
	final LocationSelectorActivity activity;
	RelativeLayout progressLayout;

	private LocationNavigationTask(LocationSelectorActivity paramLocationSelectorActivity)
	{
		this.activity = paramLocationSelectorActivity;
	}

	LocationNavigationTask(LocationSelectorActivity paramLocationSelectorActivity, byte unused)
	{
		this(paramLocationSelectorActivity);
	}

	protected final void onPostExecute(Object result)
	{
		this.progressLayout.setVisibility(8);
		if (this.activity.getString(R.string.liteOrPro).equalsIgnoreCase("pro"))
		{
			Intent localIntent2 = new Intent(this.activity, ActionBarTabs.class);
			this.activity.startActivity(localIntent2);
		}
		else
		{
			Intent localIntent1 = new Intent(this.activity, TabWidget.class);
			this.activity.startActivity(localIntent1);
		}
	}

	protected final void onPreExecute()
	{
		this.progressLayout = ((RelativeLayout)this.activity.findViewById(R.id.locationSelectorProgressBarLayout));
	}
}
