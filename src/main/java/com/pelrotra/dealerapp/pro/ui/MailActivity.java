/*
 * The pro mail/request form. The typeOfMessage extra picks the sections shown: service requests
 * get the garage vehicle, service types and a requested date/time; test drives a requested
 * date/time; credit forms a date of birth and the trade-in payment; quotes the trade-in payment
 * (a lease/finance deal's quote also mails the deal's group, term, payment and down payment).
 * The contact block shows the stored profile and opens IdentityActivity; the location block opens
 * PreferredLocationSelectorActivity. Sending builds a send_mail request to the dealer, or to the
 * department when isMainDept is false, and SendMessageTask posts it and closes the form. The
 * requested date/time lives in statics because DatePickerFragment and TimePickerFragment write it.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleAddEditView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fields are package-private so the listener classes beside this activity can read and set them.
 * OpenAddressClickListener, for one, reads address, city, state and zip to fill AddressActivity.
 */
public class MailActivity extends SherlockFragmentActivity {

	// Requested date/time, written by DatePickerFragment and TimePickerFragment
	static TextView requestedDateTimeText;
	/**
	 * Set in onCreate to the same view as requestedDateTimeText, so either name reaches the
	 * requested date/time field.
	 */
	static TextView timeField;
	static int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
	/**
	 * These are static, so they outlive one instance. onCreate resets all three flags so no chosen
	 * time carries over from an earlier form, and showRequestedDatePicker resets them when it
	 * clears the field.
	 */
	static boolean dateSelected, timePickerShown, timeSelected;

	Context context;
	Context host;
	/**
	 * onCreate calls equals on it, so the launching intent must supply it. Its value picks which
	 * sections are visible and becomes the send_mail subtype; test_drive, for example, gives
	 * test_drive_email.
	 */
	String typeOfMessage;
	/**
	 * Defaults to true when the extra is absent, which sends to the dealer's main email; false
	 * sends to a department's email instead.
	 */
	boolean isMainDept;
	/**
	 * Department id to send to when isMainDept is false; null keeps the chosen department from
	 * DepartmentStore.
	 */
	String deptId;
	/**
	 * Inventory vehicle passed in. When set, it fills make, model and year, hides the garage
	 * picker and adds its vin to the mail.
	 */
	Inventory chosenVehicle;
	/**
	 * Built by sendMail just before SendMessageTask starts and read by sendMessage, so the URL
	 * reflects the form at the moment of the tap.
	 */
	String mailUrl;

	TextView contactName;
	TextView contactInfo;
	TextView locationText;
	View garageLayout;
	Spinner vehicleSpinner;
	/**
	 * Vehicle rows from VehicleDatabase, in the same order as the spinner's names. It stays empty
	 * unless the garage picker is shown, and while it is empty send skips the service history
	 * dialog.
	 */
	List vehicles;
	TextView makeText, modelText, yearText;
	EditText serviceTypeText;
	View addServiceTypeButton;
	Dialog serviceTypeDialog;
	List serviceTypes;
	TextView dateText;
	Calendar selectedDate;
	TextView addressText;
	/**
	 * These start empty, so OpenAddressClickListener passes empty strings and param leaves them
	 * out of the mail until AddressActivity returns values.
	 */
	String address = "", city = "", state = "", zip = "";
	/**
	 * Indexed by the spinner position, so the mail's payment value is the label shown; position 1,
	 * for example, gives Paid Off.
	 */
	String[] paymentTypes;
	Spinner paymentTypeSpinner;
	View amountOwedContainer;
	EditText amountOwedText;
	TextView commentsText;
	View progressBar;

