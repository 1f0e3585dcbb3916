/*
 * Shows one saved garage vehicle with its stored details, photo and current service or drop-off
 * status, and offers edit, add, delete, schedule and drop-off actions. onActivityCreated binds
 * every view, reads the dealer's feature flags and starts LoadVehicleFromDbTask, which fills the
 * shared fields that the rest of the code reads. The static helpers take the fragment as a
 * parameter and are called by the listener, dialog and task classes it builds. They share the
 * vehicle, garageDatabase and serviceAppointment fields, so views must be bound before any helper
 * runs. The broadcast receiver is registered in onResume and unregistered in onPause.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.DropOffDetails;
import com.pelrotra.dealerapp.pro.logic.models.DropOffStatus;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;
import com.pelrotra.dealerapp.pro.logic.util.SessionManager;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class VehicleDetailFragment extends SherlockFragment {
	/**
	 * Request codes checked in onActivityResult: 1 marks an image picked from the album, 2 marks a
	 * captured photo.
	 */
	private final int pickRequest = 1;
	private final int captureRequest = 2;
	/**
	 * The vehicle on screen; it must be set before populateDetails, loadPhoto or any status helper
	 * runs, because each of them reads it without a null check except populateDetails.
	 */
	Vehicle vehicle;
	ArrayList vehicleList = new ArrayList();
	Context appContext;
	ProgressBar progressBar;
	ApiClient dropOffHelper;
	/**
	 * onResume refills the details only when this list is non-null, so null means the vehicle data
	 * has not been loaded yet.
	 */
	ArrayList vehicles;
	VehicleDatabase garageDatabase;
	/**
	 * Registered in onResume with priority 1000 and unregistered in onPause, so broadcasts reach
	 * it only while the fragment is resumed.
	 */
	private BroadcastReceiver receiver = new VdoBroadcastReceiver(this);
	/**
	 * Both flags come from the dealer's feature list in onActivityCreated; vsmDropOffEnabled
	 * decides whether the status helpers hide or show the drop-off button.
	 */
	boolean vsmSchedulerEnabled;
	boolean vsmDropOffEnabled;
	LinearLayout dropOffButton;
	LinearLayout scheduleServiceButton;
	LinearLayout scheduleServiceLayout;
	TextView yearModelText, licPlateText, oilTypeText, tireSizeText, radioCdText, keyCodeText;
	TextView datePurchasedText, pricePaidText, initMileageText, insurerText, policyNoText, vinText;
	TextView mileageText;
	TextView dropOffText, scheduleServiceText;
	String chosenVehicleName;
	SharedPreferences userPrefs;
	/**
	 * 200dp converted to pixels for this screen's density.
	 */
	int imageSize;
	/**
	 * Width in pixels, used as the scaling target when the vehicle photo is decoded.
	 */
	int screenWidth;
	ImageView largeImage;
	/**
	 * Null means no status has been loaded; updateServiceStatus then either leaves the buttons
	 * alone or shows the retry label.
	 */
	DropOffDetails serviceAppointment;
	boolean retryShown;
	LinearLayout serviceHistoryButton;
	LinearLayout vsmButtonDesc;
	TextView serviceHistoryText;
	TextView vsmDescText;
	/**
	 * Gates the edit and add menu actions on the vehicle limit.
	 */
	SessionManager vehicleLimitChecker;
	/**
	 * Supplies accentColor, which Color.parseColor reads for the button labels, so it must be a
	 * parseable colour string or binding throws IllegalArgumentException.
	 */
	DealerSettings garageConfig;

	/**
	 * With exactly one vehicle its own name is used; with zero or several, the name comes from the
	 * "chosenVehicleName" intent extra, which is null if the extra is absent.
	 */
	static String resolveVehicleName(final VehicleDetailFragment fragment, final ArrayList list) {
		return list.size() == 1 ? ((Vehicle) list.get(0)).getVehicleName()
				: fragment.getActivity().getIntent().getStringExtra("chosenVehicleName");
	}

	/**
	 * Shortens full month names by plain substring replacement: September becomes the four-letter
	 * "Sept", the other listed months become three letters, and March through July are left as
	 * they are. Null is returned unchanged.
	 */
	static String abbreviateMonths(final String dateText) {
		return dateText != null
				? dateText.replace("January", "Jan").replace("February", "Feb").replace("August", "Aug")
						.replace("September", "Sept").replace("October", "Oct").replace("November", "Nov")
						.replace("December", "Dec") : dateText;
	}

	/**
	 * Updates the service buttons and the status banner from the loaded service appointment.
	 */
	static void updateServiceStatus(final VehicleDetailFragment fragment, final boolean showRetry) {
		// With a loaded appointment the spinner is swapped for the service layout; the calendar
		// button starts hidden and only the confirmed PENDING branch shows it again.
		if (fragment.serviceAppointment != null) {
			fragment.progressBar.setVisibility(View.GONE);
			fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
			if (fragment.serviceAppointment.isStatusVisible()) {
				fragment.vsmButtonDesc.setVisibility(View.VISIBLE);
			}
			fragment.addToCalendarButton.setVisibility(View.GONE);
			// Each status branch below sets the button label, banner text and banner colour; most
			// branches also hide the drop-off button.
			if (fragment.vsmDropOffEnabled) {
				fragment.hideDropOffButton();
			}
			// CONFIRMING saves the status name and an appointment label to the database. The label
			// is "Next Best Date/Time" or "Right Now" for those appointment types (compared
			// ignoring case), otherwise the date and time joined by " - ".
			if (fragment.serviceAppointment.getStatus() == DropOffStatus.CONFIRMING) {
				// Each branch that writes to the database calls open() before its updates.
				fragment.garageDatabase.open();
				fragment.vehicle.setDropOffStatus(AppUtils.getStatusName(fragment.serviceAppointment.getStatus()));
				fragment.garageDatabase.updateStatus(fragment.vehicle, fragment.vehicle.getDropOffStatus());
				if (fragment.serviceAppointment.getAppointmentType() != null
						&& fragment.serviceAppointment.getAppointmentType().equalsIgnoreCase("next_best")) {
					fragment.vehicle.setAppointmentTime("Next Best Date/Time");
				} else if (fragment.serviceAppointment.getAppointmentType() != null
						&& fragment.serviceAppointment.getAppointmentType().equalsIgnoreCase("right_now")) {
					fragment.vehicle.setAppointmentTime("Right Now");
				} else {
					fragment.vehicle.setAppointmentTime(fragment.serviceAppointment.getDate() + " - "
							+ fragment.serviceAppointment.getTime());
				}
				fragment.garageDatabase.updateAppointmentTime(fragment.vehicle, fragment.vehicle.getAppointmentTime());
				fragment.scheduleServiceText.setText("Service Details");
				fragment.vsmDescText.setText(R.string.date_time_not_yet_confirmed_in_review);
				fragment.vsmButtonDesc.setBackgroundColor(Color.LTGRAY);
				fragment.hideDropOffButton();
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.PENDING) {
				// A PENDING appointment that is not a request counts as confirmed: its time is
				// stored, the banner turns green with "Appt. Confirmed - " plus that time, and the
				// calendar button appears. A request only shows the waiting message and writes
				// nothing.
				if (!fragment.serviceAppointment.isRequest()) {
					fragment.garageDatabase.open();
					fragment.vehicle.setAppointmentTime(fragment.serviceAppointment.getDate() + " - "
							+ fragment.serviceAppointment.getTime());
					fragment.garageDatabase.updateAppointmentTime(fragment.vehicle, fragment.vehicle.getAppointmentTime());
					fragment.scheduleServiceText.setText("Service Details");
					fragment.vsmDescText.setText("Appt. Confirmed - " + fragment.vehicle.getAppointmentTime());
					fragment.vsmButtonDesc.setBackgroundColor(Color.parseColor(fragment.getString(R.color.green)));
					fragment.addToCalendarButton.setVisibility(View.VISIBLE);
					fragment.hideDropOffButton();
				} else {
					fragment.scheduleServiceText.setText("Service Details");
					fragment.vsmDescText.setText(R.string.pending_drop_off_please_wait_);
					fragment.vsmButtonDesc.setBackgroundColor(Color.parseColor(fragment.getString(R.color.green)));
					fragment.hideDropOffButton();
				}
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.DROPPED_OFF) {
				fragment.scheduleServiceText.setText("Service Details");
				fragment.vsmDescText.setText(R.string.vehicle_dropped_off_pending_service);
				fragment.vsmButtonDesc.setBackgroundColor(Color.parseColor(fragment.getString(R.color.blue)));
				fragment.garageDatabase.open();
				fragment.vehicle.setDropOffStatus(AppUtils.getStatusName(fragment.serviceAppointment.getStatus()));
				fragment.garageDatabase.updateStatus(fragment.vehicle, fragment.vehicle.getDropOffStatus());
				fragment.hideDropOffButton();
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.IN_PROGRESS) {
				if (fragment.serviceAppointment.getServiceName() != null
						&& !fragment.serviceAppointment.getServiceName().equalsIgnoreCase("")) {
					final String progressText = fragment.serviceAppointment.getServiceName()
							+ fragment.getSherlockActivity().getString(R.string._in_progress);
				} else {
					fragment.getSherlockActivity().getString(R.string.in_progress);
				}
				fragment.scheduleServiceText.setText("Service Details");
				// Builds the remaining-items label: null gives "Items", "1" gives "1 Item", and
				// "3" gives "3 Items". It sits between the in-progress and remaining strings in
				// the banner.
				final String items = fragment.serviceAppointment.getRemainingItems() == null ? "Items"
						: fragment.serviceAppointment.getRemainingItems().equalsIgnoreCase("1") ? "1 Item"
								: fragment.serviceAppointment.getRemainingItems() + " Items";
				fragment.vsmDescText.setText(fragment.getString(R.string.service_in_progress_) + items
						+ fragment.getString(R.string._remaining));
				fragment.vsmButtonDesc.setBackgroundColor(Color.parseColor(fragment.getString(R.color.yellow)));
				fragment.hideDropOffButton();
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.READY_FOR_PICKUP) {
				fragment.scheduleServiceText.setText("Service Details");
				fragment.vsmDescText.setText("All Service Completed - Ready for Pickup");
				fragment.vsmButtonDesc.setBackgroundColor(Color.parseColor(fragment.getString(R.color.green)));
				fragment.hideDropOffButton();
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.CANCELLED) {
				fragment.scheduleServiceText.setText(R.string.schedule_service);
				fragment.vsmButtonDesc.setVisibility(View.GONE);
				if (!fragment.vsmDropOffEnabled) {
					fragment.showDropOffButton();
				}
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.CLOSED) {
				// CLOSED and DELETED also start a fresh status load here, before the unconditional
				// one at the end.
				fragment.scheduleServiceText.setText(R.string.schedule_service);
				fragment.vsmButtonDesc.setVisibility(View.GONE);
				fragment.fetchServiceStatus();
				if (!fragment.vsmDropOffEnabled) {
					fragment.showDropOffButton();
				}
			} else if (fragment.serviceAppointment.getStatus() == DropOffStatus.DELETED) {
				fragment.scheduleServiceText.setText(R.string.schedule_service);
				fragment.vsmButtonDesc.setVisibility(View.GONE);
				fragment.fetchServiceStatus();
				if (!fragment.vsmDropOffEnabled) {
					fragment.showDropOffButton();
				}
			}
		} else if (showRetry) {
			fragment.progressBar.setVisibility(View.GONE);
			final Animation fadeIn = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.fade_in_anim);
			fragment.scheduleServiceLayout.startAnimation(fadeIn);
			fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
			fragment.addToCalendarButton.setVisibility(View.GONE);
			fragment.vsmButtonDesc.setVisibility(View.GONE);
			fragment.hideDropOffButton();
			fragment.scheduleServiceText.setText(R.string.retry);
			fragment.hideDropOffButton();
			fragment.retryShown = true;
		}
		// Every call ends by starting another background status load, whichever branch ran.
		fragment.fetchServiceStatus();
	}

	/**
	 * response[1] must hold a numeric id: Long.valueOf throws NumberFormatException otherwise, and
	 * an array shorter than two throws. The id and the "pending" status are set both on the
	 * vehicle object and in the database.
	 */
	static void saveDropOffId(final VehicleDetailFragment fragment, final String[] response) {
		fragment.garageDatabase.open();
		fragment.vehicle.setDropOffId(Long.valueOf(response[1]).longValue());
		fragment.garageDatabase.updateDropOffId(fragment.vehicle, String.valueOf(response[1]));
		fragment.vehicle.setDropOffStatus("pending");
		fragment.garageDatabase.updateStatus(fragment.vehicle, "pending");
	}

	/**
	 * Returns the vehicle matching the chosen vehicle name, or the first vehicle if none matches.
	 */
	static Vehicle selectVehicle(final VehicleDetailFragment fragment, final ArrayList list) {
		// Zero or several vehicles turn on the options menu and search by exact, case-sensitive
		// name. A null chosen name matches nothing and falls back to the first entry, and an empty
		// list throws IndexOutOfBoundsException at get(0).
		if (list.size() != 1) {
			fragment.setHasOptionsMenu(true);
			for (final Object item : list) {
				final Vehicle candidate = (Vehicle) item;
				if (candidate.getVehicleName().equals(fragment.chosenVehicleName)) {
					return candidate;
				}
			}
			return (Vehicle) list.get(0);
		}
		return (Vehicle) list.get(0);
	}

	/**
	 * Hides both the service layout and the status banner together.
	 */
	static void hideServiceButtons(final VehicleDetailFragment fragment) {
		fragment.scheduleServiceLayout.setVisibility(View.GONE);
		fragment.vsmButtonDesc.setVisibility(View.GONE);
	}

	/**
	 * Titles the action bar with the vehicle name and enables up navigation, which
	 * onOptionsItemSelected handles as android.R.id.home by finishing the activity.
	 */
	static void setUpActionBar(final VehicleDetailFragment fragment) {
		final String title = fragment.vehicle.getVehicleName();
		final ActionBar actionBar = fragment.getSherlockActivity().getSupportActionBar();
		actionBar.setTitle(title);
		ActionBarHelper.applyLogo(fragment.appContext, actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Starts the drop off flow, asking for a profile first if none has been created yet.
	 */
	static void startDropOff(final VehicleDetailFragment fragment) {
		// The "notAvailable" default marks that no customer id is stored. In that case the user is
		// sent to the identity screen with the drop-off extras so the flow can continue there,
		// with drop-off id 0.
		if (UserPrefs.getCustomerIdOrDefault(fragment.appContext, "notAvailable").equals("notAvailable")) {
			Toast.makeText(fragment.appContext,
					R.string.a_profile_needs_to_be_created_before_you_can_drop_off_your_vehicle,
					Toast.LENGTH_LONG).show();
			final Intent intent = new Intent(fragment.getActivity(), IdentityActivity.class);
			intent.putExtra("fromDropOffButton", true);
			intent.putExtra("isDropOffPending", true);
			intent.putExtra("vehicleName", fragment.vehicle.getVehicleName());
			intent.putExtra("vehicleDropOffId", 0);
			fragment.getActivity().startActivity(intent);
		} else {
			// A vehicle that needs migration is migrated by a background task first. Otherwise a
			// non-cancelable dialog forces a yes or no-thanks choice.
			if (fragment.dropOffHelper.needsMigration(fragment.vehicle)) {
				new MigrateVehicleTask2(fragment).execute();
			} else {
				final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.appContext);
				builder.setMessage(fragment.getString(R.string.dropOffOnlyDialog))
						.setCancelable(false)
						.setNegativeButton(fragment.getString(R.string.no_thanks), new CancelDialogListener2(fragment))
						.setPositiveButton(R.string.yes, new PostDropOffDialogListener(fragment));
				builder.create().show();
			}
		}
	}

	/**
	 * Opens the calendar with a four hour event at the appointment time.
	 */
	static void addToCalendar(final VehicleDetailFragment fragment) {
		final Calendar beginTime = Calendar.getInstance();
		// A time string that does not parse makes parseDate return null, and the method returns
		// without opening anything.
		final Date appointmentDate = parseDate(fragment.serviceAppointment.getAppointmentDateTime());
		if (appointmentDate == null) {
			return;
		}
		beginTime.setTime(appointmentDate);
		final Calendar endTime = Calendar.getInstance();
		endTime.setTime(appointmentDate);
		// Calendar.HOUR adds four hours, so an appointment at 09:00 gives an event ending at
		// 13:00.
		endTime.add(Calendar.HOUR, 4);
		// The EDIT action with the event item type opens a calendar editor prefilled with these
		// extras. The location is the "location_address" preference, or empty if it is unset, and
		// startActivity throws ActivityNotFoundException when no app handles the intent.
		final Intent intent = new Intent("android.intent.action.EDIT");
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("title", fragment.appContext.getResources().getString(R.string.app_name));
		intent.putExtra("description", "Scheduled Service");
		intent.putExtra("beginTime", beginTime.getTimeInMillis());
		intent.putExtra("endTime", endTime.getTimeInMillis());
		intent.putExtra("eventLocation", fragment.userPrefs.getString("location_address", ""));
		fragment.startActivity(intent);
	}

	/**
	 * Records the button press for analytics, then opens the drop-off screen directly with the
	 * same pending flag, vehicle name and zero id used on the profile path.
	 */
	static void openDropOffNow(final VehicleDetailFragment fragment) {
		AnalyticsHelper.sendEventToTrackers(fragment.appContext, "garage_detail", "ui_button_press", "dropOffNowButton");
		final Intent intent = new Intent(fragment.getActivity(), VehicleDropOffActivity.class);
		intent.putExtra("isDropOffPending", true);
		intent.putExtra("vehicleName", fragment.vehicle.getVehicleName());
		intent.putExtra("vehicleDropOffId", 0);
		fragment.getActivity().startActivity(intent);
	}

	/**
	 * Makes the service history button visible and fades it in.
	 */
	static void showServiceHistoryButton(final VehicleDetailFragment fragment) {
		final Animation fadeIn = AnimationUtils.loadAnimation(fragment.appContext, R.anim.fade_in_anim);
		fragment.serviceHistoryButton.setVisibility(View.VISIBLE);
		fragment.serviceHistoryButton.startAnimation(fadeIn);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		if (container == null) {
			// We have different layouts, and in one of them this
			// fragment's containing frame doesn't exist. The fragment
			// may still be created from its saved state, but there is
			// no reason to try to create its view hierarchy because it
			// won't be displayed.
			return null;
		}
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		final View mainView = inflater.inflate(R.layout.pro_mygarage_detail_activity, container, false);
		return mainView;
	}

	/**
	 * View lookups happen here because getView() returns the inflated layout only after
	 * onCreateView has run.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		appContext = getActivity();
		
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		// 200dp converted to pixels; at density 2.0 this gives 400.
		imageSize = AppUtils.dpToPx(200,appContext);
        screenWidth = metrics.widthPixels;
        
        garageConfig = DealerHelper.getSelectedDealer(appContext);
        
        vsmSchedulerEnabled = AppUtils.containsIgnoreCase(appContext, "vsm_scheduler");// Check if dealer has selected to enable vsm scheduling features
        vsmDropOffEnabled = AppUtils.containsIgnoreCase(appContext, "vsm_drop_off");// Check if dealer has selected to enable vsm drop off features
		dropOffHelper = new ApiClient(getActivity());
		vehicleLimitChecker = new SessionManager(appContext);
		// The launching intent can ask for the drop-off success message to be shown on arrival.
		if (getActivity().getIntent().getBooleanExtra("displaySuccessMessage", false)) {
			dropOffHelper.showSuccessMessage();
		}
		// Retrieve user data saved to file
		userPrefs = appContext.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		yearModelText = (TextView) getView().findViewById(R.id.myGarageDetailYearModel);
		mileageText = (TextView) getView().findViewById(R.id.myGarageDetailMileage);

		// The spinner and calendar button are looked up in the activity's hierarchy, while the
		// other views come from this fragment's view.
		progressBar = (ProgressBar) getActivity().findViewById(R.id.proMyGarageDetailMigrationProgress);
		
		addToCalendarButton = (ImageView) getActivity().findViewById(R.id.proMyGarageAddToCalendarBtn);
		addToCalendarButton.setOnClickListener(new DetailClickListener(this));
		
		scheduleServiceLayout = (LinearLayout) getView().findViewById(R.id.proMyGarageDetailScheduleServiceLayout);
		scheduleServiceButton = (LinearLayout) getView().findViewById(R.id.proMyGarageDetailScheduleServiceBtn);
		scheduleServiceText = (TextView) getView().findViewById(R.id.proMyGarageDetailScheduleServiceBtnText);
		// Both action labels take the dealer's accent colour.
		scheduleServiceText.setTextColor(Color.parseColor(garageConfig.accentColor));
		scheduleServiceButton.setOnClickListener(new ScheduleServiceClickListener(this));
		
		dropOffButton = (LinearLayout) getView().findViewById(R.id.proMyGarageDetailDropOffBtn);
		dropOffText = (TextView) getView().findViewById(R.id.proMyGarageDetailDropOffBtnText);
		dropOffText.setTextColor(Color.parseColor(garageConfig.accentColor));
		dropOffButton.setOnClickListener(new ConnectionGuardClickListener(this));
		
		// The schedule button starts visible; updateServiceStatus and hideServiceButtons later
		// control its containing layout.
		scheduleServiceButton.setVisibility(View.VISIBLE);
		serviceHistoryButton = (LinearLayout) getView().findViewById(R.id.proMyGarageDetailServiceHistoryBtn);
		serviceHistoryText = (TextView)getView().findViewById(R.id.proMyGarageDetailServiceHistoryBtnText);
		serviceHistoryButton.setOnClickListener(new ServiceHistoryClickListener(this));
		
		vsmButtonDesc = (LinearLayout)getView().findViewById(R.id.proMyGarageDetailVsmBtnDesc);
		vsmDescText = (TextView)getView().findViewById(R.id.proMyGarageDetailVsmBtnDescText);

		licPlateText = (TextView) getView().findViewById(R.id.myGarageDetailLicPlate);
		oilTypeText = (TextView) getView().findViewById(R.id.myGarageDetailOilType);
		tireSizeText = (TextView) getView().findViewById(R.id.myGarageDetailTireSize);
		radioCdText = (TextView) getView().findViewById(R.id.myGarageDetailRadioCD);
		keyCodeText = (TextView) getView().findViewById(R.id.myGarageDetailKeyCode);
		datePurchasedText = (TextView) getView().findViewById(R.id.myGarageDetailDatePur);
		pricePaidText = (TextView) getView().findViewById(R.id.myGarageDetailPricePaid);
		initMileageText = (TextView) getView().findViewById(R.id.myGarageDetailInitMileage);
		insurerText = (TextView) getView().findViewById(R.id.myGarageDetailInsurCo);
		policyNoText = (TextView) getView().findViewById(R.id.myGarageDetailPolicyNo);
		vinText = (TextView) getView().findViewById(R.id.myGarageDetailVin);
		largeImage = (ImageView) getView().findViewById(R.id.myGarageDetailLargeImage);
		
		// Started last, after every view is bound, because the loaded vehicle is written into
		// these views.
		new LoadVehicleFromDbTask(this).execute();
	}
	
	/**
	 * Loads the service status of this vehicle in the background
	 */
	void fetchServiceStatus(){
		// A new task is built on each call, since an AsyncTask instance can be executed only once.
		new SetUpHistoryButtonTask(this).execute();
	}
	

	/**
	 * Populate the screen with Vehicle Data
	 */
	void populateDetails() {
		try {
			// Populate the fields for which a value exists
			if (vehicle.getLicense() != null && vehicle.getLicense().length() > 1) {
				licPlateText.setText(vehicle.getLicense());
			}
			if (vehicle.getOilType() != null && vehicle.getOilType().length() > 1) {
				oilTypeText.setText(vehicle.getOilType());
			}
			if (vehicle.getTireSize() != null && vehicle.getTireSize().length() > 1) {
				tireSizeText.setText(vehicle.getTireSize());
			}
			if (vehicle.getRadioCode() != null && vehicle.getRadioCode().length() > 1) {
				radioCdText.setText(vehicle.getRadioCode());
			}
			if (vehicle.getKeyCode() != null && vehicle.getKeyCode().length() > 1) {
				keyCodeText.setText(vehicle.getKeyCode());
			}
			if (vehicle.getDatePurchased() != null && vehicle.getDatePurchased().length() > 1) {
				datePurchasedText.setText(vehicle.getDatePurchased());
			}
			if (vehicle.getPricePaid() != null && vehicle.getPricePaid().length() > 1) {
				pricePaidText.setText(vehicle.getPricePaid());
			}
			if (vehicle.getInitialMileage() != null && vehicle.getInitialMileage().length() > 1) {
				initMileageText.setText(vehicle.getInitialMileage());
			}
			if (vehicle.getInsuranceCompany() != null && vehicle.getInsuranceCompany().length() > 1) {
				insurerText.setText(vehicle.getInsuranceCompany());
			}
			if (vehicle.getPolicyNumber() != null && vehicle.getPolicyNumber().length() > 1) {
				policyNoText.setText(vehicle.getPolicyNumber());
			}
			if (vehicle.getVin() != null && vehicle.getVin().length() > 1) {
				vinText.setText(vehicle.getVin());
			}
			// If the vehicle itself is null, the first getter throws, the catch below swallows it,
			// and no field in this block is set.
			yearModelText.setText(vehicle.getYear() + " " + vehicle.getModel());
		} catch (final NullPointerException nullException) {
			// Vehicle details are null
		}
		// Defaults to "0 " plus the unit, and is also used when the vehicle or its odometer is
		// null.
		String mileage = "0 " + getDistanceUnit();
		try {
			// The odometer text only decides whether to show mileage; the number shown is
			// getMileage with grouping, so 1234567 becomes "1,234,567 miles".
			if (vehicle.getOdometer().length() > 0) {
				final DecimalFormat df = new DecimalFormat("#,###,###");
				mileage = df.format(vehicle.getMileage()) + " " + getDistanceUnit();
			}
		} catch (final NullPointerException nullException) {
			// Vehicle details are null
			mileage = "0 " + getDistanceUnit();
		}
		mileageText.setText(mileage);
	}

	private String getDistanceUnit() {
		final DealerSettings dealerSettings = DealerHelper.getSelectedDealer(appContext);
		// Reads the selected dealer on each call and uses its unit only when it is longer than one
		// character; otherwise it uses "miles".
		return dealerSettings.mileageUnit != null && dealerSettings.mileageUnit.length() > 1 ? dealerSettings.mileageUnit : "miles";
	}

	/**
	 * loads the vehicle photo into profile photo ImageView Attempts to scale the photo to save memory
	 */
	void loadPhoto() {
		// The click listener is set even when the placeholder is shown, so the user can always
		// choose a photo.
		largeImage.setOnClickListener(new SetVehicleImageClickListener(this));
		// Check that vehicle photo exists and is longer than 0 characters, otherwise show the placeholder image
		if (vehicle.getPhotoPath() != null && vehicle.getPhotoPath().length() != 0) {
			Log.d("TEST", "Photo Loc = " + vehicle.getPhotoPath() + vehicle.getPhotoPath().length());
			try {
				// Decoded scaled to the screen width to save memory. A null bitmap or any
				// exception leads to the placeholder.
				final Bitmap bitCandidate = BitmapUtils.loadScaledBitmap(new File(vehicle.getPhotoPath()), screenWidth);

				if (bitCandidate != null) {
					largeImage.setImageBitmap(bitCandidate);
					largeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Passes the loaded bitmap to a background task along with the context, 0 and
					// the garage background image name.
					new SetBackgroundTask(this).execute(appContext, 0, bitCandidate, getString(R.string.my_garage_background_image));
				} else {
					showPlaceholderImage();
				}
			} catch (final Exception e) {
				showPlaceholderImage();
				e.printStackTrace();
			}
		} else {
			showPlaceholderImage();
		}
	}

	private void showPlaceholderImage() {
		// The placeholder is centered inside without cropping, while a real photo is
		// center-cropped to fill the view.
		largeImage.setImageResource(R.drawable.inventory_detail_no_image_placeholder);
		largeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	/**
	 * Receives a uri from the start activity, which return an image picked from the photo album or by taking a photograph. Saves the image path to a string variable,
	 * then queries the media store using the URI to return a path to external storage where the image resides. The module's database is then updated with the
	 * external storage path if it was retrieved, otherwise with the uri's path.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);

		// Only RESULT_OK is handled; a cancelled pick or capture changes nothing.
		switch (resultCode) {
			case Activity.RESULT_OK:
				Uri tempUri = null;
				// Both request codes read the image URI from the returned intent, so the intent
				// must carry data.
				if (requestCode == pickRequest) {
					tempUri = returnedIntent.getData();
				} else if (requestCode == captureRequest) {
					tempUri = returnedIntent.getData();
					// Opening and closing a stream checks that the captured URI can be read. A
					// failure, including FileNotFoundException, is only logged.
					try {
						final java.io.InputStream inputStream = appContext.getContentResolver().openInputStream(tempUri);
						inputStream.close();
					} catch (final java.io.IOException e1) {
						e1.printStackTrace();
					}
				}
				// The URI's own path is kept as a fallback for when the media store gives no file
				// path.
				final String mUri = tempUri.getPath();

				// Asks the media store for the DATA column. A null cursor, a missing column or an
				// empty result all leave filePath null.
				final String[] proj = { MediaStore.Images.Media.DATA };
				final Cursor cursor = getActivity().getContentResolver().query(tempUri, proj, null, null, null);
				String filePath = null;
				if (cursor != null) {
					try {
						final int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (column_index >= 0 && cursor.moveToFirst()) {
							filePath = cursor.getString(column_index);
						}
					} finally {
						cursor.close();
					}
				}
				// The database is opened before the path update; loadPhoto then shows the new
				// image at once.
				garageDatabase.open();
				if (filePath != null) {
					vehicle.setPhotoPath(filePath);
					garageDatabase.updatePhotoPath(vehicle, filePath);
				} else {
					vehicle.setPhotoPath(mUri);
					garageDatabase.updatePhotoPath(vehicle, mUri);
				}
				loadPhoto();
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Inflates the menu with the Sherlock support inflater rather than the one passed in, so
		// ActionBarSherlock menu items are used.
		final com.actionbarsherlock.view.MenuInflater supportMenuInflater = getSherlockActivity().getSupportMenuInflater();
		supportMenuInflater.inflate(R.menu.my_garage_detail_menu, menu);
		super.onCreateOptionsMenu(menu, supportMenuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean returnVal = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				break;
			case R.id.menu_edit_vehicle:
				AnalyticsHelper.sendEventToTrackers(appContext, "garage_detail", "ui_button_press", "editVehicleButton");
				// Editing needs the vehicle limit check to pass, and a vehicle needing migration
				// is migrated before the edit screen opens.
				if(vehicleLimitChecker.isUnderLimit() == true){
					dropOffHelper = new ApiClient(appContext);
					if (dropOffHelper.needsMigration(vehicle)) {
						new MigrateVehicleTask2(this).execute();
					} else {
						final Intent intent = new Intent(getActivity(), VehicleAddEditView.class);
						intent.putExtra("chosenVehicleName", vehicle.getVehicleName());
						// Started from the activity, so the edit result goes to the activity's
						// onActivityResult, not this fragment's.
						getActivity().startActivityForResult(intent, 0);
					}
				}else{
					vehicleLimitChecker.showVehicleLimitReached();
				}
				break;
			case R.id.menu_add_vehicle:
				if(vehicleLimitChecker.isUnderLimit() == true){
					AlertHelper.showSection(getActivity(), "");
				}else{
					vehicleLimitChecker.showVehicleLimitReached();
				}
				break;
			case R.id.menu_delete_vehicle:
				// Any non-empty drop-off status blocks deletion with an OK-only dialog; only an
				// empty status reaches the confirmation.
				final String status = vehicle.getDropOffStatus();
				Log.d("TEST", "Status on delete is: " + status);
				if (!status.equalsIgnoreCase("")) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.you_cannot_delete_a_vehicle_that_is_currently_dropped_off_)
							.setCancelable(false).setPositiveButton("OK", new DismissDialogListener(this));
					final AlertDialog alert = builder.create();
					alert.show();
				} else {
					// A separate database handle is opened before the dialog and given to the yes
					// listener that performs the delete.
					final VehicleDatabase deleteDatabase = new VehicleDatabase(appContext);
					deleteDatabase.open();
					final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.are_you_sure_you_want_to_delete_this_vehicle_)
							.setCancelable(false).setPositiveButton(R.string.yes, new DeleteVehicleDialogListener(this, deleteDatabase))
							.setNegativeButton(R.string.no, new CancelAlertListener(this));
					final AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			default:
				// Unhandled items go to the superclass, and its result becomes the return value.
				returnVal = super.onOptionsItemSelected(item);
		}
		return returnVal;
	}

	ImageView addToCalendarButton;
	
	static Date parseDate(String dateStr){
		Date parsedDate = null;
		// Expects the zone text straight after the seconds with no separator. Any parse failure,
		// including null input, is logged and returns null.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:sszzz", Locale.getDefault());
        try {
            parsedDate = dateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return parsedDate;
	}

	@Override
	public void onResume() {
		// The receiver is registered on every resume and unregistered in onPause, keeping the two
		// calls paired.
		final IntentFilter filter = new IntentFilter("com.pelrotra.dealerapp.BROADCAST");
		filter.setPriority(1000);
		appContext.registerReceiver(receiver, filter);
		// Details are refreshed on resume only once the vehicle list has been loaded.
		if (vehicles != null) {
			populateDetails();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		appContext.unregisterReceiver(receiver);
		super.onPause();
	}

	void hideDropOffButton(){
		// With the drop-off button gone the weight sum drops to 6.5, and showDropOffButton
		// restores it to 10. The remaining children's weights then fill the row.
		dropOffButton.setVisibility(LinearLayout.GONE);
		scheduleServiceLayout.setWeightSum(6.5f);
	}
	
	void showDropOffButton(){
		dropOffButton.setVisibility(LinearLayout.VISIBLE);
		scheduleServiceLayout.setWeightSum(10);
	}
	
	@Override
	public void onStart(){
		// Records this screen view before the superclass start runs.
		AnalyticsHelper.trackScreen(appContext, "My Garage Detail");
		super.onStart();
	}
}
