/*
 * Full-screen photo gallery. The "photos" extra is stored in PhotoStore.photoIds, and
 * PhotoStore.photos is handed to a CachedImageLoader. The loader's image list becomes the content
 * of an ImagePagerAdapter. The status bar and action bar are hidden, and the pager opens at the
 * "nChosenImage" index when one is given.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageCache;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageWorker;
import com.pelrotra.dealerapp.pro.logic.imaging.PhotoStore;

import java.util.List;

public class InventoryImageActivity extends SherlockFragmentActivity
{
	private ImageWorker imageWorker;
	private ViewPager pager;
	private ImagePagerAdapter pagerAdapter;
	/**
	 * The same directory name that the detail pager passes to ImageCache.forDirectory.
	 */
	private final String cacheDirName = "images"; 

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_inventory_image_fragment_pager);
		
		//Get the larger side of the screen and use that as the bitmap size for decoding.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		// Example: 720x1280 gives 1280, so a decoded photo fits the screen in either orientation.
		int size = height>width?height:width;
		imageWorker = new CachedImageLoader(this, size);
		
		Intent intent = getIntent();
		String photos = intent.getStringExtra("photos");
		// PhotoStore is static, so this extra overwrites whatever ids an earlier gallery left
		// there.
		PhotoStore.photoIds = photos;
		imageWorker.setPhotos(PhotoStore.photos);
		ImageCache imageCache = ImageCache.forDirectory(this, cacheDirName);
		imageWorker.setImageCache(imageCache);
		imageWorker.setFadeIn(false);
		
		// The image list is read only after the photos and cache have been set on the worker.
		List<String> images = imageWorker.getImageLoader().getImages();
		pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(),images);
		pager = (ViewPager)findViewById(R.id.inventoryImagePager);
		pager.setAdapter(pagerAdapter);
		
		// Gap in pixels between pages, taken from a dimen resource.
		int pageMargin = (int)getResources().getDimension(R.dimen.image_detail_pager_margin);
		pager.setPageMargin(pageMargin);
		
        // Hide the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The action bar is hidden along with the status bar.
        final ActionBar actionBar = getSupportActionBar();
        ActionBarHelper.applyLogo(this, actionBar);
        // The action bar is set up with the logo and up arrow, then hidden at once along with the
        // status bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.hide();
		
		// -1 marks a missing extra, and the pager then stays on its first page.
		int position = intent.getIntExtra("nChosenImage", -1);
		if(position != -1)
		{
			pager.setCurrentItem(position);	
		}
		
	}
	
    /**
     * Returns the loader built in onCreate; it is null until then.
     */
    public final ImageLoader getImageWorker() {
        return imageWorker;
    }
}
