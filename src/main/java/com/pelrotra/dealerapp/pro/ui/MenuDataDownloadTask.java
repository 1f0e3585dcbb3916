/*
 * First task in the location-selection chain. Before the work starts, it shows the progress
 * overlay on the UI thread. On a worker thread it downloads the selected dealer's main menu file,
 * named after the dealer id. When it finishes, it starts LocationImageDownloadTask, and
 * LocationNavigationTask later hides the overlay.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;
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

	private MenuDataDownloadTask(LocationSelectorActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument only selects this package-visible constructor, and its value is ignored.
	 */
	MenuDataDownloadTask(LocationSelectorActivity activity, byte unused)
	{
		this(activity);
	}

	private Boolean DownloadMenuData()
	{
		Thread.currentThread().setName("LocationSelectionActivity - DownloadMenuData (AsyncTask)");
		String menuUrl = DealerHelper.getSelectedDealer(this.activity.context).mainMenuUrl;
		// A dealer without a main menu URL skips the download but still returns true.
		if ((menuUrl != null) && (menuUrl.length() > 0))
		{
			DealerSettings dealer = DealerHelper.getSelectedDealer(this.activity.context);
			String mainMenuUrl = dealer.mainMenuUrl;
			String dealerId = dealer.id;
			try
			{
				// Saves the location's main menu plist locally
				if ((mainMenuUrl != null) && (!mainMenuUrl.equalsIgnoreCase("")))
					AppUtils.downloadToFile("MainMenuItems" + dealerId + ".plist", mainMenuUrl, this.activity.context);
			}
			catch (MalformedURLException e)
			{
				// Download errors are only printed, and the method still returns true, so the
				// chain goes on to the image step.
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// True on every path, including skipped and failed downloads.
		return Boolean.valueOf(true);
	}

	protected final Object doInBackground(Object[] params)
	{
		return this.DownloadMenuData();
	}

	protected final void onPostExecute(Object result)
	{
		Boolean downloaded = (Boolean)result;
		// The image task starts whatever the result, since DownloadMenuData returns true on every
		// path.
		new LocationImageDownloadTask(this.activity, (byte) 0).execute(new Void[0]);
		super.onPostExecute(downloaded);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		// The overlay stays visible through the whole chain, until LocationNavigationTask hides
		// it.
		this.progressLayout = ((RelativeLayout)this.activity.findViewById(R.id.locationSelectorProgressBarLayout));
		this.progressLayout.setVisibility(View.VISIBLE);
	}
}
