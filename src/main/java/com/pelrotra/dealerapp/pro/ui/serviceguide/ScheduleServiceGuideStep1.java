/*
 * First step of the service guide: shows the user's profile, the vehicle to service and a
 * mechanical-style odometer, with Cancel and Next in a custom action bar. onCreate sends users
 * with no stored first name to IdentityActivity. onResume rebuilds the whole layout each time,
 * refills the profile from the "UserData" preferences, reloads vehicles and redraws the odometer.
 * The selected vehicle is the one named in the "vehicleName" extra, or else the first stored
 * vehicle; with no vehicles the screen switches to a no-vehicle button. Listener classes in this
 * package read package-visible fields such as vehicles and selectedVehicle.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;

import java.util.ArrayList;

public class ScheduleServiceGuideStep1 extends SherlockActivity {

	RelativeLayout profileButton;
	RelativeLayout vehicleButton;
	RelativeLayout noVehicleButton;
	RelativeLayout searchVehicleDisplay;

	TextView profileName;
	TextView profileEmail;
	TextView profilePhone;

	/**
	 * Refilled from the database by loadSelectedVehicle on each resume and read by
	 * showVehicleChooser.
	 */
	ArrayList vehicles;
	Vehicle selectedVehicle;
	SyncHelper syncHelper;

	String firstName;

	TextView vehicleYearMake;
	TextView vehicleModel;
	TextView vehicleDetails;

	/**
	 * Field initializers run in declaration order, so context is already this when messageHelper
	 * is built.
	 */
	Context context = this;

	/**
	 * onCreate replaces this instance when a success message must be shown.
	 */
	ApiClient messageHelper = new ApiClient(context);
	RelativeLayout mileageButton;
	VehicleDatabase vehicleStore;

	// Lists the saved vehicles plus an entry for adding a new one.
	static void showVehicleChooser(ScheduleServiceGuideStep1 activity) {
		int size = activity.vehicles.size();
		// One slot more than the vehicle count: with 2 vehicles the names fill indexes 0 and 1 and
		// index 2 holds the add-new label, and the whole array goes to VehicleChoiceListener.
		String[] vehicleNames = new String[size + 1];
		for (int i = 0; size > i; i++) {
			vehicleNames[i] = ((Vehicle) activity.vehicles.get(i)).getVehicleName();
		}
		vehicleNames[size] = activity.getString(R.string.add_new_vehicle);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(vehicleNames, new VehicleChoiceListener(activity, vehicleNames));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		AnalyticsHelper.trackScreen(this, "Service Guide Step 1");

		syncHelper = new SyncHelper(context);

		if (getIntent().getBooleanExtra("displaySuccessMessage", false)) {
			messageHelper = new ApiClient(this);
			messageHelper.showSuccessMessage();
		}

		vehicleStore = new VehicleDatabase(this);
		// "notAvailable" marks a missing first name; the check runs once per creation, before any
		// layout exists, while the screen itself is built in onResume.
		firstName = getSharedPreferences("UserData", MODE_PRIVATE).getString("firstName","notAvailable");
		//If the user has not filled out the identity information yet redirect him to fill it out now. 
		if(firstName.equals("notAvailable")){
			Intent intent = new Intent(this, IdentityActivity.class);
			intent.putExtra("fromServiceGuide", true);
			startActivityForResult(intent, 0);
		}
	}

	 LinearLayout odometerLayout;
	RelativeLayout odometerBackground;

	@Override
	protected void onResume() {
		// Setting the content view on every resume inflates fresh views, so the odometer cells are
		// added to a new empty layout rather than appended to old ones. It also means profile and
		// vehicle details reflect changes made on other screens.
		setContentView(R.layout.schedule_service_guide1);
		Context themedContext = getSupportActionBar().getThemedContext();
		LayoutInflater inflater = (LayoutInflater) themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionbarCustomView = inflater.inflate(R.layout.actionbar_custom_view_next_cancel, null);
		actionbarCustomView.findViewById(R.id.actionbar_cancel).setOnClickListener(new CancelClickListener(this));
		actionbarCustomView.findViewById(R.id.actionbar_next).setOnClickListener(new NextClickListener(this));
		// Show the custom action bar view and hide the normal Home icon and title.
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(actionbarCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

		profileButton = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideProfileBtn);
		vehicleButton = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideVehicleBtn);
		noVehicleButton = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideNoVehicleBtn);
		searchVehicleDisplay = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideSearchVehicleDisplay);
		mileageButton = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideMileageBtn);
		profileName = (TextView) findViewById(R.id.ScheduleServiceGuideProfileName);
		profileEmail = (TextView) findViewById(R.id.ScheduleServiceGuideProfileEmail);
		profilePhone = (TextView) findViewById(R.id.ScheduleServiceGuideProfilePhoneNumber);
		vehicleYearMake = (TextView) findViewById(R.id.ScheduleServiceGuideVehicleYearMake);
		vehicleModel = (TextView) findViewById(R.id.ScheduleServiceGuideVehicleModel);
		vehicleDetails = (TextView) findViewById(R.id.ScheduleServiceGuideVehicleDetails);

		odometerLayout = (LinearLayout) findViewById(R.id.ScheduleServiceGuideOdometerLayout);
		odometerBackground = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideOdometerLayoutBg);
		
		profileButton.setOnClickListener(new ProfileClickListener(this));

		// Load in the Profile information. Shared Preferences.
		SharedPreferences userData = getSharedPreferences("UserData", MODE_PRIVATE);
		// Missing values fall back to empty strings, so an absent name shows as a single space.
		profileName.setText(userData.getString("firstName", "") + " " + userData.getString("lastName", ""));
		profilePhone.setText(userData.getString("phone", ""));
		profileEmail.setText(userData.getString("email", ""));

		// A null extra selects the first stored vehicle.
		loadSelectedVehicle(getIntent().getStringExtra("vehicleName"));

		setupOdometer();

		super.onResume();
	}

	final void loadSelectedVehicle(String vehicleName) {
		try{
			// The store is opened here and closed in finally on every call, including when no
			// vehicle exists.
			vehicleStore.open();
			vehicles = (ArrayList) vehicleStore.getAllVehicles();
			if(vehicleName != null){
				selectedVehicle = vehicleStore.findVehicle(vehicleName);
			}else{
				// On an empty list get(0) throws IndexOutOfBoundsException, which the catch below
				// turns into the no-vehicle state.
				selectedVehicle = (Vehicle) vehicles.get(0);
			}
			vehicleButton.setOnClickListener(new ContinueClickListener(this));
			vehicleYearMake.setText((new StringBuilder(String.valueOf(selectedVehicle.getYear()))).append(" ").append(selectedVehicle.getMake()).toString());
			vehicleModel.setText(selectedVehicle.getModel());
			vehicleDetails.setText(selectedVehicle.getTrim());

			// Start the background task for vehicles that need it.
			if (ApiClient.needsMigration(selectedVehicle)) {
				// Started only when ApiClient.needsMigration reports that the selected vehicle
				// needs it.
				new VehicleMigrationTask(this, (byte) 0).execute(new Void[0]);
			}
		}catch(IndexOutOfBoundsException exception){
			 // No vehicle: hide the vehicle and mileage controls and route taps on the no-vehicle
			 // button through VehicleClickListener.
			 vehicleButton.setVisibility(View.GONE);
			 noVehicleButton.setVisibility(View.VISIBLE);
			 mileageButton.setVisibility(View.INVISIBLE);
			 noVehicleButton.setOnClickListener(new VehicleClickListener(this));
		}finally{
			vehicleStore.close();
		}
		
	}

	public final void openServiceGuide() {
		AlertHelper.showSection(this, "service_guide");
	}

	private void setupOdometer() {
		mileageButton.setOnClickListener(new MileageClickListener(this));

		Display display = getWindowManager().getDefaultDisplay();
		int totalWidth = display.getWidth();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts 15 dp to pixels with rounding; at density 2.0 this is (int)(30 + 0.5) = 30 px
		// of margin per side.
		int extraPadding = (int) ((15 * dm.density) + 0.5f);
		int totalWidthWithHorizontalPadding = totalWidth - (2 * extraPadding);
		int height = (int) ((55 * dm.density) + 0.5f);

		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		rlParams.setMargins(extraPadding, 0, extraPadding, 0);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		odometerBackground.setLayoutParams(rlParams);

		int viewWidth = 0;

		// The "resetOdometer" extra is the fallback reading, and a stored non-empty odometer on
		// the selected vehicle overrides it. A null selectedVehicle or null odometer raises
		// NullPointerException, which is swallowed so the fallback stands.
		String mileage = getIntent().getStringExtra("resetOdometer");
		try {
			if (selectedVehicle.getOdometer().length() > 0) {
				mileage = selectedVehicle.getOdometer();
			}	
		}catch(NullPointerException exception) {
			
		}
		// Always yields seven one-character strings: six digits drawn in the loop and a final
		// digit drawn separately.
		String[] mileageNumbers = splitOdometerDigits(mileage);

		// add space between digits
		int extraSpacing = (int) ((4 * dm.density) + 0.5f);

		// Each pass adds one white-text digit cell followed by a white, black, white separator.
		for (int i = 0; i < 6; i++) {
			// decimal separator line
			View whiteDecimalSeparator = new View(this);
			whiteDecimalSeparator.setBackgroundColor(Color.WHITE);
			int separatorWidthDp = (int) ((1 * dm.density) + 0.5f);
			ViewGroup.LayoutParams layParams1 = new ViewGroup.LayoutParams(
					separatorWidthDp, ViewGroup.LayoutParams.MATCH_PARENT);
			whiteDecimalSeparator.setLayoutParams(layParams1);

			// decimal separator middle line
			View blackDecimalSeparator = new View(this);
			blackDecimalSeparator.setBackgroundColor(Color.BLACK);
			separatorWidthDp = (int) ((2 * dm.density) + 0.5f);
			ViewGroup.LayoutParams layParams2 = new ViewGroup.LayoutParams(
					separatorWidthDp, ViewGroup.LayoutParams.MATCH_PARENT);
			blackDecimalSeparator.setLayoutParams(layParams2);

			// decimal separator line
			View whiteDecimalSeparator2 = new View(this);
			whiteDecimalSeparator2.setBackgroundColor(Color.WHITE);
			separatorWidthDp = (int) ((1 * dm.density) + 0.5f);
			ViewGroup.LayoutParams layParams3 = new ViewGroup.LayoutParams(
					separatorWidthDp, ViewGroup.LayoutParams.MATCH_PARENT);
			whiteDecimalSeparator2.setLayoutParams(layParams3);

			// Seven equal cells share the padded width minus six gaps; at 720 px and density 2.0
			// the padded width is 720 - 60 = 660 and spacing is 8, so (660 - 48) / 7 = 87 px per
			// cell.
			viewWidth = (totalWidthWithHorizontalPadding - (6 * extraSpacing)) / 7;

			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(viewWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);

			ll.setLayoutParams(llParams);

			TextView viewx = new TextView(this);
			viewx.setText(mileageNumbers[i]);
			viewx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			viewx.setTextColor(Color.WHITE);
			viewx.setGravity(Gravity.CENTER);
			ViewGroup.LayoutParams vParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			viewx.setLayoutParams(vParams);

			ll.addView(viewx);

			odometerLayout.addView(ll);
			odometerLayout.addView(whiteDecimalSeparator);
			odometerLayout.addView(blackDecimalSeparator);
			odometerLayout.addView(whiteDecimalSeparator2);
		}

		// The seventh cell reverses the colours to black text on white and reuses the width from
		// the last loop pass.
		LinearLayout lastll = new LinearLayout(this);
		lastll.setOrientation(LinearLayout.VERTICAL);
		lastll.setBackgroundColor(Color.WHITE);
		lastll.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lastllParams = new LinearLayout.LayoutParams(viewWidth,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lastll.setLayoutParams(lastllParams);

		TextView lastViewx = new TextView(this);
		lastViewx.setText(mileageNumbers[6]);

		lastViewx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		lastViewx.setTextColor(Color.BLACK);
		lastViewx.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams lastvParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lastViewx.setLayoutParams(lastvParams);

		lastll.addView(lastViewx);
		odometerLayout.addView(lastll);
	}

	/**
	 * Pads a reading to seven digits: a "0" is appended, then zeros are prefixed up to length 7.
	 * "1234" becomes "12340", then "0012340", giving 0,0,1,2,3,4,0; null counts as "000000". Only
	 * the first seven characters are used, so longer input is cut at the right.
	 */
	private static String[] splitOdometerDigits(String digits) {
		if (digits == null) {
			digits = "000000";
		}
		String modDigits = (digits + "0");
		while (modDigits.length() < 7) {
			modDigits = ("0" + modDigits);
		}
		String[] digitsArray = new String[7];
		for (int i = 0; i < digitsArray.length; i++) {
			digitsArray[i] = String.valueOf(modDigits.charAt(i));
		}
		return digitsArray;
	}
}
