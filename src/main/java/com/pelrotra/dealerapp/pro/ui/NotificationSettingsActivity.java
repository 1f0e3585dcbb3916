/*
 * Shows three on/off toggles for sales, service and general notifications. onCreate shows a
 * loading layout and tags each switch "0", "1" or "2" so one listener type can tell them apart. It
 * attaches a NotificationToggleListener to each switch and starts DownloadNotificationsTask to
 * fetch the stored values. prefillSwitches is the static helper that applies those values, and the
 * save menu item starts SaveNotificationsTask.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuInflater;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.HashMap;

public class NotificationSettingsActivity extends SherlockActivity {
	HashMap settings;
	Context context;

	CompoundButton salesSwitch, serviceSwitch, generalSwitch;
	LinearLayout loadingLayout;

	final String salesTag = "0";
	final String serviceTag = "1";
	final String generalTag = "2";

	// checks each toggle from the stored value, toggles without a value are on
	static void prefillSwitches(NotificationSettingsActivity activity, HashMap values) {
		// Values are strings: Boolean.parseBoolean gives true only for "true" in any letter case,
		// so "1", "yes" or a null value turn a toggle off, while a missing key leaves it on. The
		// change listeners are detached while the values are applied and attached again after,
		// so no setChecked here notifies them.
		activity.salesSwitch.setOnCheckedChangeListener(null);
		activity.serviceSwitch.setOnCheckedChangeListener(null);
		activity.generalSwitch.setOnCheckedChangeListener(null);
		if (values.containsKey("sales")) {
			activity.salesSwitch.setChecked(Boolean.parseBoolean((String) values.get("sales")));
		} else {
			activity.salesSwitch.setChecked(true);
		}
		if (values.containsKey("service")) {
			activity.serviceSwitch.setChecked(Boolean.parseBoolean((String) values.get("service")));
		} else {
			activity.serviceSwitch.setChecked(true);
		}
		if (values.containsKey("general")) {
			activity.generalSwitch.setChecked(Boolean.parseBoolean((String) values.get("general")));
		} else {
			activity.generalSwitch.setChecked(true);
		}
		activity.salesSwitch.setOnCheckedChangeListener(activity.createCheckedListener());
		activity.serviceSwitch.setOnCheckedChangeListener(activity.createCheckedListener());
		activity.generalSwitch.setOnCheckedChangeListener(activity.createCheckedListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_settings);

		context = this;

		AnalyticsHelper.trackScreen(this, "Notification Settings");

		loadingLayout = (LinearLayout) findViewById(R.id.notification_settings_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		// assign tags to the toggles so we know which one we are referring to
		// when we are turning them on/off for with pre-fill
		salesSwitch = (CompoundButton) findViewById(R.id.notification_settings_sales_switch);
		salesSwitch.setTag(salesTag);

		serviceSwitch = (CompoundButton) findViewById(R.id.notification_settings_service_switch);
		serviceSwitch.setTag(serviceTag);

		generalSwitch = (CompoundButton) findViewById(R.id.notification_settings_general_switch);
		generalSwitch.setTag(generalTag);

		// Listeners go on before the download task starts, so they already exist when stored
		// values are applied.
		salesSwitch.setOnCheckedChangeListener(createCheckedListener());
		serviceSwitch.setOnCheckedChangeListener(createCheckedListener());
		generalSwitch.setOnCheckedChangeListener(createCheckedListener());

		// prefill the views with the stored settings
		new DownloadNotificationsTask(this).execute();

		ActionBarHelper.initActionBar(this, false, "Notification Settings");
	}

	/**
	 * Returns a new instance on every call, so each switch has its own listener bound to this
	 * activity.
	 */
	private CompoundButton.OnCheckedChangeListener createCheckedListener() {
		return new NotificationToggleListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();

		inflater.inflate(R.menu.identity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_identity_save:
			// Saving runs in a task; the selection is reported handled at once, without waiting
			// for the task to finish.
			new SaveNotificationsTask(this).execute();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
