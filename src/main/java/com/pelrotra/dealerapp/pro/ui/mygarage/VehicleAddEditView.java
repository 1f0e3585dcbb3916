/*
 * Lets the user create a garage vehicle record or edit a stored one. onCreate binds the form and
 * then either shows a no-match dialog or calls populateFromIntent, which uses the
 * chosenVehicleName extra to pick one of three modes: a new vehicle prefilled from a
 * year/make/model or VIN lookup, a blank new vehicle, or a stored vehicle loaded from
 * VehicleDatabase for editing. The field vehicle holds the starting record, and an image picked
 * for PICK_REQUEST_CODE is written onto it. The save menu item runs validateInputs and then
 * saveVehicle, which copies the form text and that record's notes, photo path and code into a
 * fresh Vehicle. saveVehicle then inserts or updates the vehicle, may sync it through SyncHelper,
 * and leaves the next screen to be chosen from the fromWhatActivity extra.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.MailActivity;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.File;
import java.util.Calendar;

/**
 * Its fields hold the bound form widgets plus the mode state that populateFromIntent sets and
 * saveVehicle reads later.
 */
public class VehicleAddEditView extends SherlockActivity {

	Context context;
	ToggleButton defaultToggle;
	ProgressBar progressBar;
	/**
	 * Passed to BitmapUtils.decodeFile as the target size when the chosen photo is decoded for the
	 * add-image button background.
	 */
	final private int imageSize = 96;
	
	VehicleDatabase vehicleStore;
	EditText vehicleNameEdit;
	private EditText vinEdit, yearEdit, makeEdit, modelEdit, trimEdit, licenseEdit, oilTypeEdit, tireSizeEdit, radioCodeEdit;
	private EditText keyCodeEdit, datePurchasedEdit, pricePaidEdit, initialMileageEdit, insuranceCompanyEdit, policyNumberEdit;
	private EditText warrantyCoEdit, warrantyPolicyNumberEdit, warrantyPhoneNumberEdit;
	
	ActionBar actionBar;
	Button addImageButton, notesButton;
	String photoUri, photoPath;
	/**
	 * chosenVehicleName selects the mode. The values "ymmActivity" and "fromVin" mean a prefilled
	 * new vehicle, and "empty" and "new" mean a blank one. Any other value is taken as the stored
	 * name of the vehicle to edit. The empty-string defaults let the later equals checks on
	 * fromWhatActivity fall through to the default route when no extra was given.
	 */
	String chosenVehicleName, fromWhatActivity = "", entryType = "", aCode, vehicleDisplayName = "", originalVehicleName = "";
	ApiClient vehicleHelper;
	
	final String logTag = "VehicleAddEditView";
	/**
	 * The record the form started from. In edit mode it is the database row, whose id the update
	 * calls use. In the new modes it is a fresh Vehicle. It stays null when the vin_failure branch
	 * skips populateFromIntent.
	 */
	Vehicle vehicle;
	/**
	 * Set only in edit mode, and read only to send the edit-success analytics event after a save.
	 */
	boolean editing = false;

