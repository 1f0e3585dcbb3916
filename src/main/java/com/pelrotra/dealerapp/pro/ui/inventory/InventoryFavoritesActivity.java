/*
 * Shows the empty-favorites screen. It lays out the message view, logs the screen view, and sets
 * the background bitmap from ResourceIdMap on the root layout. It then titles the action bar with
 * the favorites label and a count of zero.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

/**
 * A very simple activity providing a message to the user when
 * they attempt to use the favorites tab without any favorites.
 */
public class InventoryFavoritesActivity extends SherlockActivity {

	public InventoryFavoritesActivity()
	{
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pro_inventory_favorites_activity);
		getWindow().setBackgroundDrawable(null);
		AnalyticsHelper.trackScreen(this, "Inventory Favorites");
		
		RelativeLayout bgLayout = (RelativeLayout)findViewById(R.id.proInventoryNoFavoritesBgLayout);
		Bitmap bg = ResourceIdMap.loadBackgroundBitmap(this);
		// The bitmap is wrapped with the app's Resources so that the drawable takes the screen
		// density.
		Drawable bgDraw = new BitmapDrawable(getResources(), bg);
		bgLayout.setBackground(bgDraw);

		ActionBar bar = ActionBarHelper.initActionBar(this, false, getString(R.string.choose_inventory_to_browse));
		// The title that initActionBar set is overwritten at once by the favorites label with a
		// fixed "(0)" count.
		bar.setTitle(getResources().getString(R.string.favorites) + " (0)");
		super.onCreate(savedInstanceState);
	}


}
