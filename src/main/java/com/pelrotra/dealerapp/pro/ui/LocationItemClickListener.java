/*
 * Handles a tap on a location in the selector. It makes that dealer the selected one and clears
 * the remembered fragment and the news download time. It then starts the download chain and stores
 * the location's address in user preferences.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;

final class LocationItemClickListener implements AdapterView.OnItemClickListener
{
	final LocationSelectorActivity activity;
	final ArrayList locations;

	LocationItemClickListener(LocationSelectorActivity activity, ArrayList locations)
	{
		this.activity = activity;
		this.locations = locations;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped position indexes both the dealer store and the locations list, so the two
		// must list dealers in the same order.
		DealerHelper.selectDealerAt(this.activity.context, position);
		UserPrefs.setLastFragment(this.activity.context, null);
		// The stored feeds are the previous location's, so the next News visit downloads.
		UserPrefs.setLastRssDownloadInMillis(this.activity.context, 0);
		// The chain runs menu download, then background image, then navigation to the tab screen.
		// Each step starts the next from its onPostExecute.
		new MenuDataDownloadTask(this.activity, (byte) 0).execute(new Void[0]);
		UserPrefs.setLocationAddress(this.activity.context, ((DealerSettings)this.locations.get(position)).address);
	}
}
