package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.IOException;
import java.net.MalformedURLException;

final class MenuDataDownloadTask extends AsyncTask
{
	final LocationSelectorActivity activity;
	RelativeLayout progressLayout;

	private MenuDataDownloadTask(LocationSelectorActivity paramLocationSelectorActivity)
	{
		this.activity = paramLocationSelectorActivity;
	}

	MenuDataDownloadTask(LocationSelectorActivity paramLocationSelectorActivity, byte unused)
	{
		this(paramLocationSelectorActivity);
	}

	private Boolean DownloadMenuData()
	{
		Thread.currentThread().setName("LocationSelectionActivity - DownloadMenuData (AsyncTask)");
		String menuUrl = DealerHelper.getSelectedDealer(this.activity.context).mainMenuUrl;
		if ((menuUrl != null) && (menuUrl.length() > 0))
		{
			DealerSettings localDealerSettings = DealerHelper.getSelectedDealer(this.activity.context);
			String str1 = localDealerSettings.mainMenuUrl;
			String str2 = localDealerSettings.id;
			try
			{
				// Saves the location's main menu plist locally
				if ((str1 != null) && (!str1.equalsIgnoreCase("")))
					AppUtils.downloadToFile("MainMenuItems" + str2 + ".plist", str1, this.activity.context);
			}
			catch (MalformedURLException localMalformedURLException)
			{
				localMalformedURLException.printStackTrace();
			}
			catch (IOException localIOException)
			{
				localIOException.printStackTrace();
			}
		}
		return Boolean.valueOf(true);
	}

	protected final Object doInBackground(Object[] aobj)
	{
		return this.DownloadMenuData();
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean localBoolean = (Boolean)obj;
		new LocationImageDownloadTask(this.activity, (byte) 0).execute(new Void[0]);
		super.onPostExecute(localBoolean);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressLayout = ((RelativeLayout)this.activity.findViewById(R.id.locationSelectorProgressBarLayout));
		this.progressLayout.setVisibility(0);
	}
}
