/*
 * Final review screen of the service guide. onCreate reads the chosen date, time, period, service
 * items and vehicle name from the launching intent and loads the vehicle from VehicleDatabase. It
 * also builds the option labels in detailRows. Each onResume fills the top texts and rebuilds the
 * static summaryRows values in the same row order: transport answer, advisor name, then notes.
 * sendAppointment shows a sending overlay and hands the collected values to
 * ServiceGuideDropOffResultTask; that task's dialog listener can call openServiceHistory.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.adapters.ScheduleServiceAdapter;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.NetworkCallback;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;

import java.util.ArrayList;

public class ScheduleServiceGuideSummary extends SherlockActivity implements NetworkCallback {
	/**
	 * Static and cleared at the start of every onResume, so it only ever holds the values for the
	 * current display.
	 */
	public static ArrayList summaryRows = new ArrayList();
	/**
	 * Static, so other classes can set the notes without an instance. Nothing in this class resets
	 * it, so notes persist between visits.
	 */
	public static String comments = "";
	
	boolean vsmSchedulerEnabled, hasMultipleAdvisors;
	RelativeLayout sendingImageLayout;
	ScrollView scrollView;
	LinearLayout locationLayout;
	TextView nameText, locationText, vehicleText, odometerText, serviceItemsText, dateTimeText;
	View actionBarView, nextButton;
	CompoundButton consentToggle;
	
	String dateTimeType, vehicleName, date, time, timePeriod, serviceType;
	ArrayList serviceItems, detailRows;
	Vehicle vehicle;
	ScheduleServiceAdapter adapter;
	Context context;
	/**
	 * Only the text true, in any letter case, makes sendAppointment send Boolean true; nothing in
	 * this class changes the field from false.
	 */
	String rightNowFlag = "false";
	String vehicleDropOffId = "";
	int retryCount = 1;
	
	public ScheduleServiceGuideSummary() {
		// context is simply this activity; it is set in the constructor so it is usable before
		// onCreate runs.
		context = this;
	}

	/**
	 * Show the sending view and send the appointment request in the background.
	 */
	void sendAppointment() {
		String advisorId = DealerHelper.getSelectedCategory(context).getId();
		String couponCode = getIntent().getStringExtra("couponCode");
		// "0" means no advisor was chosen.
		String selectedAdvisorId = advisorId.equalsIgnoreCase("0") ? "" : advisorId;
		// The sending overlay is made visible and raised above its siblings before the task
		// starts, so it covers the form while the request runs.
		sendingImageLayout.setVisibility(View.VISIBLE);
		sendingImageLayout.bringToFront();
		Boolean rightNow = rightNowFlag.equalsIgnoreCase("true") ? Boolean.valueOf(true) : Boolean.valueOf(false);
		// The array reaches ServiceGuideDropOffResultTask.execute by position, with context first
		// and the coupon code last. The coupon code is null when the launching intent had none.
		Object[] params = {context, vehicle, comments, joinServiceItems(), dateTimeType, date, time, timePeriod,
				rightNow, selectedAdvisorId, couponCode};
		new ServiceGuideDropOffResultTask(this).execute(params);
	}

	/**
	 * Send the analytics events for a created or edited appointment.
	 *
	 * @param type The kind of date/time request.
	 */
	void trackAppointmentResult(String type) {
		// Two events are sent: the action alone, then a label that adds the date/time type,
		// matched in any letter case. For example, editMode true with specific_date sends
		// appointmentEdited, then appointmentEdited/SpecificDate. An unrecognised type leaves the
		// label empty, but the second event is still sent.
		String resultLabel = "";
		String resultAction;
		if (getIntent().getBooleanExtra("editMode", false)) {
			resultAction = "appointmentEdited";
			if (type.equalsIgnoreCase("next_best")) {
				resultLabel = "appointmentEdited/NextBest";
			} else if (type.equalsIgnoreCase("specific_date")) {
				resultLabel = "appointmentEdited/SpecificDate";
			} else if (type.equalsIgnoreCase("specific_date_time")) {
				resultLabel = "appointmentEdited/SpecificDateTime";
			} else if (type.equalsIgnoreCase("right_now")) {
				resultLabel = "appointmentEdited/RightNow";
			}
		} else {
			resultAction = "appointmentCreated";
			if (type.equalsIgnoreCase("next_best")) {
				resultLabel = "appointmentCreated/NextBest";
			} else if (type.equalsIgnoreCase("specific_date")) {
				resultLabel = "appointmentCreated/SpecificDate";
			} else if (type.equalsIgnoreCase("specific_date_time")) {
				resultLabel = "appointmentCreated/SpecificDateTime";
			} else if (type.equalsIgnoreCase("right_now")) {
				resultLabel = "appointmentCreated/RightNow";
			}
		}
		AnalyticsHelper.sendEventToTrackers(context, "schedule_service_guide", "action_result", resultAction);
		AnalyticsHelper.sendEventToTrackers(context, "schedule_service_guide", "action_result", resultLabel);
	}

	void runBackgroundTask() {
		new ServiceGuideNetworkCheckTask(this).execute();
	}

	/**
	 * Open the service history screen.
	 */
	void openServiceHistory() {
		// Get the requested date/time info.
		String dateTime = "";

		// A next_best request becomes a fixed label. Any other request shows the date, a dash,
		// then the exact time, or the period when time is null or empty.
		if ((dateTimeType != null) && dateTimeType.equalsIgnoreCase("next_best")) {
			dateTime = "Next Best Date/Time";
		} else {
			String time = "";

			if ((this.time != null) && !this.time.equalsIgnoreCase("")) {
				time = String.valueOf(this.time);
			} else {
				time = String.valueOf(this.timePeriod);
			}

			dateTime = this.date + " - " + time;
		}

		final Intent intent = new Intent(this, ServiceHistoryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("fromMailActivity", true);
		intent.putExtra("service_type", joinServiceItems());
		intent.putExtra("requested_datetime", dateTime);
		// vehicle must be non-null here; it is loaded once in onCreate.
		intent.putExtra("customerVehicleId", vehicle.getCustomerVehicleId());
		intent.putExtra("comments", comments);

		startActivity(intent);
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schedule_service_guide_summary);
		AnalyticsHelper.trackScreen(ScheduleServiceGuideSummary.this, "Service Guide Summary");
		
		LayoutInflater inflater = (LayoutInflater) this.getSupportActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		actionBarView = inflater.inflate(R.layout.actionbar_custom_view_next_cancel, null);
		actionBarView.findViewById(R.id.actionbar_cancel).setOnClickListener(new ServiceGuideSummaryGarageClickListener(this));
		nextButton = actionBarView.findViewById(R.id.actionbar_next);
		nextButton.setOnClickListener(new ServiceGuideSummaryConfirmClickListener(this));

		ActionBar bar = this.getSupportActionBar();
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg_temp));
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		bar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		// Each of these extras is null when the caller leaves it out; only vehicleDropOffId gets a
		// default, "0".
		date = getIntent().getStringExtra("date");
		Log.d("TEST", "Date now is: " + date);
		time = getIntent().getStringExtra("time");
		dateTimeType = getIntent().getStringExtra("dateTimeType");
		timePeriod = getIntent().getStringExtra("timePeriod");
		serviceItems = getIntent().getStringArrayListExtra("chosenServiceItems");
		vehicleName = getIntent().getStringExtra("vehicleName");
		// The database is opened just for this lookup by vehicle name and closed straight after.
		VehicleDatabase vdb = new VehicleDatabase(this);
		vdb.open();
		vehicle = vdb.getVehicle(vehicleName);
		vdb.close();
		vehicleDropOffId = getIntent().getStringExtra("vehicleDropOffId");
		if (vehicleDropOffId == null) vehicleDropOffId = "0";
		
		serviceType = DealerHelper.getCurrentDealer(this).transportationType;
		
		// More than one category option adds an advisor row; with one or none, the row is left out
		// of both lists.
		if (DealerHelper.getAllCategoryOptions(context).size() > 1)
			hasMultipleAdvisors = true;
		else
			hasMultipleAdvisors = false;
		// Set up the arraylist that we'll use for the adapter.
		detailRows = new ArrayList();
		
		// Only rental or loaner adds a transportation row, each with its own label; any other type
		// adds no row here.
		if (serviceType.equals("rental"))
			detailRows.add(getString(R.string.request_a_rental));
		else if (serviceType.equals("loaner"))
			detailRows.add(getString(R.string.need_a_loaner_));
				
		if (hasMultipleAdvisors){
			detailRows.add(getString(R.string.service_advisor));
		}
		// The Notes row is always added, and always last, so the list has between one and three
		// rows.
		detailRows.add("Notes");

		nameText = (TextView) findViewById(R.id.ScheduleServiceGuide4Name);
		locationText = (TextView) findViewById(R.id.ScheduleServiceGuide4Location);
		locationLayout = (LinearLayout) findViewById(R.id.ScheduleServiceGuide4LocationLayout);
		vehicleText = (TextView) findViewById(R.id.ScheduleServiceGuide4Vehicle);
		odometerText = (TextView) findViewById(R.id.ScheduleServiceGuide4Odometer);
		serviceItemsText = (TextView) findViewById(R.id.ScheduleServiceGuide4ServiceItems);
		dateTimeText = (TextView) findViewById(R.id.ScheduleServiceGuide4DateTime);
		sendingImageLayout = (RelativeLayout) findViewById(R.id.ScheduleServiceGuide4SendingImage);
		scrollView = (ScrollView) findViewById(R.id.ScheduleServiceGuide4ScrollView);

		// Get the ListView, make the ScheduleServiceAdapter, and set the
		// adapter.
		ListView listView = (ListView) findViewById(R.id.ScheduleServiceGuide4ListView);
		adapter = new ScheduleServiceAdapter(this, detailRows);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ServiceGuideSummaryItemClickListener(this));
		
		vsmSchedulerEnabled = AppUtils.containsIgnoreCase(context, "vsm_scheduler");
		
		// The static ActivityHolder.callback now points at this activity, so code holding it can
		// reach the NetworkCallback methods below.
		ActivityHolder.callback = this;
	}
	
	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		// To populate the values on the top of the screen.
		SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
		String firstName = prefs.getString("firstName", "notAvailable");
		String lastName = prefs.getString("lastName", "");
		// With no saved profile, the name line shows the default notAvailable followed by a space.
		nameText.setText(firstName + " " + lastName);
		vehicleText.setText(vehicleName);
		
		odometerText.setText(vehicle.getOdometer());
		
		// Build up the service items string.
		serviceItemsText.setText(this.joinServiceItems());

		// Only the date fills the date/time line; time and timePeriod are not shown here.
		dateTimeText.setText(date);

		// Update the detail rows with any values we need, then refresh the
		// ListView.
		summaryRows.clear();
		
		if (!serviceType.equalsIgnoreCase("none"))
			summaryRows.add("No");
		
		if (hasMultipleAdvisors)
			summaryRows.add(DealerHelper.getSelectedCategory(context).getName());
		
		// Notes of one character or fewer count as empty and show the no_notes text, so "ok" is
		// shown but "x" is not.
		if(comments.length() > 1)
			summaryRows.add(comments);
		else
			summaryRows.add(getString(R.string.no_notes));

		if (AppConfig.hasMultipleLocations(context)) {
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setText(DealerHelper.getCurrentDealer(context).name);
			// The location row and its click listener are set only when the app config reports
			// several locations; otherwise the layout keeps its default visibility.
			locationLayout.setOnClickListener(new ServiceGuideSummaryLocationClickListener(this));
		}
		// Called after summaryRows is rebuilt, so the list redraws with the new values.
		adapter.notifyDataSetChanged();
		
		// super.onResume runs after the views are filled. Android requires this call, so it must
		// stay.
		super.onResume();
	}
	
	/**
	 * Go to the My Garage screen.
	 */
	@Override
	public final void openMyGarage() {
		// CLEAR_TOP with the my_garage tab extra returns to an existing ActionBarTabs instance
		// instead of stacking another on top.
		final Intent garageIntent = new Intent(this, ActionBarTabs.class);
		garageIntent.putExtra("tab", "my_garage");
		garageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(garageIntent);
	}

	/**
	 * Schedule the vehicle drop-off in the background.
	 */
	@Override
	public final void scheduleDropOff() {
		// Each call starts a new ServiceGuideDropOffTask for this activity.
		new ServiceGuideDropOffTask(this).execute();
	}

	/**
	 * Join the service items into a string for display in the UI.
	 *
	 * @return Service items joined for display.
	 */
	final String joinServiceItems() {
		String serviceItemsDisplay = "";

		// Every item but the last is followed by ", ", so [Oil change, Tire rotation] gives "Oil
		// change, Tire rotation" and an empty list gives "". serviceItems must be non-null, so the
		// intent must carry chosenServiceItems.
		for (int i = 0; serviceItems.size() > i; i++) {
			if (i + 1 != serviceItems.size()) {
				serviceItemsDisplay += (String) serviceItems.get(i) + ", ";
			} else {
				serviceItemsDisplay += (String) serviceItems.get(i);
			}
		}

		return serviceItemsDisplay;
	}
	
	// Alert user of error on drop-off creation.
	public final void showDropOffError() {
		String alertMessage = this.getString(R.string.we_can_t_set_up_your_vehicle_drop_off_at_this_time_);
		// The alert uses try_again_later_ as its title and the drop-off failure text as its
		// message.
		AlertHelper.showAlert(context, getString(R.string.try_again_later_), alertMessage);
	}
}
