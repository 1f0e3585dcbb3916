/*
 * Runs the inventory search screen. Once the activity exists it binds the filter rows, the
 * favorites row, the search button and the background, and it keeps one InventorySearchData that
 * the filter listeners, the result handling and the search task all use. Tapping a filter row
 * opens the search activity with request code 42, and onActivityResult swaps in the returned copy
 * and refreshes the row labels. The search button runs NextSearchTask, which opens the results
 * list. Favorites are reloaded from the database on creation and on every resume, so the favorites
 * row shows only when there are saved vehicles.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.FavoritesDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.InventorySearchData;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.FilterType;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class InventoryFragment extends SherlockFragment {

	/**
	 * Shared search state: FilterClickListener sets its step and parcels it, onActivityResult
	 * replaces it with the returned copy, and startSearch and NextSearchTask build the query from
	 * it.
	 */
	InventorySearchData searchData;
	Context context;
	String dealerSetting;
	/**
	 * Replaced by each loadFavorites call; FavoritesClickListener reads its size at tap time.
	 */
	ArrayList favorites;
	/**
	 * Found in this fragment's own view, unlike the other widgets, which are looked up through the
	 * activity.
	 */
	ImageView backgroundImage;
	LinearLayout optionsLayout;
	LinearLayout locationsLayout;
	LinearLayout newUsedLayout;
	LinearLayout makesLayout;
	LinearLayout modelsLayout;
	LinearLayout yearsLayout;
	LinearLayout favoritesLayout;
	TextView locationsText;
	TextView newUsedText;
	TextView makesText;
	TextView modelsText;
	TextView yearsText;
	Button searchButton;
	RelativeLayout progressBarLayout;
	String[] searchLabels;
	/**
	 * Stays true unless onActivityCreated finds at most one dealership; it decides the height of
	 * the background placeholder.
	 */
	private boolean hasLocations;

	public InventoryFragment() {
		dealerSetting = "";
		favorites = new ArrayList();
		hasLocations = true;
	}

	/**
	 * Analytics label for a filter step; any other value, including null, gives an empty string.
	 */
	static String labelFor(FilterType filterType) {
		return filterType == FilterType.LOCATION ? "Location"
				: filterType == FilterType.BASE ? "Year"
						: filterType == FilterType.NEWUSED ? "New/Pre-Owned"
								: filterType == FilterType.MAKE ? "Make"
										: filterType == FilterType.MODEL ? "Model"
												: "";
	}

	/**
	 * Shows the progress overlay and runs the search task with the activity and the current query
	 * string; the task re-enables the button and hides the overlay when it completes.
	 */
	void startSearch() {
		progressBarLayout.setVisibility(View.VISIBLE);
		(new NextSearchTask(this)).execute(
				new Object[] { getActivity(),
						searchData.buildQueryString() });
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no container to attach to; otherwise it inflates without
		// attaching, since the fragment manager adds the view.
		if (container == null) {
			return null;
		} else
			return inflater.inflate(R.layout.pro_inventory_activity, container,
					false);
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Built anew here, so any earlier search state is replaced each time the activity is
		// created.
		searchData = new InventorySearchData(context);
		setHasOptionsMenu(true);
		// These lookups search the activity's whole view hierarchy, so the ids must be unique
		// across it.
		optionsLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentOptions);
		locationsLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentLocations);
		newUsedLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentNewAndUsed);
		makesLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentMakes);
		modelsLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentModels);
		yearsLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentYears);
		favoritesLayout = (LinearLayout) getActivity().findViewById(
				R.id.inventoryFragmentFavorites);
		locationsText = (TextView) getActivity().findViewById(
				R.id.inventoryFragmentLocationsText);
		newUsedText = (TextView) getActivity().findViewById(
				R.id.inventoryFragmentNewAndUsedText);
		makesText = (TextView) getActivity().findViewById(
				R.id.inventoryFragmentMakesText);
		modelsText = (TextView) getActivity().findViewById(
				R.id.inventoryFragmentModelsText);
		yearsText = (TextView) getActivity().findViewById(
				R.id.inventoryFragmentYearsText);
		searchButton = (Button) getActivity().findViewById(
				R.id.inventoryFragmentSearchNow);
		progressBarLayout = (RelativeLayout) getActivity().findViewById(
				R.id.inventoryFragmentProgressBarLayout);
		String searchBtnColor = DealerHelper.getSelectedDealer(context).accentColor;

		// A missing or empty accent color falls back to red.
		if (searchBtnColor == null || searchBtnColor.length() == 0)
			searchBtnColor = "#FF0000";

		// View.setBackground exists only from API 16 on, so older devices get a flat color with no
		// pressed state.
		if (android.os.Build.VERSION.SDK_INT < 16)
			searchButton.setBackgroundColor(Color.parseColor(searchBtnColor));
		else {
			// Insert an alpha component right after the leading '#'
			StringBuilder buffer = new StringBuilder();
			// Example: "#FF0000" gives "#99FF0000" here and "#55FF0000" below; the result parses
			// only when the accent is a six-digit #RRGGBB value.
			buffer.append(searchBtnColor.trim());
			buffer.insert(1, "99");
			String pressedColor = buffer.toString();
			buffer = new StringBuilder();
			buffer.append(searchBtnColor.trim());
			buffer.insert(1, "55");
			String unpressedColor = buffer.toString();
			StateListDrawable stateListDrawable = new StateListDrawable();
			// The pressed state must be added before the empty state set, because a
			// StateListDrawable uses the first entry that matches and an empty set matches every
			// state.
			stateListDrawable.addState(
					new int[] { android.R.attr.state_pressed }, new ColorDrawable(
							Color.parseColor(unpressedColor)));
			stateListDrawable.addState(new int[] {}, new ColorDrawable(
					Color.parseColor(pressedColor)));
			searchButton.setBackground(stateListDrawable);
		}

		// Each row gets its own listener that carries the filter step passed here; that step is
		// what the search activity opens at.
		locationsLayout.setOnClickListener(createFilterListener(FilterType.BASE));
		newUsedLayout
				.setOnClickListener(createFilterListener(FilterType.LOCATION));
		makesLayout
				.setOnClickListener(createFilterListener(FilterType.NEWUSED));
		modelsLayout.setOnClickListener(createFilterListener(FilterType.MAKE));
		yearsLayout.setOnClickListener(createFilterListener(FilterType.MODEL));
		searchButton
				.setOnClickListener(new SearchClickListener(this));
		ArrayList dealerships = DealerHelper
				.getDealerEntries(context);
		// With zero or one dealership the location row and its divider are hidden, and the
		// background placeholder grows from 200 to 250 dp.
		if (dealerships.size() <= 1) {
			getActivity()
					.findViewById(R.id.inventoryFragmentLocationDivider)
					.setVisibility(View.GONE);
			locationsLayout.setVisibility(View.GONE);
			hasLocations = false;
		}
		searchLabels = new String[6];
		// dealerSetting keeps its empty default when the selected dealer has no setting.
		if (DealerHelper.getSelectedDealer(getActivity()).setting != null)
			dealerSetting = DealerHelper.getSelectedDealer(
					getActivity()).setting;
		backgroundImage = (ImageView) getView().findViewById(
				R.id.inventoryBg);
		loadFavorites();
		Bitmap originalBackgroundImage = ResourceIdMap
				.loadBackgroundBitmap(getActivity());

		// The blurred image comes from a private file named by a string resource; it is resized
		// using the screen height and the placeholder height, then combined with the original
		// background.
		Bitmap blurredBackground = BitmapFactory.decodeFile(getActivity()
				.getFileStreamPath(getString(R.string.blurred_background_image))
				.toString());
		int placeholderHeight = hasLocations ? AppUtils
				.dpToPx(200, context) : AppUtils.dpToPx(250, context);

		blurredBackground = BitmapUtils.resizeBitmap(blurredBackground,
				AppUtils.getScreenHeight(getActivity()), placeholderHeight);

		Bitmap finalBackground = BitmapUtils.combineBitmaps(context,
				originalBackgroundImage, blurredBackground);
		backgroundImage.setImageBitmap(finalBackground);
	}

	public final void onResume() {
		// Reloaded on every resume so that favorites added or removed on other screens update the
		// row's visibility and the count it passes on.
		loadFavorites();

		// Debug logging of every live thread's name, with isAlive added for the task names that
		// the inventory tasks set on their threads, such as the one ThumbnailLoadTask uses.
		Map threadSet = Thread.getAllStackTraces();
		Iterator it = threadSet.entrySet().iterator();
		do {
			if (!it.hasNext())
				break;
			Entry pairs = (Entry) it.next();
			String threadName = ((Thread) pairs.getKey()).getName();
			if (threadName
					.equalsIgnoreCase("InventorySearchActivity - ParseSearchOptions (AsyncTask)"))
				Log.d("Threads",
						"InventorySearchActivity - ParseSearchOptions (AsyncTask) isAlive: "
								+ ((Thread) pairs.getKey()).isAlive());
			else if (threadName
					.equalsIgnoreCase("InventoryDetailFragment - GetInventoryButtonOrder (AsyncTask)"))
				Log.d("Threads",
						"InventoryDetailFragment - GetInventoryButtonOrder (AsyncTask) isAlive: "
								+ ((Thread) pairs.getKey()).isAlive());
			else if (threadName
					.equalsIgnoreCase("InventorySearchActivity - NextSearchAsync (AsyncTask)"))
				Log.d("Threads",
						"InventorySearchActivity - NextSearchAsync (AsyncTask) isAlive: "
								+ ((Thread) pairs.getKey()).isAlive());
			else if (threadName
					.equalsIgnoreCase("ToolkitFragment - cleanCache (AsyncTask)"))
				Log.d("Threads",
						"ToolkitFragment - cleanCache (AsyncTask) isAlive: "
								+ ((Thread) pairs.getKey()).isAlive());
			else
				Log.d("Threads", ((Thread) pairs.getKey()).getName());
		} while (true);
		super.onResume();
	}

	private OnClickListener createFilterListener(FilterType filterType) {
		return new FilterClickListener(this, filterType);
	}

	public final void onStart() {
		AnalyticsHelper.trackScreen(getActivity(), "Inventory");
		super.onStart();
	}

	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only an OK result from the search activity started with code 42 is applied; a cancel
		// keeps the current searchData and labels.
		if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
			searchData = (InventorySearchData) data
					.getParcelableExtra("searchData");
			// The context is set again on the unparceled copy, because a Context cannot be written
			// to a Parcel.
			searchData.setContext(context);
			locationsText.setText(searchData.getLocationLabel());
			newUsedText.setText(searchData.getNewUsedLabel());
			makesText.setText(searchData.getMakeLabel());
			modelsText.setText(searchData.getModelLabel());
			yearsText.setText(searchData.getYearLabel());
			searchButton.setText(searchData.getButtonText());
		}
	}

	/**
	 * Opens the database only for the read and closes it right after; a fresh listener is attached
	 * on each call.
	 */
	private void loadFavorites() {
		FavoritesDatabase favoritesDatabase = new FavoritesDatabase(
				getActivity());
		favoritesDatabase.open();
		favorites = favoritesDatabase.getFavorites();
		favoritesDatabase.close();
		if (favorites.size() > 0)
			favoritesLayout.setVisibility(View.VISIBLE);
		else
			favoritesLayout.setVisibility(View.GONE);
		favoritesLayout
				.setOnClickListener(new FavoritesClickListener(this));
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuInflater menuInflater = getSherlockActivity().getSupportMenuInflater();
		menuInflater.inflate(R.menu.inventory_menu, menu);
		// The VIN scanner item is hidden when AppUtils.containsIgnoreCase reports a match for
		// vin_scanning.
		if (AppUtils
				.containsIgnoreCase(getActivity(), "vin_scanning")) {
			menu.findItem(R.id.menu_vin_scanner).setVisible(false);
		}
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ones this switch does not handle, so each
		// selection counts as consumed.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_vin_scanner:
			AlertHelper.startVinScanner(getActivity(),
					"inventory");
			break;
		default:
			break;
		}
		return true;
	}
}