	/**
	 * Turns a 24-hour time into a 12-hour label with a two-digit minute: 0:05 gives 12:05 AM,
	 * 12:30 gives 12:30 PM and 13:07 gives 1:07 PM.
	 */
	static String displayTime(int hour, int minute) {
		String amPm = hour >= 12 ? "PM" : "AM";
		int displayHour = hour % 12 == 0 ? 12 : hour % 12;
		return displayHour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)) + " " + amPm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_mail_activity);
		context = this;
		host = this;

		typeOfMessage = getIntent().getStringExtra("typeOfMessage");
		isMainDept = getIntent().getBooleanExtra("isMainDept", true);
		deptId = getIntent().getStringExtra("deptId");
		// The vehicle extra's key is nChosenVehicle; a missing extra leaves chosenVehicle null.
		chosenVehicle = (Inventory) getIntent().getParcelableExtra("nChosenVehicle");

		String title = getIntent().getStringExtra("actionBarTitle");
		ActionBarHelper.initFragmentActionBar(this, title != null ? title : "Send Message");

		// Three types count as service requests, and only they get the service type field.
		boolean isService = typeOfMessage.equals("schedule_service") || typeOfMessage.equals("schedule_estimate")
				|| typeOfMessage.equals("express_pickup");
		// The garage picker appears only for a service request that arrived without an inventory
		// vehicle.
		boolean hasGarage = isService && chosenVehicle == null;

		contactName = (TextView) findViewById(R.id.proMailContactName);
		contactInfo = (TextView) findViewById(R.id.proMailContactInfo);
		locationText = (TextView) findViewById(R.id.proMailLocationText);
		findViewById(R.id.proMailContactLayout).setOnClickListener(new OpenIdentityClickListener(this));
		findViewById(R.id.proMailLocationLayout).setOnClickListener(new OpenPreferredLocationClickListener(this));

		// Vehicle: the inventory vehicle passed in, or one picked from the garage
		makeText = (TextView) findViewById(R.id.proMailMake);
		modelText = (TextView) findViewById(R.id.proMailModel);
		yearText = (TextView) findViewById(R.id.proMailYear);
		garageLayout = findViewById(R.id.proMailGarageLayout);
		vehicleSpinner = (Spinner) findViewById(R.id.proMailVehicleSpinner);
		vehicles = new ArrayList();
		// The database is opened and closed around the single read; without a garage, vehicles
		// stays the empty list made above.
		if (hasGarage) {
			VehicleDatabase database = new VehicleDatabase(context);
			database.open();
			vehicles = database.getAllVehicles();
			database.close();
		}
		ArrayList<String> vehicleNames = new ArrayList<String>();
		// Names are built as year, make, model in database order, so spinner position i names
		// vehicles.get(i).
		for (int i = 0; i < vehicles.size(); i++) {
			Vehicle vehicle = (Vehicle) vehicles.get(i);
			vehicleNames.add(vehicle.getYear() + " " + vehicle.getMake() + " " + vehicle.getModel());
		}
		ArrayAdapter<String> vehicleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, vehicleNames);
		vehicleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		vehicleSpinner.setAdapter(vehicleAdapter);
		vehicleSpinner.setOnItemSelectedListener(new VehicleSelectedListener(this, (byte) 0));
		findViewById(R.id.proMailAddVehicleButton).setOnClickListener(new ThirdMailActionClickListener(this));
		// These texts are what buildMailUrl sends as vyear, vmake and vmodel.
		if (chosenVehicle != null) {
			yearText.setText(chosenVehicle.year);
			makeText.setText(chosenVehicle.make);
			modelText.setText(chosenVehicle.model);
		}
		garageLayout.setVisibility(hasGarage ? View.VISIBLE : View.GONE);
		// The vehicle block shows for either source of a vehicle. An empty garage still shows it,
		// with an empty spinner.
		findViewById(R.id.proMailVehicleLayout).setVisibility(hasGarage || chosenVehicle != null ? View.VISIBLE : View.GONE);

		// Service types, picked from a list dialog
		serviceTypeText = (EditText) findViewById(R.id.proMailServiceType);
		addServiceTypeButton = findViewById(R.id.proMailAddServiceTypeButton);
		serviceTypes = new ArrayList();
		Department service = null;
		List departments = DepartmentStore.loadDepartments(context);
		// The loop checks every department without stopping, so when several have the type service
		// (in any case), the last one's list is used.
		for (int i = 0; i < departments.size(); i++) {
			if (((Department) departments.get(i)).type.equalsIgnoreCase("service")) {
				service = (Department) departments.get(i);
			}
		}
		if (service != null && service.serviceTypes != null) {
			// The stored list is comma separated and each entry is trimmed, so "Oil Change, Tires"
			// gives Oil Change and Tires.
			String[] types = service.serviceTypes.split(",");
			for (int i = 0; i < types.length; i++) {
				serviceTypes.add(types[i].trim());
			}
		}
		ListView serviceTypeList = new ListView(this);
		serviceTypeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, serviceTypes));
		// A tap on a type goes to AddressSuggestionClickListener, which gets this activity;
		// getServiceTypes exposes the same list.
		serviceTypeList.setOnItemClickListener(new AddressSuggestionClickListener(this));
		serviceTypeDialog = new AlertDialog.Builder(this).setTitle("Service Type").setView(serviceTypeList)
				.setNegativeButton("Cancel", new CancelDialogClickListener(this)).create();
		addServiceTypeButton.setOnClickListener(new ShowDialogClickListener(this));
		// buildMailUrl checks isShown, so hiding this layout also drops servicetype from the mail.
		findViewById(R.id.proMailServiceTypeLayout).setVisibility(isService ? View.VISIBLE : View.GONE);

		// Requested date/time
		requestedDateTimeText = (TextView) findViewById(R.id.proMailRequestedDateTime);
		timeField = requestedDateTimeText;
		// Reset here because these statics keep the values of any earlier form.
		dateSelected = false;
		timePickerShown = false;
		timeSelected = false;
		requestedDateTimeText.setOnClickListener(new FirstMailActionClickListener(this));
		// Shown for service requests and test drives; when it is shown, a blank value goes out as
		// Not Entered.
		requestedDateTimeText.setVisibility(isService || typeOfMessage.equals("test_drive") ? View.VISIBLE : View.GONE);

		// Date of birth
		dateText = (TextView) findViewById(R.id.proMailDate);
		// Starts at today, which is where the date dialog opens.
		selectedDate = Calendar.getInstance();
		dateText.setOnClickListener(new SecondMailActionClickListener(this));
		// The date of birth and the address parts go into the mail only when this layout is
		// visible, that is, for credit_form.
		findViewById(R.id.proMailDateLayout).setVisibility(typeOfMessage.equals("credit_form") ? View.VISIBLE : View.GONE);
		addressText = (TextView) findViewById(R.id.proMailAddress);
		// Opens AddressActivity under request code 76; onActivityResult fills the address fields
		// from its result.
		addressText.setOnClickListener(new OpenAddressClickListener(this));

		// Trade-in payment
		paymentTypes = new String[] { "No Trade-In", "Paid Off", getString(R.string.owe) };
		paymentTypeSpinner = (Spinner) findViewById(R.id.proMailPaymentTypeSpinner);
		amountOwedContainer = findViewById(R.id.proMailAmountOwedContainer);
		amountOwedText = (EditText) findViewById(R.id.proMailAmountOwed);
		ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentTypes);
		paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paymentTypeSpinner.setAdapter(paymentAdapter);
		paymentTypeSpinner.setOnItemSelectedListener(new PaymentTypeSelectedListener(this));
		// endsWith covers every quote type at once, so any typeOfMessage ending in quote shows the
		// trade-in payment.
		findViewById(R.id.proMailPaymentLayout).setVisibility(typeOfMessage.equals("credit_form") || typeOfMessage.endsWith("quote")
				? View.VISIBLE : View.GONE);

		commentsText = (TextView) findViewById(R.id.proMailComments);
		progressBar = findViewById(R.id.proMailProgressBar);
		findViewById(R.id.proMailSendButton).setOnClickListener(new FourthMailActionClickListener(this));
		findViewById(R.id.proMailCancelButton).setOnClickListener(new FifthMailActionClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The profile and the preferred location may have changed in the screens opened from here
		contactName.setText(UserPrefs.getFirstName(context) + " " + UserPrefs.getLastName(context));
		contactInfo.setText(UserPrefs.getPhone(context) + "  " + UserPrefs.getEmail(context));
		// The stored preferred location is turned into a string with String.valueOf to look up the
		// dealer's name.
		locationText.setText(DealerHelper.getDealerName(context, String.valueOf(UserPrefs.getPreferredLocation(context))));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The service history screen stores the request itself; the mail goes out on return
		if (requestCode == 75) {
			sendMail();
		} else if (requestCode == 76 && resultCode == RESULT_OK) {
			address = data.getStringExtra("address");
			city = data.getStringExtra("city");
			state = data.getStringExtra("state");
			zip = data.getStringExtra("zip");
			addressText.setText(address + ", " + city + ", " + state + " " + zip);
		}
	}

	/**
	 * Gives listeners the trimmed service type names in the order the dialog lists them.
	 */
	List getServiceTypes() {
		return serviceTypes;
	}

	// Opens the date picker, which is followed by the time picker; a chosen date/time is cleared first
	void showRequestedDatePicker() {
		// A tap on a filled field clears it and all three flags before asking, so a No answer
		// leaves the field empty. The Yes button goes to ClearDateDialogClickListener.
		if (dateSelected) {
			requestedDateTimeText.setText("");
			dateSelected = false;
			timePickerShown = false;
			timeSelected = false;
			new AlertDialog.Builder(this).setMessage("The requested date/time was cleared. Choose a new one?")
					.setPositiveButton("Yes", new ClearDateDialogClickListener(this))
					.setNegativeButton("No", new CancelDialogClickListener(this)).show();
		} else {
			new DatePickerFragment(this).show(getSupportFragmentManager(), "datePicker");
		}
	}

	// Opens the date dialog for dateText; a chosen date is cleared first
	void showDatePicker() {
		// The field's own text marks whether a date was chosen; there is no separate flag.
		if (dateText.getText().length() > 0) {
			dateText.setText("");
			new AlertDialog.Builder(this).setMessage("The date was cleared. Choose a new one?")
					.setPositiveButton("Yes", new ClearSelectedDateClickListener(this))
					.setNegativeButton("No", new CancelDialogClickListener(this)).show();
		} else {
			// The dialog opens on selectedDate, which is today unless something has changed it,
			// and its result goes to DateSetListener.
			new DatePickerDialog(this, new DateSetListener(this), selectedDate.get(Calendar.YEAR),
					selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	// The new vehicle's save screen opens a fresh service request
	void addVehicle() {
		Intent intent = new Intent(this, VehicleAddEditView.class);
		intent.putExtra("chosenVehicleName", "new");
		intent.putExtra("fromWhatActivity", "mail_activity");
		startActivity(intent);
		// This form closes, and VehicleAddEditView learns through fromWhatActivity that it was
		// opened from here.
		finish();
	}

	// A service request for a garage vehicle is also kept in the vehicle's service history
	void send() {
		// A comment or a service type is needed; with both blank an alert shows and nothing is
		// sent.
		if (commentsText.getText().length() == 0 && serviceTypeText.getText().length() == 0) {
			AlertHelper.showAlert(context, getString(R.string.blank_field1), getString(R.string.blank_question_comment));
		} else if (typeOfMessage.equals("schedule_service") && vehicles.size() > 0) {
			new AlertDialog.Builder(this).setTitle("Service History")
					.setMessage("This request will be saved in the vehicle's service history.")
					.setPositiveButton("Save", new SaveServiceHistoryClickListener(this))
					.setNeutralButton("View History", new OpenServiceHistoryClickListener(this))
					.setNegativeButton("Cancel", new CancelDialogClickListener(this)).show();
		} else {
			sendMail();
		}
	}

	void sendMail() {
		// The URL is built here, on the UI thread, because it reads the form's views. This happens
		// before SendMessageTask starts, and sendMessage reads the stored result.
		mailUrl = buildMailUrl();
		new SendMessageTask(this).execute();
	}

	/**
	 * Network check through ActivityHolder.checkNetwork for this context, with false as its flag.
	 */
	boolean isReadyToSend() {
		return ActivityHolder.checkNetwork(context, false);
	}

	/**
	 * The whole mail is carried in the URL's query, so sending is the AppUtils.isUrlReachable call
	 * on mailUrl, and its result is the outcome.
	 */
	boolean sendMessage() {
		return AppUtils.isUrlReachable(mailUrl);
	}

	private String buildMailUrl() {
		DealerSettings dealer = DealerHelper.getSelectedDealer(context);
		String to = dealer.mainEmail;
		// Starts from the chosen department, and a department whose id equals deptId replaces it.
		// With a null deptId the loop does not run.
		if (!isMainDept) {
			Department department = DepartmentStore.loadChosenDepartment(context);
			List departments = DepartmentStore.loadDepartments(context);
			for (int i = 0; deptId != null && i < departments.size(); i++) {
				if (deptId.equals(((Department) departments.get(i)).id)) {
					department = (Department) departments.get(i);
				}
			}
			to = department.email;
		}

		String title = getIntent().getStringExtra("actionBarTitle");
		String[] contactPrefs = getResources().getStringArray(R.array.contact_pref);
		String requested = requestedDateTimeText.getText().toString();

		// The subtype is the message type plus _email, and every later parameter is appended with
		// a leading &.
		StringBuilder url = new StringBuilder(getString(R.string.appcenter) + "/api/send_mail?type=html&subtype=" + typeOfMessage + "_email");
		url.append(param("to", to));
		// The subject is Android App, then the action bar title (or the raw message type when
		// there is none), then the dealer name in parentheses.
		url.append(param("subject", "Android App " + (title != null ? title : typeOfMessage) + " (" + dealer.name + ")"));
		url.append(param("name", UserPrefs.getFirstName(context) + " " + UserPrefs.getLastName(context)));
		url.append(param("phone", UserPrefs.getPhone(context)));
		url.append(param("email", UserPrefs.getEmail(context)));
		// The stored contact preference is an index into this array; 0, for example, sends its
		// first entry.
		url.append(param("contactpreference", contactPrefs[UserPrefs.getContactPreference(context)]));
		url.append(param("message", commentsText.getText().toString()));
		// isShown is true only when the view and every ancestor are visible, so each section's
		// fields are sent only for the message types that show that section.
		if (serviceTypeText.isShown()) {
			url.append(param("servicetype", serviceTypeText.getText().toString()));
		}
		if (requestedDateTimeText.isShown()) {
			url.append(param("datetime", requested.length() > 0 ? requested : "Not Entered"));
		}
		if (dateText.isShown()) {
			url.append(param("dateofbirth", dateText.getText().toString()));
			url.append(param("address", address));
			url.append(param("city", city));
			url.append(param("state", state));
			url.append(param("zip", zip));
		}
		if (paymentTypeSpinner.isShown()) {
			url.append(param("payment", paymentTypes[paymentTypeSpinner.getSelectedItemPosition()]));
			// The amount is sent only while its field is enabled; otherwise the empty value makes
			// param drop the key.
			url.append(param("amountowed", amountOwedText.isEnabled() ? amountOwedText.getText().toString() : ""));
		}
		// Always appended, but param drops each one whose text is blank, as when no vehicle was
		// chosen.
		url.append(param("vyear", yearText.getText().toString()));
		url.append(param("vmake", makeText.getText().toString()));
		url.append(param("vmodel", modelText.getText().toString()));
		if (chosenVehicle != null) {
			url.append(param("vin", chosenVehicle.vin));
		}
		OfferLogixDeal deal = (OfferLogixDeal) getIntent().getParcelableExtra("offerLogixDeal");
		if (deal != null) {
			url.append(param("dealgroup", deal.getGroup()));
			url.append(param("dealterm", deal.getTerm()));
			url.append(param("dealpayment", deal.getPayment()));
			url.append(param("dealdownpayment", deal.getDownPayment()));
		}
		url.append(param("vendor", dealer.name));
		return url.toString();
	}

	/**
	 * Returns an empty string for a null or blank value, so the key is left out entirely.
	 * Otherwise it URL-encodes: message "Hi there" gives &message=Hi+there.
	 */
	private static String param(String name, String value) {
		if (value == null || value.trim().length() == 0) {
			return "";
		}
		try {
			return "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
}
