/*
 * Shows inventory details in a SlideViewPager built in code. DetailPagerAdapter supplies the
 * pages, and the starting page comes from the "position" extra. A CachedImageLoader sized to the
 * screen width is backed by the "images" disk cache with fade-in on, and getImageWorker hands it
 * out.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.ItemListCache;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageCache;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageWorker;
import com.pelrotra.dealerapp.pro.logic.pagers.SlideViewPager;

/**
 * Shows the inventory details in a swipeable pager.
 */
public class InventoryFragmentStatePager extends SherlockFragmentActivity {
	/**
	 * Static, so all instances share it; each onCreate overwrites it with the current
	 * ItemListCache size.
	 */
	static int sSessionId;
	DetailPagerAdapter pagerAdapter;
	SlideViewPager pager;
	private ActionBar actionBar;
	private ImageWorker imageWorker;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AnalyticsHelper.trackScreen(context, "Inventory Detail");

		sSessionId = ItemListCache.instance.getSize();
		// Defaults to 0, the first page, when no position is passed.
		int position = getIntent().getIntExtra("position", 0);
		
		pagerAdapter = new DetailPagerAdapter(
				getSupportFragmentManager());
		pager = new SlideViewPager(this);
		// A view built in code has no id, so one is given before the view becomes the content and
		// gets its adapter.
		pager.setId(R.id.inventoryPager);
		pager.excludeGalleryView();
		setContentView(pager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(position);
		Log.d("TEST", "Item is: "+position);
		
		actionBar = getSupportActionBar();
		actionBar.setTitle("Showroom");
		ActionBarHelper.applyLogo(context, actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// The display width in pixels is the decode size; for example, 720 on a 720x1280 portrait
		// screen.
		int size = getWindowManager().getDefaultDisplay().getWidth();

		imageWorker = new CachedImageLoader(this, size);
		ImageCache imageCache = ImageCache.forDirectory(this, "images");
		imageWorker.setImageCache(imageCache);
		imageWorker.setFadeIn(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up closes this screen and returns to the activity that started it.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);	
	}
	
    /**
     * Returns the loader built in onCreate; it is null before onCreate runs.
     */
    public final ImageLoader getImageWorker() {
        return imageWorker;
    }
}
