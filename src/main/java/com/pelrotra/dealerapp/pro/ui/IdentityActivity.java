/*
 * Edits the user's contact profile (first and last name, phone, email, dealer location and contact
 * preference), stored through UserPrefs and DealerHelper. onCreate fills the fields and the two
 * spinners from stored values and marks whether the profile is empty. The save menu item validates
 * the form, writes the values when something changed or the profile was empty, starts
 * CustomerIdSyncTask and logs an analytics event. Extras on the launching intent then decide the
 * next step: return a result, open MailActivity with forwarded extras, open the service guide or
 * the garage drop-off view, or just finish. Two static helpers take the activity as a parameter:
 * one runs every stored vehicle through VehicleSyncHelper, the other logs a failure event.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.pagers.MyGaragePager;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.VehicleSyncHelper;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

@SuppressLint("ParserError")
public class IdentityActivity extends SherlockActivity {
	
	
	/**
	 * Form fields; on save their text is compared with, and then written to, the matching
	 * UserPrefs values.
	 */
	EditText  firstNameField;
	EditText  lastNameField;
	EditText  phoneField;
	EditText  emailField;
	Spinner   locationSpinner;
	Spinner   contactPrefSpinner;
			 
	/**
	 * Spinner positions compared on save with the stored contact preference and stored dealer
	 * index; a difference counts as a change, and these are the values written back.
	 */
	int contactPrefIndex;
    int locationIndex;
    
    /**
     * Loaded from the same contact_pref array that the contact preference spinner adapter is built
     * from.
     */
    String contactPrefOptions[];
	/**
	 * Set in onCreate; when true, saving writes prefs and starts the sync even if no field differs
	 * from what is stored.
	 */
	boolean isProfileEmpty = false;
	
	String pendingValues[] = new String[2];
	
	/**
	 * The activity itself, used as the Context for prefs, dealer lookups, analytics and alerts.
	 */
	Context appContext = this;

	// Passes every stored vehicle to the sync helper
	static void updateLocalProfile(IdentityActivity activity) {
		VehicleSyncHelper syncHelper = new VehicleSyncHelper(activity);
		VehicleDatabase database = new VehicleDatabase(activity);
		// The database must be opened before getVehicles and is closed only after the loop has
		// handed each vehicle to syncVehicle.
		database.open();
		for (Vehicle vehicle : database.getVehicles()) {
			syncHelper.syncVehicle(vehicle, activity);
		}
		database.close();
	}

	/**
	 * Only sends a profile creationFailure event to the trackers; nothing is shown on screen here.
	 */
	static void showSyncError(IdentityActivity activity) {
		AnalyticsHelper.sendEventToTrackers(activity.appContext, "profile", "action_result", "creationFailure");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Track screen
		AnalyticsHelper.trackScreen(appContext, "Profile");

		// Init action bar
		ActionBarHelper.initActionBar(this, false, "User Profile");

		// Set up the screen
		setContentView(R.layout.pro_identity_builder_activity);

		// Remove windowBackground
		getWindow().setBackgroundDrawable(null);

		// Load array from resources
		contactPrefOptions = getResources().getStringArray(R.array.contact_pref);
		
		// These lookups depend on setContentView having run above; before it, findViewById finds
		// no views.
		firstNameField = (EditText) findViewById (R.id.proMailFirstName);
		lastNameField  = (EditText) findViewById (R.id.proMailLastName);
		phoneField     = (EditText) findViewById (R.id.proMailPhone);
		emailField     = (EditText) findViewById (R.id.proMailEmail);

		contactPrefSpinner = (Spinner) findViewById (R.id.proIdentityContactPrefSpinner);

		// Setup location spinner
		locationSpinner = (Spinner) findViewById (R.id.proIdentityLocationSpinner);

		List<String> dealerNames = DealerHelper.getDealerNames(appContext);

		// The stored dealer position is clamped when it is past the list: with three dealers and a
		// stored index of 5, the spinner starts at position 0.
		int locationIndex = DealerHelper.getStoredIndex(appContext);

		if (locationIndex >= dealerNames.size()) {
			locationIndex = 0;
		}

		ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this,
				R.layout.pro_settings_identity_spinner_item, dealerNames);

		// Specify the layout to use when the list of choices appears
		locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		locationSpinner.setAdapter(locationAdapter);
		locationSpinner.setSelection(locationIndex);
		locationSpinner.setOnItemSelectedListener(
				new IdentityFirstSelectionListener(this)
		);

		// Setup contact preference spinner
		ArrayAdapter<CharSequence> contactPrefAdapter = ArrayAdapter.createFromResource(this,
				R.array.contact_pref, R.layout.pro_settings_identity_spinner_item);

		// Specify the layout to use when the list of choices appears
		contactPrefAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		contactPrefSpinner.setAdapter(contactPrefAdapter);
		// The stored contact preference is used directly as a position in the contact_pref array.
		contactPrefSpinner.setSelection(UserPrefs.getContactPreference(appContext));
		contactPrefSpinner.setOnItemSelectedListener(
				new IdentitySecondSelectionListener(this)
		);


		// Initialize values
		firstNameField.setText(UserPrefs.getFirstName(appContext));
		lastNameField.setText(UserPrefs.getLastName(appContext));
		phoneField.setText(UserPrefs.getPhone(appContext));
		emailField.setText(UserPrefs.getEmail(appContext));

		// Check to see if this is an empty profile
		if (
			UserPrefs.getLastName(appContext).equalsIgnoreCase("empty") ||
			UserPrefs.getLastName(appContext).equalsIgnoreCase("") ||
			UserPrefs.getCustomerId(appContext).equals("false") ||
			UserPrefs.getCustomerId(appContext).equals(""))
		{
			// The profile counts as empty when the last name is blank or the word "empty" in any
			// case, or when the customer id is blank or the literal "false".
			isProfileEmpty = true;
		}
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.identity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.menu_identity_save:
	
	    		// Checks run in order: first name, then last name (both show blank_name), then at
	    		// least one of phone or email. An empty phone with a filled email passes. Any
	    		// failure shows a single alert and falls to return true, leaving the activity
	    		// open.
	    		if (firstNameField.getText().toString().length() == 0) {
	    			showValidationError(R.string.blank_name);
	    		}
	    		else if (lastNameField.getText().toString().length() == 0) {
	    			showValidationError(R.string.blank_name);
	    		}
	    		else if (phoneField.getText().toString().length() == 0 &&
	    				emailField.getText().toString().length() == 0) {
	    			showValidationError(R.string.blank_email_or_phone);
	    		}
	    		else {
	    			UserPrefs.getContactPreference(appContext);
	    			int currentPref = UserPrefs.getContactPreference(appContext);
	
	    			int currentIndex = DealerHelper.getStoredIndex(appContext);
	
	    			// The text comparisons are exact and case-sensitive, so "Smith" versus "smith"
	    			// counts as a change, as does any difference in contact preference or dealer
	    			// position.
	    			boolean changesExist = 
	                    !firstNameField.getText().toString().equals(UserPrefs.getFirstName(appContext)) ||
	                    !lastNameField.getText().toString().equals(UserPrefs.getLastName(appContext)) ||
	                    !phoneField.getText().toString().equals(UserPrefs.getPhone(appContext)) ||
	                    !emailField.getText().toString().equals(UserPrefs.getEmail(appContext)) ||
	                    ( currentPref != contactPrefIndex ) ||
	                    ( currentIndex != locationIndex );
	    			
	
	    				/**
	    				 * If the profile is empty and has never been set up; or if
	    				 * the user has changed settings, save UserPrefs.
	    				 */
	
	    				if (isProfileEmpty || changesExist) {
	                        // Set data
	                        UserPrefs.setFirstName(appContext, firstNameField.getText().toString());
	                        UserPrefs.setLastName(appContext, lastNameField.getText().toString());
	                        UserPrefs.setPhone(appContext, phoneField.getText().toString());
	                        UserPrefs.setEmail(appContext, emailField.getText().toString());
	                        UserPrefs.setContactPreference(appContext, contactPrefIndex);
	                        DealerHelper.setSelectedDealer(appContext, locationIndex);
	
	                        
	                        // Run the sync task in the background
	                        CustomerIdSyncTask task = new CustomerIdSyncTask(this);
	                        // Started only after every new value has been written to prefs.
	                        task.execute();
	                        
	                        // The success event is sent right after the task is started.
	                        AnalyticsHelper.sendEventToTrackers(appContext,
	                                                            "profile",
	                                                            "action_result",
	                                                           "creationSuccess");
	                }
	    			
	                
	                /**
	                 * Start the next activity depending on whether this is
	                 * being accessed from the tabs or from settings
	                 */
	                if (getIntent().getStringExtra("typeOfMessage") != null)
	                {
	                	// "settings" matches in any case; this branch only sets RESULT_OK and then
	                	// falls through to finish(), so the caller receives the result.
	                	if (getIntent().getStringExtra("typeOfMessage").equalsIgnoreCase("settings")) {
		                    Intent returnIntent = new Intent();
		                    setResult(RESULT_OK,returnIntent);
	                	}
	                	else {
                            // Every other message type is forwarded to MailActivity; "test_drive"
                            // and "credit_form" must match exactly.
                            Intent propTypeIntent = new Intent(this,com.pelrotra.dealerapp.pro.ui.MailActivity.class);
                            
                                if (getIntent().getStringExtra("typeOfMessage").equals("test_drive"))
                                {
                                    propTypeIntent.putExtra("typeOfMessage", "test_drive");
                                    propTypeIntent.putExtra("deptId", getIntent().getStringExtra("deptId"));
                                    // isMainDept defaults to true when the caller did not pass it.
                                    propTypeIntent.putExtra("isMainDept", getIntent().getBooleanExtra("isMainDept", true));
                                    propTypeIntent.putExtra("actionBarTitle", "Test Drive");
                                    propTypeIntent.putExtra("nChosenVehicle", (Parcelable)getIntent().getParcelableExtra("nChosenVehicle"));                                    
                                }
                                else if (getIntent().getStringExtra("typeOfMessage").equals("credit_form"))
                                {
                                    propTypeIntent.putExtra("typeOfMessage", "credit_form");
                                    // Finance requests always go to the main department, and no
                                    // deptId is forwarded.
                                    propTypeIntent.putExtra("isMainDept", true);
                                    propTypeIntent.putExtra("nChosenVehicle", (Parcelable)getIntent().getParcelableExtra("nChosenVehicle"));
                                    propTypeIntent.putExtra("actionBarTitle", "Finance Request");
                                }
                                else
                                {
                                    propTypeIntent.putExtra("typeOfMessage", getIntent().getStringExtra("typeOfMessage"));
                                    propTypeIntent.putExtra("deptId", getIntent().getStringExtra("deptId"));
                                    propTypeIntent.putExtra("isMainDept", getIntent().getBooleanExtra("isMainDept", true));
                                    propTypeIntent.putExtra("offerLogixDeal", (Parcelable)getIntent().getParcelableExtra("offerLogixDeal"));
	                                // Unlike the two branches above, this one reads the vehicle
	                                // through getChosenVehicle.
	                                propTypeIntent.putExtra("nChosenVehicle", getChosenVehicle());
                                }
                                // The navigation branches return without calling finish(), so this
                                // activity stays on the back stack behind the one they start.
                                startActivityForResult(propTypeIntent, 0);
                                return true;
	                        }
	                }
	                else if (getIntent().getBooleanExtra("fromServiceGuide", false)) {
	                    // Reached only when no typeOfMessage extra is present.
	                    Intent serviceGuide = new Intent(IdentityActivity.this,com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1.class);
	                    startActivityForResult(serviceGuide, 0);
	                    return true;
	                }
	    			else if (getIntent().getBooleanExtra("fromDropOffButton", false))
	    			{
	    			    // Opens the garage pager directly at the drop-off view for the vehicle
	    			    // named in the vehicleName extra.
	    			    Intent tabsIntent = new Intent(IdentityActivity.this, MyGaragePager.class);
	    			    tabsIntent.putExtra("chosenVehicleName", getIntent().getStringExtra("vehicleName"));
	    			    tabsIntent.putExtra("loadDropOff", true);
	    			    startActivity(tabsIntent);
	    			    return true;
	    			}
	                
	                // Finish this activity
	                finish();
	    		}
	            // Reached after a validation alert or after finish(); the item counts as handled
	            // either way.
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	private Inventory getChosenVehicle()
	{
	    Inventory theVehicle;
	    try
	    {
	        // A missing extra makes getParcelableExtra return null; the new Inventory is returned
	        // only if this lookup throws NullPointerException.
	        theVehicle = (Inventory)getIntent().getParcelableExtra("nChosenVehicle");
	    }
	    catch (NullPointerException e)
	    {
	        theVehicle = new Inventory();
	    }
	    
	    return theVehicle;
	}

	private void showValidationError(int errorMessage) {
		String message = getString(errorMessage);
		// The alert title always comes from blank_field1; only the message varies.
		AlertHelper.showAlert(appContext, getString(R.string.blank_field1), message);
	}
 

}