	/**
	 * Opens the given activity's store and deletes the vehicle. If the first attempt throws
	 * IllegalStateException it tries exactly once more, and an exception from that second call
	 * propagates to the caller.
	 */
	static void deleteVehicle(VehicleAddEditView view, Vehicle vehicleToDelete) {
		view.vehicleStore.open();
		try {
			view.vehicleStore.deleteVehicle(vehicleToDelete);
		} catch (IllegalStateException e) {
			// Retry the delete once
			view.vehicleStore.deleteVehicle(vehicleToDelete);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		AnalyticsHelper.trackScreen(this, "Add/Edit Vehicle");

		getWindow().setBackgroundDrawable(null);
		
		// Created before populateFromIntent, because edit mode opens it to load the record.
		vehicleStore = new VehicleDatabase(context);

		// The action bar must exist before populateFromIntent, since each mode sets its title.
		actionBar = ActionBarHelper.initActionBar(this, true, "");
		
		setContentView(R.layout.pro_vehicle_add_edit_view);
		
		addImageButton = (Button) findViewById(R.id.proVehicleAddImage);
		vehicleNameEdit = (EditText) findViewById(R.id.proVehicleVehicleName);
		vinEdit = (EditText) findViewById(R.id.proVehicleVin);
		yearEdit = (EditText) findViewById(R.id.proVehicleYear);
		makeEdit = (EditText) findViewById(R.id.proVehicleMake);
		modelEdit = (EditText) findViewById(R.id.proVehicleModel);
		trimEdit = (EditText) findViewById(R.id.proVehicleTrim);
		licenseEdit = (EditText) findViewById(R.id.proVehicleLicense);
		oilTypeEdit = (EditText) findViewById(R.id.proVehicleOilType);
		tireSizeEdit = (EditText) findViewById(R.id.proVehicleTireSize);
		radioCodeEdit = (EditText) findViewById(R.id.proVehicleRadioCode);
		keyCodeEdit = (EditText) findViewById(R.id.proVehicleKeyCode);		
		datePurchasedEdit = (EditText) findViewById(R.id.proVehicleDatePurchased);
		pricePaidEdit = (EditText) findViewById(R.id.proVehiclePricePaid);
		initialMileageEdit = (EditText) findViewById(R.id.proVehicleInitialMileage);
		insuranceCompanyEdit = (EditText) findViewById(R.id.proVehicleInsuranceCompany);
		policyNumberEdit = (EditText) findViewById(R.id.proVehiclePolicyNumber);
		warrantyCoEdit = (EditText) findViewById(R.id.proVehicleWarrantyCo);
		warrantyPolicyNumberEdit = (EditText) findViewById(R.id.proVehicleWarrantyPolicyNumber);
		warrantyPhoneNumberEdit = (EditText) findViewById(R.id.proVehicleWarrantyPhoneNumber);

		
		notesButton = (Button) findViewById(R.id.proVehicleNotesButton);
		defaultToggle = (ToggleButton) findViewById(R.id.proVehicleDefaultToggleButton);
		progressBar = (ProgressBar) findViewById(R.id.proVehicleAddEditProgress);
					
		// The hint uses the selected dealer's currency symbol, giving for example the symbol
		// followed by "16,500".
		String priceHint = DealerHelper.getSelectedDealer(context).getCurrencySymbol();
		pricePaidEdit.setHint("e.g. " + priceHint + "16,500");
		
    	// When vin_failure is set, the extras are not read. The form starts blank, and vehicle and
    	// chosenVehicleName stay unset.
    	if(getIntent().getBooleanExtra("vin_failure",false)){
    		
    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        	builder.setTitle(R.string.no_vehicle_found);
        	builder.setMessage(R.string.we_couldn_t_find_a_vehicle_with_that_vin_in_our_database_please_enter_your_data_manually)
        	       .setCancelable(true)
        	       .setNegativeButton(R.string.ok, new AddEditConfirmListener(this));
        	builder.create().show();
		} else {
			populateFromIntent();
		}
    	
		// Runs after population so that an edited vehicle's stored photo appears. It does nothing
		// while vehicle is null or has no photo path.
		refreshPhoto();

		addImageButton.setOnClickListener(new AddImageClickListener(this));
		notesButton.setOnClickListener(new NotesClickListener(this));

	}

	final void populateFromIntent(){

		// A missing extra becomes "" so that the routing after save takes its default branch.
		String stringFromLogic = getIntent().getStringExtra("fromWhatActivity");
		if(stringFromLogic==null){
			stringFromLogic = "";
		}
		fromWhatActivity = stringFromLogic;

		Log.d("VehicleAddEditView","Vehicle Name is " + getIntent().getStringExtra("chosenVehicleName"));
		chosenVehicleName = getIntent().getStringExtra("chosenVehicleName");
							
		String stringFromIntent = getIntent().getStringExtra("entryType");
				if(stringFromIntent!=null)
					entryType = getIntent().getStringExtra("entryType");
				else
					entryType = "";
		
		// Both lookup modes fill name, year, make, model and trim from the previous screen's
		// extras. The VIN is filled only for "fromVin". aCode is kept for saveVehicle, which
		// stores it on the new record.
		if(chosenVehicleName.equals("ymmActivity") || chosenVehicleName.equals("fromVin")){
			showAttentionDialog();

			actionBar.setTitle(R.string.add_new_vehicle);
			
			Vehicle newVehicle = new Vehicle();
			// This entry type stays on the in-memory object only. saveVehicle builds the saved
			// entry type from the entryType field read above.
			newVehicle.setEntryType("ymmActivity");
			
			/* Retrieving the new vehicle data from the previous activity.  */
			
			if (chosenVehicleName.equals("fromVin")){
				vinEdit.setText(getIntent().getStringExtra("vin"));
			}
			// saveVehicle reads this in "ymmActivity" mode: a non-empty value makes it delete the
			// stored vehicle of that name before adding the new one.
			originalVehicleName = getIntent().getStringExtra("originalVehicleName");
			vehicleNameEdit.setText(getIntent().getStringExtra("originalVehicleName"));
			yearEdit.setText(getIntent().getStringExtra("year"));			
			makeEdit.setText(getIntent().getStringExtra("make"));			
			modelEdit.setText(getIntent().getStringExtra("model"));
			
			trimEdit.setText(getIntent().getStringExtra("trim"));
			aCode = getIntent().getStringExtra("aCode");
			vehicle = newVehicle;

		} else if (chosenVehicleName.equals("empty") || chosenVehicleName.equals("new")) {
			showAttentionDialog();
			vehicle = new Vehicle();
			actionBar.setTitle(R.string.add_new_vehicle);
		} else {

			// Any other chosenVehicleName is treated as the name of an existing stored vehicle.
			editing = true;
			
			actionBar.setTitle(R.string.edit_your_vehicle);
			
			// The store is opened just for this single read and closed right after.
			vehicleStore.open();
			vehicle = vehicleStore.getVehicleByName(chosenVehicleName);
			vehicleStore.close();

			vehicleHelper = new ApiClient(context);
			// If the loaded record needs migration, a MigrateVehicleTask is started. The form
			// below is still filled from the record as loaded here.
			if (vehicleHelper.needsMigration(vehicle))
				(new MigrateVehicleTask(this, (byte) 0)).execute();
			
		    TextView yearRequiredTextView = (TextView) findViewById(R.id.proVehicleYearRequired);
		    TextView makeRequiredTextView = (TextView) findViewById(R.id.proVehicleMakeRequired);
		    TextView modelRequiredTextView = (TextView) findViewById(R.id.proVehicleModelRequired);

			
			vehicle = this.vehicle;
			
	    	// A name equal to the generated "year make model" text, such as "2012 Honda Civic",
	    	// counts as no custom name, so the name field is left empty. If it is still empty on
	    	// save, saveVehicle rebuilds the same string.
	    	String vehicleUserNameOrMake = vehicle.getVehicleName();
	    	String vehicleYearMake = vehicle.getYear()+ " " + vehicle.getMake() + " " + vehicle.getModel();

	    	if(vehicleUserNameOrMake.equals(vehicleYearMake)){
	    		vehicleNameEdit.setText("");
	    	}else{
	    		vehicleNameEdit.setText(vehicle.getVehicleName());
	    	}
	    	
			vinEdit.setText(vehicle.getVin());			
			yearEdit.setText(vehicle.getYear());			
			makeEdit.setText(vehicle.getMake());			
			modelEdit.setText(vehicle.getModel());			
			trimEdit.setText(vehicle.getTrim());
			licenseEdit.setText(vehicle.getLicense());
			oilTypeEdit.setText(vehicle.getOilType());
			tireSizeEdit.setText(vehicle.getTireSize());
			radioCodeEdit.setText(vehicle.getRadioCode());
			keyCodeEdit.setText(vehicle.getKeyCode());
			datePurchasedEdit.setText(vehicle.getDatePurchased());
			pricePaidEdit.setText(vehicle.getPricePaid());
			initialMileageEdit.setText(vehicle.getInitialMileage());
			insuranceCompanyEdit.setText(vehicle.getInsuranceCompany());
			policyNumberEdit.setText(vehicle.getPolicyNumber());
			warrantyCoEdit.setText(vehicle.getWarrantyCompany());
			warrantyPolicyNumberEdit.setText(vehicle.getWarrantyPolicyNumber());
			warrantyPhoneNumberEdit.setText(vehicle.getWarrantyPhoneNumber());

		    // Each required marker is hidden only when its field already has text. Nothing here
		    // shows a marker again.
		    if(yearEdit.getText().toString().length() != 0){
		    	yearRequiredTextView.setVisibility(TextView.INVISIBLE);
		    }
		    if(makeEdit.getText().toString().length() != 0){
		    	makeRequiredTextView.setVisibility(TextView.INVISIBLE);
		    }
		    if(modelEdit.getText().toString().length() != 0){
		    	modelRequiredTextView.setVisibility(TextView.INVISIBLE);
		    }
				   			
			notesButton.setText("Notes: " + vehicle.getNotes());
			
			// The default flag is stored as text. Only "true" checks the toggle, and saveVehicle
			// writes back either "true" or "".
			if (vehicle.getDefaultFlag().equals("true")){
				defaultToggle.setChecked(true);
			}else{
				defaultToggle.setChecked(false);
			}
			
			// A code longer than one character locks year, make, model and trim. Removing the key
			// listener and setting TYPE_NULL makes those fields read-only, so they stay as the
			// coded lookup gave them.
			if(this.vehicle.getACode()!=null && this.vehicle.getACode().length()>1){
				yearEdit.setKeyListener(null);
				yearEdit.setInputType(InputType.TYPE_NULL);
				makeEdit.setKeyListener(null);
				makeEdit.setInputType(InputType.TYPE_NULL);
				modelEdit.setKeyListener(null);
				modelEdit.setInputType(InputType.TYPE_NULL);
				trimEdit.setKeyListener(null);
				trimEdit.setInputType(InputType.TYPE_NULL);
			}
			
		}
		
		
	}
	
	/**
	 * Only activity results that carry this request code are treated as a picked image.
	 */
	private final static int PICK_REQUEST_CODE = 1;	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent activityResultIntent) {
		super.onActivityResult(requestCode, resultCode, activityResultIntent);
		// Cancelled results and other request codes are ignored.
		if (resultCode == RESULT_OK && requestCode == PICK_REQUEST_CODE) {
			Uri imageUri = activityResultIntent.getData();		
			// The URI's path component is kept as a fallback in case the MediaStore query below
			// yields no file path.
			photoUri = imageUri.getPath();  // Used for the vehicle when no file path can be resolved
			// The DATA column is queried for a file path. A null cursor, a missing column or an
			// empty result all leave imageFilePath null.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor imageCursor = getContentResolver().query(imageUri,filePathColumn, null,	null, null);
			String imageFilePath = null;
			if (imageCursor != null){
				try {
					int columnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex >= 0 && imageCursor.moveToFirst()){
						imageFilePath = imageCursor.getString(columnIndex);
					}
				} finally {
					imageCursor.close();
				}
			}							
			photoPath = imageFilePath;
			// A resolved file path is preferred. Otherwise the URI path goes onto vehicle, and
			// saveVehicle copies it into the saved record.
			if (photoPath!=null){
				vehicle.setPhotoPath(photoPath);
			}else{
				vehicle.setPhotoPath(photoUri);
			}
			refreshPhoto();
		}
	}
	/**
	 * Decodes the vehicle's photo path at imageSize and sets it as the button background, clearing
	 * the button text. A null bitmap or any exception restores the default add-photo background. A
	 * null or empty path leaves the button unchanged.
	 */
	private void refreshPhoto() {
		addImageButton.invalidate();
		if (vehicle!=null && vehicle.getPhotoPath()!=null){
			if (vehicle.getPhotoPath().length() != 0){
				try {					
					Bitmap img = BitmapUtils.decodeFile(new File(vehicle.getPhotoPath()), imageSize);
					if (img != null){							
						BitmapDrawable bm = new BitmapDrawable(getResources(), img);
						addImageButton.setBackground(bm);
						addImageButton.setText("");
					} else {
						addImageButton.setBackground(getResources().getDrawable(R.drawable.add_photo_button_bg));
					}  
				} catch (Exception e){
					addImageButton.setBackground(getResources().getDrawable(R.drawable.add_photo_button_bg));
					e.printStackTrace();
				}			
			}
		}

	}	
	

	/**
	 * The year is optional, but when given it must be greater than 1908 and less than the current
	 * year plus 2. If the current year is Y, then 1909 through Y+1 pass, and both 1908 and Y+2
	 * fail.
	 */
	final boolean validateInputs() {
		if (yearEdit.getText().toString().length()!=0){
			int enteredYear = Integer.parseInt(yearEdit.getText().toString());
			Calendar calendar = Calendar.getInstance();
			int maxYear = calendar.get(Calendar.YEAR) + 2;
			
	    	Log.d("TEST","This is the max year: " + maxYear);				    	
	    	Log.d("TEST","This is the year entered: " + enteredYear);

			if (!(enteredYear > 1908 && enteredYear < maxYear)){				
				String errorMessage = getString(R.string.please_provide_a_valid_year_) + "e.g. " + calendar.get(Calendar.YEAR);
				AlertHelper.showAlert(context, null,	errorMessage);
				return false;
			}
		}
		// Make is checked first, then model, so only the first missing one is reported. The result
		// is true only when every check passes.
		if (makeEdit.getText().length()==0){
			String errorMessage = getString(R.string.please_provide_your_vehicle_s_make);
			AlertHelper.showAlert(context, null,	errorMessage);
			return false;
		} else if (modelEdit.getText().length()==0){
			String errorMessage = getString(R.string.please_provide_your_vehicle_s_model);
			AlertHelper.showAlert(context, null,	errorMessage);
			return false;
		} else {
			return true;
		}
		
	}


	/**
	 * Shown only in the two new-vehicle modes, before any data is entered.
	 */
	private void showAttentionDialog() {
		String message = getString(R.string.only_the_year_make_model_vin_style_trim_will_be_sent);		
		AlertHelper.showAlert(context, getString(R.string.attention),	message);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getSupportMenuInflater().inflate(R.menu.save_and_delete_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle presses on the action bar
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; close this screen
			finish();
			break;
		case R.id.menu_delete:
			// The confirmation is not cancelable, so the user must answer Yes or No.
			AlertDialog.Builder deleteAlert = new AlertDialog.Builder(this);
			deleteAlert.setMessage(R.string.are_you_sure_you_want_to_delete_this_vehicle_).setCancelable(false)
			.setPositiveButton("Yes", new DeleteVehicleListener(this))
			.setNegativeButton("No", new CancelDialogListener(this));
			AlertDialog deleteDialog = deleteAlert.create();
			deleteDialog.show();
			break;	
		case R.id.menu_save:
			// After a save, the fromWhatActivity extra picks the next screen. The mail and
			// service-guide routes finish this activity, while the mileage and default routes
			// leave it on the back stack.
			if (validateInputs()){
				saveVehicle();				
				if (editing)
					AnalyticsHelper.sendEventToTrackers(context, "garage_detail", "action_result", "editVehicle/success");
				if (fromWhatActivity.equals("mail_activity")){
					Intent incomingEmail = new Intent(context,MailActivity.class);
					incomingEmail.putExtra("typeOfMessage","schedule_service");
					startActivity(incomingEmail);
					finish();
				} else if (fromWhatActivity.equals("service_guide")){
					
					Intent serviceGuideSchedule = new Intent(context,ScheduleServiceGuideStep1.class);
					
					serviceGuideSchedule.putExtra("displaySuccessMessage",getIntent().getBooleanExtra("displaySuccessMessage",false));
					// vehicleDisplayName is set inside saveVehicle, so it holds the name that was
					// just saved.
					serviceGuideSchedule.putExtra("vehicleName", vehicleDisplayName);
					startActivity(serviceGuideSchedule);
					finish();
				} else if (fromWhatActivity.equals("VehicleMileageActivity")){
					Intent mileage = new Intent(context,VehicleMileageActivity.class);
					
					mileage.putExtra("vehicleName", vehicle.getVehicleName());
					mileage.putExtra("chosenVehicle",vehicleStore.getVehicleByName(vehicleDisplayName));
					mileage.putExtra("displaySuccessMessage",getIntent().getBooleanExtra("displaySuccessMessage",false));
					startActivity(mileage);
				} else {
					// Any unrecognized or empty origin returns to the garage tab.
					Intent actionBarTabs = new Intent(context,ActionBarTabs.class);
					actionBarTabs.putExtra("tab","my_garage");
					startActivity(actionBarTabs);
				}
				// Closes the store that saveVehicle left open.
				vehicleStore.close();
			}
			break;			
		default:
			return super.onOptionsItemSelected(item);
		}
		return true; 
	}

	/**
	 * Must run after validateInputs passes. It shows the progress bar, which onStop hides again.
	 */
	final void saveVehicle() {
		
		progressBar.bringToFront();
		progressBar.setVisibility(ProgressBar.VISIBLE);
		// A new object is built from the form rather than changing vehicle, whose id the update
		// branch still needs.
		Vehicle updatedVehicle = new Vehicle();
		
		// An empty name is built from the other fields. For example, year 2012, make Honda and
		// model Civic give "2012 Honda Civic". An empty year gives " Honda Civic", with a leading
		// space.
		if(vehicleNameEdit.getText().toString().length() == 0){			
			updatedVehicle.setName(yearEdit.getText().toString() + " " + makeEdit.getText().toString() + " " + modelEdit.getText().toString());
		}else{
			updatedVehicle.setName(vehicleNameEdit.getText().toString());
		}
		
		vehicleDisplayName = updatedVehicle.getVehicleName();
		
		updatedVehicle.setVin(vinEdit.getText().toString());
    	updatedVehicle.setYear(yearEdit.getText().toString());  
    	updatedVehicle.setMake(makeEdit.getText().toString());
    	updatedVehicle.setModel(modelEdit.getText().toString());
    	updatedVehicle.setTrim(trimEdit.getText().toString());
    	updatedVehicle.setLicense(licenseEdit.getText().toString());
    	updatedVehicle.setOilType(oilTypeEdit.getText().toString());
    	updatedVehicle.setTireSize(tireSizeEdit.getText().toString());
    	updatedVehicle.setRadioCode(radioCodeEdit.getText().toString());
    	updatedVehicle.setKeyCode(keyCodeEdit.getText().toString());
    	updatedVehicle.setDatePurchased(datePurchasedEdit.getText().toString());
    	updatedVehicle.setPricePaid(pricePaidEdit.getText().toString());
    	updatedVehicle.setInitialMileage(initialMileageEdit.getText().toString());
    	updatedVehicle.setInsuranceCompany(insuranceCompanyEdit.getText().toString());
    	updatedVehicle.setPolicyNumber(policyNumberEdit.getText().toString());
    	updatedVehicle.setWarrantyCompany(warrantyCoEdit.getText().toString());
    	updatedVehicle.setWarrantyPolicyNumber(warrantyPolicyNumberEdit.getText().toString());
    	updatedVehicle.setWarrantyPhoneNumber(warrantyPhoneNumberEdit.getText().toString());

    	
    	// Notes and photo path have no form field, so they come from the starting record.
    	updatedVehicle.setNotes(vehicle.getNotes());
    	updatedVehicle.setEntryType(entryType);
    	updatedVehicle.setPhotoPath(this.vehicle.getPhotoPath());
    	
    	// In the lookup modes the code comes from the intent extra. Otherwise the starting
    	// record's code is kept.
    	if (chosenVehicleName.equals("ymmActivity") || chosenVehicleName.equals("fromVin")){
    		updatedVehicle.setACode(aCode);
    	} else {
    		updatedVehicle.setACode(this.vehicle.getACode());		
    	}
		
		if(defaultToggle.isChecked()){					
			updatedVehicle.setDefaultFlag("true");
		}else{
			updatedVehicle.setDefaultFlag("");
		}			
		
		Vehicle updatedVehicleWithParseObjectId = null;
		
		// The four new-mode values insert a row, and every other value updates the existing one.
		if (chosenVehicleName.equals("empty") || chosenVehicleName.equals("new") || chosenVehicleName.equals("ymmActivity") || chosenVehicleName.equals("fromVin")){

			Log.d("TEST","Saving a new vehicle");
			// In "ymmActivity" mode with an original name, the stored vehicle of that name is
			// deleted first, so the new row replaces it.
			if (chosenVehicleName.equals("ymmActivity") && originalVehicleName!=null &&  originalVehicleName.length()>0){
				
				vehicleStore.open();
				Vehicle originalVehicle = vehicleStore.getVehicleByName(originalVehicleName);				
				vehicleStore.deleteVehicle(originalVehicle);
			}
			vehicleStore.open();
			// The returned record is the one handed to the sync step below.
			updatedVehicleWithParseObjectId = vehicleStore.addVehicle(updatedVehicle);
			
        } else {

        	// Edit mode writes each field through its own update call, keyed by the loaded record
        	// myVehicle.
        	vehicleStore.open();
        	
		    String TAG = "TEST";
			Log.d(TAG,"Running the update on the Vehicle");
			
		    Vehicle myVehicle = vehicle;
		    
			vehicleStore.updateName(myVehicle, updatedVehicle.getVehicleName());
			vehicleStore.updateVin(myVehicle,updatedVehicle.getVin());
			vehicleStore.updateYear(myVehicle,updatedVehicle.getYear());
			vehicleStore.updateMake(myVehicle,updatedVehicle.getMake());
			vehicleStore.updateModel(myVehicle,updatedVehicle.getModel());
			vehicleStore.updateTrim(myVehicle,updatedVehicle.getTrim());
	        
			vehicleStore.updateEntryType(myVehicle,updatedVehicle.getEntryType());
			vehicleStore.updateLicense(myVehicle,updatedVehicle.getLicense());
			vehicleStore.updateOilType(myVehicle,updatedVehicle.getOilType());
			vehicleStore.updateTireSize(myVehicle,updatedVehicle.getTireSize());
			vehicleStore.updateRadioCode(myVehicle,updatedVehicle.getRadioCode());
			vehicleStore.updateKeyCode(myVehicle,updatedVehicle.getKeyCode());
			vehicleStore.updateDatePurchased(myVehicle,updatedVehicle.getDatePurchased());
			vehicleStore.updatePricePaid(myVehicle,updatedVehicle.getPricePaid());
			vehicleStore.updateInitialMileage(myVehicle,updatedVehicle.getInitialMileage());
			vehicleStore.updateInsuranceCompany(myVehicle,updatedVehicle.getInsuranceCompany());
			vehicleStore.updatePolicyNumber(myVehicle,updatedVehicle.getPolicyNumber());
			vehicleStore.updateNotes(myVehicle,updatedVehicle.getNotes());
			vehicleStore.updateDefaultFlag(myVehicle,updatedVehicle.getDefaultFlag());

			vehicleStore.updateWarrantyCompany(myVehicle,updatedVehicle.getWarrantyCompany());
			vehicleStore.updateWarrantyPolicyNumber(myVehicle,updatedVehicle.getWarrantyPolicyNumber());
			vehicleStore.updateWarrantyPhoneNumber(myVehicle,updatedVehicle.getWarrantyPhoneNumber());
			
			vehicleStore.updatePhotoPath(myVehicle, updatedVehicle.getPhotoPath());
			
			// The row is read back by id so that sync receives the stored values.
			updatedVehicleWithParseObjectId = vehicleStore.getVehicleById(String.valueOf(myVehicle.getVehicleId()));
			
		}		

		// Sync runs only when getSyncId returns something other than "0".
		SyncHelper vehicleSyncher = new SyncHelper(this);
		String vehicleID = vehicleSyncher.getSyncId();
		if (!vehicleID.equals("0"))
			vehicleSyncher.syncVehicle(updatedVehicleWithParseObjectId, this);			
	}

	@Override
	protected void onStop() {
		// Hides the progress bar shown by saveVehicle, so it is not still visible when the
		// activity is shown again.
		if (progressBar.getVisibility() == ProgressBar.VISIBLE){
			progressBar.setVisibility(ProgressBar.GONE);
		}
		super.onStop();
	}
	
	

}
