package com.pelrotra.dealerapp.lite;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListView;
import android.widget.TabHost;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.ui.LocationSelectorActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A lite build for tests (@Config(shadows = LiteBuild.class)): R.string.liteOrPro reads "lite", as when a user sets it
 * in res/values/strings.xml, and nothing else changes. startUp runs the start-up's data steps.
 */
@Implements(Resources.class)
public class LiteBuild extends ShadowResources {

	@RealObject
	Resources real;

	@Implementation
	protected String getString(int id) {
		return id == R.string.liteOrPro ? "lite" : reflector(Strings.class, real).getString(id);
	}

	@ForType(Resources.class)
	interface Strings {
		@Direct
		String getString(int id);
	}

	/**
	 * As the start-up leaves it: apps.xml from the App Center, then the location at that row picked in the location
	 * chooser. Returns the screen the chooser opens.
	 */
	static Intent startUp(int row) throws Exception {
		AppCenter.ensureRunning();
		forgetDrawables();
		Context c = RuntimeEnvironment.getApplication();
		AppUtils.downloadAppsXml(c.getString(R.string.appcenter) + c.getString(R.string.api_path) + "api_key="
				+ c.getString(R.string.api_key) + "&app_type=" + c.getString(R.string.liteOrPro) + "&bundle_id="
				+ c.getString(R.string.bundle_id) + "&testing=" + c.getString(R.string.testing) + "&version="
				+ c.getString(R.string.version), c);
		LocationSelectorActivity chooser = Robolectric.buildActivity(LocationSelectorActivity.class).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.listViewLoc);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		Intent[] next = new Intent[1];
		AppCenter.waitFor(() -> (next[0] = shadowOf(chooser).getNextStartedActivity()) != null, 20000);
		return next[0];
	}

	/** The screen the tab with that label opens, in the tabs the start-up opens after picking the location at row. */
	static Intent tab(int row, String label) throws Exception {
		TabHost tabs = (TabHost) Robolectric.buildActivity(TabWidget.class, startUp(row)).setup().get().findViewById(android.R.id.tabhost);
		return shadowOf(shadowOf(tabs).getSpecByTag(label)).getContentAsIntent();
	}

	/**
	 * ResourceIdMap fills its drawable map once per process, for the build it runs in; tests of both builds share one
	 * process, so lite tests empty it before they start and when they are done (@After).
	 */
	static void forgetDrawables() throws Exception {
		Field map = ResourceIdMap.class.getDeclaredField("resourceIds");
		map.setAccessible(true);
		map.set(null, null);
	}
}
