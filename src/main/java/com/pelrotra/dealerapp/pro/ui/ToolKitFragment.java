/*
 * Shows a grid of dealer toolkit items over a custom background. Once the activity exists,
 * onActivityCreated reads the selected dealer's settings and finds views in the activity's layout.
 * It fills the grid with the configured toolkit items, or builds defaults from a string array. It
 * then crops a stored blurred image to the screen height and overlays it onto the main background
 * bitmap. onStart reports the screen to analytics, and onDestroy starts a ClearCacheTask for this
 * fragment.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.adapters.ToolkitAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.ToolkitItem;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ToolKitFragment extends SherlockFragment {

	/**
	 * Static, so one map is shared by every instance of this fragment for the life of the process.
	 */
	static HashMap sharedBitmapCache = new HashMap();

	DealerSettings appSettings;

	// UI
	RelativeLayout titleHeaderLayout;
	ImageView customHeaderImage;

	GridView toolKitGrid;
	ToolkitAdapter toolKitAdapter;

	RelativeLayout rssProgressLayout;

	ImageView backgroundImage;

	Context context;

	ArrayList cachedItems = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	ArrayList loadedItems = new ArrayList();
	ArrayList feedItems = new ArrayList();

	HashMap feedCache = new HashMap();
	HashMap imageCache = new HashMap();
	TextView rssLoadingText;
	TextView rssNoFeedsText;

	int loadCount = 0;

	ArrayList toolItems = new ArrayList();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			// Without a container there is no view hierarchy to create.
			return null;
		}

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.pro_toolkit_fragment, container, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();

		appSettings = DealerHelper.getSelectedDealer(context);

		// Only the background view is looked up in the fragment's own layout; the views after it
		// are looked up through the hosting activity.
		backgroundImage = (ImageView)getView().findViewById(R.id.dashBoardBgLayout);

		titleHeaderLayout = (RelativeLayout)getActivity().findViewById(R.id.dashBoardTitleHeader);

		appSettings.headerImageMdpi.length();

		rssProgressLayout = (RelativeLayout)getActivity().findViewById(R.id.dashBoardRssProgressBarLayout);
		rssLoadingText = (TextView)getActivity().findViewById(R.id.dashBoardRssLoadingTextView);
		rssNoFeedsText = (TextView)getActivity().findViewById(R.id.dashBoardRssNoFeeds);

		customHeaderImage = (ImageView)getActivity().findViewById(R.id.dashBoardCustomHeaderImageView);
		toolKitGrid = (GridView)getActivity().findViewById(R.id.toolKitGridView);

		// Set the adapter.
		ToolkitItem[] items = appSettings.toolkitItems;

		// Fall back to the default toolkit items when none are configured
		if (items.length == 0) {
			// Each default item gets only its type from the array, in array order; its other
			// fields keep the values set by the ToolkitItem constructor.
			String[] itemNames = getResources().getStringArray(R.array.default_toolkit_items);
			items = new ToolkitItem[itemNames.length];
			for (int i = 0; i < itemNames.length; i++) {
				items[i] = new ToolkitItem();
				items[i].type = itemNames[i];
			}
		}

		toolKitAdapter = new ToolkitAdapter(context, items);
		toolKitGrid.setAdapter(toolKitAdapter);

		// Get main drawable
		Bitmap mainBitmap = ResourceIdMap.loadBackgroundBitmap(getActivity());
		String blurredDrawablePath = getString(R.string.blurred_background_image);
		// Decodes a file kept in the app's private storage, whose name comes from a string
		// resource.
		Bitmap drawableBitmap = BitmapFactory.decodeFile(getActivity().getFileStreamPath(blurredDrawablePath).toString());

		int screenHeight = AppUtils.getScreenHeight(getActivity());

		int heightOffSet = 0;

		// Adjust for small number of toolkit items
		int numberOfItems = toolKitAdapter.getCount();

		// Few items leave room below the grid. With 6 items the offset is 256dp converted to
		// pixels for this screen, while with 7 it stays 0.
		if (numberOfItems <= 6) {
			heightOffSet = AppUtils.dpToPx(256, context);
		}

		// Crop to the screen height
		drawableBitmap = BitmapUtils.cropToHeight(drawableBitmap, screenHeight, heightOffSet);

		// The cropped blurred image is overlaid on the main background, and the result becomes the
		// background view's image.
		drawableBitmap = BitmapUtils.overlayBitmaps(context,mainBitmap,drawableBitmap);

		backgroundImage.setImageBitmap(drawableBitmap);

	}


	@Override
	public void onStart() {
		super.onStart();

        // onStart runs after onActivityCreated, so context is already set here.
        AnalyticsHelper.trackScreen(context, "Toolkit");
	}


	@Override
	public void onStop() {

		super.onStop();

	}


	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	public void onDestroy() {
		try {
			// Any exception thrown while creating or starting the task is printed and ignored, so
			// super.onDestroy still runs.
			new ClearCacheTask(this).execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}


	/**
	 * Deletes depth-first, children before their directory, and returns whether the final delete
	 * succeeded. A null argument returns false. A plain file is deleted directly.
	 */
	static boolean deleteRecursive(File fileOrDirectory) {
    	boolean result = false;

    	if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
    	    String[] children = fileOrDirectory.list();
    	    for (int i = 0; i < children.length; i++) {
    	        boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
    	        if (!success) {
    	        	// On the first failed child it returns false at once, leaving the remaining
    	        	// children and this directory in place.
    	        	return result;
    	        }
    	    }
    	}

    	// The directory is now empty so delete it
		if (fileOrDirectory != null) {
			result = fileOrDirectory.delete();
		}

		return result;
	}


}
