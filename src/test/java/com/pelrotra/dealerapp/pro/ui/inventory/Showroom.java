package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.LaunchApp;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** The Showroom as a user reaches it: the app's start-up, a location picked, then the Showroom tab of the main screen. */
public final class Showroom {

	/** The main screen the Showroom was last opened in. */
	static ActivityController<ActionBarTabs> host;

	/** The start-up with the location at that row of the chooser, then the main screen on its Showroom tab. */
	public static InventoryFragment open(int location) throws Exception {
		host = Robolectric.buildActivity(ActionBarTabs.class, ActionBarTabsTest.startUp(location).putExtra("tab", "inventory")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for (Object tab : host.get().getSupportFragmentManager().getFragments()) {
			if (tab instanceof InventoryFragment) {
				return (InventoryFragment) tab;
			}
		}
		return null;
	}

	/** The action-bar menu the screen shows. */
	static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/** The screen an intent starts, created, started and resumed, once the tasks it starts have run. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		T screen = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		AppCenter.settle();
		return screen;
	}

	/** The activity the screen starts next, once its tasks have run. */
	public static Intent next(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		AppCenter.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 30000);
		return next[0];
	}

	/** The inventory list that Browse All opens, with its first page loaded. */
	static InventoryListViewActivity browseAll(InventoryFragment showroom) throws Exception {
		showroom.searchButton.performClick();
		InventoryListViewActivity list = start(next(showroom.getActivity()));
		AppCenter.waitFor(() -> !list.items.isEmpty() && list.progressLayout.getVisibility() == View.GONE, 10000);
		return list;
	}

	/** The vehicle with that VIN, looked up as the Showroom's VIN entry does; the detail screen it opens. */
	public static InventoryFragmentStatePager lookUp(Activity from, String vin) throws Exception {
		VehicleInputVinActivity entry = start(new Intent(from, VehicleInputVinActivity.class).putExtra("fromWhatActivity", "inventory"));
		((EditText) entry.findViewById(R.id.proVehicleVinActivityInput)).setText(vin);
		entry.findViewById(R.id.proVehicleVinActivityButton).performClick();
		InventoryFragmentStatePager detail = start(next(entry));
		AppCenter.waitFor(() -> shown(detail).detailButtons != null, 10000);
		return detail;
	}

	/** The vehicle page the detail screen is on. */
	public static InventoryDetailFragment shown(InventoryFragmentStatePager pager) {
		for (Object page : pager.getSupportFragmentManager().getFragments()) {
			if (page instanceof InventoryDetailFragment && ((InventoryDetailFragment) page).getArguments().getInt("num") == pager.pager.getCurrentItem()) {
				return (InventoryDetailFragment) page;
			}
		}
		return null;
	}

	/** The visible texts of a view tree, each after " | ". */
	public static String texts(View view) {
		return LaunchApp.texts(view, new StringBuilder()).toString();
	}
}
