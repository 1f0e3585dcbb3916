/*
 * Step three of the service guide lets the user choose how the appointment time is picked: next
 * best date and time, a specific date, or a specific date and time. The choice is made from a
 * single-choice list, and the date and time pickers are shown as dialog fragments. State lives in
 * static fields that other classes can reach without an instance, so values persist across visits.
 * onCreate must run before either static show method, because it sets the shared context.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;

public class ScheduleServiceGuideStep3 extends SherlockFragmentActivity {

	/**
	 * These fields are static, so they outlive the activity. Apart from the view and context
	 * references, onCreate resets only dateValue and periodOptions; the rest keep earlier values
	 * until something overwrites them.
	 */
	static boolean dateChosen;
	static LinearLayout dateLayout;
	static LinearLayout timeLayout;
	static TextView dateText;
	static TextView timeText;
	static String dateValue = "";
	static String timeValue = "";
	static String periodValue = "";
	static Context context;
	static String translatedTimeValue;
	static String chosenDate;

	/**
	 * Cleared before it is refilled on each onCreate, so repeated launches still hold exactly
	 * three period labels.
	 */
	public static ArrayList periodOptions = new ArrayList();
	static boolean timePickerShown;
	static int dayOffSet = 0;
	static int startMinute;
	static int startHour;
	static int selectedPosition;
	static int index;

	/**
	 * The ArrayAdapter wraps this same list object, so the three options added later in onCreate
	 * still appear.
	 */
	final ArrayList dateTimeOptionsList = new ArrayList();
	String dateTimeNext, dateTimeAvailable, dateTimeSpecific;

	public ScheduleServiceGuideStep3() {
	}

	/**
	 * Converts a 24-hour time into a 12-hour display string such as "1:05 PM".
	 */
	static String formatTime(int hour, int minute) {
		// Hours 13 to 23 lose 12 and become PM, 12 stays as 12 PM, 0 becomes 12 AM, and 1 to 11
		// are AM. Minutes under 10 get a leading zero, so 13 and 5 give "1:05 PM" and 0 and 30
		// give "12:30 AM".
		String amPm;
		if (hour > 12) {
			hour -= 12;
			amPm = "PM";
		} else if (hour == 12) {
			amPm = "PM";
		} else {
			if (hour == 0) {
				hour = 12;
			}
			amPm = "AM";
		}
		String minuteText = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
		return String.valueOf(hour) + ":" + minuteText + " " + amPm;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle
	 * )
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.trackScreen(ScheduleServiceGuideStep3.this,
				"Service Guide Step 3");

		setContentView(R.layout.schedule_service_guide3);

		// Get the strings to display in the list.
		dateTimeNext = this
				.getString(R.string.at_the_next_best_date_and_time);
		dateTimeAvailable = this.getString(R.string.on_a_specific_date);
		dateTimeSpecific = this
				.getString(R.string.on_a_specific_date_and_time);

		// set up the actionbar
		LayoutInflater inflater = (LayoutInflater) this
				.getSupportActionBar().getThemedContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View customNav = inflater.inflate(
				R.layout.actionbar_custom_view_next_cancel, null);

		// set up the cancel button
		customNav.findViewById(R.id.actionbar_cancel).setOnClickListener(
				new ServiceGuideStep3HomeClickListener(this));

		// set up the next button
		customNav.findViewById(R.id.actionbar_next).setOnClickListener(
				new ServiceGuideStep3ContinueClickListener(this));

		ActionBar bar = this.getSupportActionBar();

		bar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.top_bar_bg_temp));

		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
						| ActionBar.DISPLAY_SHOW_HOME);

		bar.setCustomView(customNav, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

		// Set up the listview, and varues to be displayed
		ListView scheduleServiceListView = (ListView) this
				.findViewById(R.id.ScheduleServiceGuide3ListView);
		ArrayAdapter scheduleServiceAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_single_choice,
				android.R.id.text1, dateTimeOptionsList);

		// Set up the onItemClick listener. Set the listview to only accept a
		// single click, and send the listview.
		scheduleServiceListView.setItemsCanFocus(false);
		// Single choice mode keeps one row checked, matching the radio-style
		// simple_list_item_single_choice row layout.
		scheduleServiceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		scheduleServiceListView.setAdapter(scheduleServiceAdapter);
		scheduleServiceListView
				.setOnItemClickListener(new ServiceGuideStep3ItemClickListener(
						this));

		// Set up the other values on the page.
		dateLayout = (LinearLayout) this
				.findViewById(R.id.ScheduleServiceGuide3DateLayout);
		dateText = (TextView) this
				.findViewById(R.id.ScheduleServiceGuide3Date);
		timeLayout = (LinearLayout) this
				.findViewById(R.id.ScheduleServiceGuide3TimeLayout);
		timeText = (TextView) this
				.findViewById(R.id.ScheduleServiceGuide3Time);
		// context is assigned only here; both static show methods cast it to FragmentActivity to
		// reach its fragment manager.
		context = this;

		// Add strings to the list to be selected.
		dateTimeOptionsList.add(dateTimeNext);
		dateTimeOptionsList.add(dateTimeAvailable);
		dateTimeOptionsList.add(dateTimeSpecific);

		// A fresh visit starts with no date, but timeValue and periodValue are not reset here.
		dateValue = "";
		periodOptions.clear();
		periodOptions.add(this.getString(R.string.morning));
		periodOptions.add(this.getString(R.string.afternoon));
		periodOptions.add(this.getString(R.string.late_afternoon));
	}

	/**
	 * Shows the time picker.
	 */
	public static void showTimePickerDialog(View v) {
		DialogFragment newFragment = new ServiceGuideTimePickerFragment();
		// Once timePickerShown is true, further calls show nothing. Every call sets the flag, so
		// other code must clear it before the picker can appear again.
		if (!timePickerShown) {
			newFragment.show(((FragmentActivity) context)
					.getSupportFragmentManager(), "timePicker");
		}
		timePickerShown = true;
	}

	/**
	 * Shows the date picker.
	 */
	public static void showDatePickerDialog(View v) {
		DialogFragment newFragment = new ServiceGuideDatePickerFragment();
		// No shown flag guards this, so each call shows a new date picker fragment under the tag
		// datePicker.
		newFragment.show(((FragmentActivity) context)
				.getSupportFragmentManager(), "datePicker");
	}

}
