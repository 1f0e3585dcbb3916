/*
 * Provides one form for adding or editing a party linked to an accident: a witness, another
 * driver, a police officer, an ambulance or a fire department. The intent chooses the party type,
 * gives the accident and witness ids, says whether this is an edit, and carries values to prefill.
 * onCreate hides every section and then shows only the ones for that type. The save and update
 * methods build a model from the inputs, pass it to AccidentReportManager, return the accident id
 * to the caller with RESULT_OK and finish. Choosing which method to call is left to the save
 * button's FormSubmitClickListener.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;
import com.pelrotra.dealerapp.pro.logic.models.Ambulance;
import com.pelrotra.dealerapp.pro.logic.models.FireDepartment;
import com.pelrotra.dealerapp.pro.logic.models.OtherDriver;
import com.pelrotra.dealerapp.pro.logic.models.PoliceInfo;
import com.pelrotra.dealerapp.pro.logic.models.Witness;

public class AccidentGuideFormActivity extends Activity {


	AccidentReportManager repository;
	/**
	 * -1 when the intent gives no id. The save methods replace it with the value returned by the
	 * repository.
	 */
	long accidentId;
	/**
	 * Used as the id of witness and other-driver records, so an update can find the right row; -1
	 * when none is given.
	 */
	long witnessId;
	/**
	 * Read from the intent and kept for the submit listener; onCreate itself does not branch on
	 * it.
	 */
	boolean isEdit;

	LinearLayout witnessItems;
	LinearLayout otherDriverItems;
	LinearLayout policeOfficerItems;
	LinearLayout ambulanceItems;
	LinearLayout fireDeptItems;

	/**
	 * Shared by the witness and other-driver forms, which both show the witness section.
	 */
	EditText nameInput;
	EditText phoneInput;
	EditText addressInput;
	EditText emailInput;

	/**
	 * Only in the other-driver section.
	 */
	EditText yearInput;
	EditText makeInput;
	EditText modelInput;
	EditText licNumberInput;
	EditText licPlateInput;
	EditText insCompanyInput;
	EditText policyNoInput;
	EditText insPhoneInput;

	EditText policeDeptInput;
	EditText officerNameInput;
	EditText badgeNumInput;
	EditText reportNumInput;

	EditText ambulanceCompInput;
	EditText ambulancePhoneInput;

	EditText fireDeptInput;
	EditText fireDeptPhoneInput;

	Button saveButton;

	/**
	 * Stays null if the witnessType extra matches none of the five names.
	 */
	PartyType witnessType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accident_guide_form);
		repository = new AccidentReportManager(this);

		witnessItems = (LinearLayout) findViewById(R.id.accidentGuideFormWitnessItems);
		otherDriverItems = (LinearLayout) findViewById(R.id.accidentGuideFormOtherDriverItems);
		policeOfficerItems = (LinearLayout) findViewById(R.id.accidentGuideFormPoliceOfficerItems);
		ambulanceItems = (LinearLayout) findViewById(R.id.accidentGuideFormAmbulanceItems);
		fireDeptItems = (LinearLayout) findViewById(R.id.accidentGuideFormFireDeptItems);

		nameInput = (EditText) findViewById(R.id.accidentGuideFormName);
		phoneInput = (EditText) findViewById(R.id.accidentGuideFormPhoneNumber);
		addressInput = (EditText) findViewById(R.id.accidentGuideFormAddress);
		emailInput = (EditText) findViewById(R.id.accidentGuideFormEmail);

		yearInput = (EditText) findViewById(R.id.accidentGuideFormYear);
		makeInput = (EditText) findViewById(R.id.accidentGuideFormMake);
		modelInput = (EditText) findViewById(R.id.accidentGuideFormModel);
		licNumberInput = (EditText) findViewById(R.id.accidentGuideFormLicNumber);
		licPlateInput = (EditText) findViewById(R.id.accidentGuideFormLicPlate);
		insCompanyInput = (EditText) findViewById(R.id.accidentGuideFormInsCompany);
		policyNoInput = (EditText) findViewById(R.id.accidentGuideFormPolicyNo);
		insPhoneInput = (EditText) findViewById(R.id.accidentGuideFormInsPhone);

		policeDeptInput = (EditText) findViewById(R.id.accidentGuideFormPoliceDept);
		officerNameInput = (EditText) findViewById(R.id.accidentGuideFormOfficerName);
		badgeNumInput = (EditText) findViewById(R.id.accidentGuideFormBadgeNum);
		reportNumInput = (EditText) findViewById(R.id.accidentGuideFormReportNum);

		ambulanceCompInput = (EditText) findViewById(R.id.accidentGuideFormAmbulanceComp);
		ambulancePhoneInput = (EditText) findViewById(R.id.accidentGuideFormAmbulancePhone);

		fireDeptInput = (EditText) findViewById(R.id.accidentGuideFormFireDept);
		fireDeptPhoneInput = (EditText) findViewById(R.id.accidentGuideFormFireDeptPhone);

		saveButton = (Button) findViewById(R.id.accidentGuideFormSaveBtn);

        // Read before the type branches because the builders attach every model to it.
        accidentId = getIntent().getLongExtra("accidentId", -1);
		// The caller must supply a witnessType extra. The match ignores case, so "OtherDriver"
		// also selects OTHER_DRIVER.
		if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("witness"))
			witnessType = PartyType.WITNESS;
		else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("otherDriver"))
			witnessType = PartyType.OTHER_DRIVER;
		else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("policeOfficer"))
			witnessType = PartyType.POLICE_OFFICER;
		else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("ambulance"))
			witnessType = PartyType.AMBULANCE;
		else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("fireDept"))
			witnessType = PartyType.FIRE_DEPT;

		// Defaults to false, meaning a new record.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		witnessId = getIntent().getLongExtra("witnessId", -1);

		// Hiding all sections first means an unknown type shows no inputs at all.
		witnessItems.setVisibility(View.GONE);
		otherDriverItems.setVisibility(View.GONE);
		policeOfficerItems.setVisibility(View.GONE);
		ambulanceItems.setVisibility(View.GONE);
		fireDeptItems.setVisibility(View.GONE);

		// Show appropriate input fields
		if(witnessType == PartyType.WITNESS) { // Witness
			nameInput.setText(getIntent().getStringExtra("name"));
			addressInput.setText(getIntent().getStringExtra("address"));
			phoneInput.setText(getIntent().getStringExtra("phone"));
			emailInput.setText(getIntent().getStringExtra("email"));

			witnessItems.setVisibility(View.VISIBLE);

		} else if(witnessType == PartyType.OTHER_DRIVER) { // Other driver
			nameInput.setText(getIntent().getStringExtra("name"));
			addressInput.setText(getIntent().getStringExtra("address"));
			phoneInput.setText(getIntent().getStringExtra("phone"));
			emailInput.setText(getIntent().getStringExtra("email"));

			yearInput.setText(getIntent().getStringExtra("year"));
			makeInput.setText(getIntent().getStringExtra("make"));
			modelInput.setText(getIntent().getStringExtra("model"));
			licNumberInput.setText(getIntent().getStringExtra("licNumber"));
			licPlateInput.setText(getIntent().getStringExtra("licPlate"));
			// The insurer name arrives under the "insName" key.
			insCompanyInput.setText(getIntent().getStringExtra("insName"));
			policyNoInput.setText(getIntent().getStringExtra("policyNum"));
			insPhoneInput.setText(getIntent().getStringExtra("insPhone"));

			witnessItems.setVisibility(View.VISIBLE);
			otherDriverItems.setVisibility(View.VISIBLE);

		} else if(witnessType == PartyType.POLICE_OFFICER) { // Police officer
			policeDeptInput.setText(getIntent().getStringExtra("policeDept"));
			officerNameInput.setText(getIntent().getStringExtra("officerName"));
			badgeNumInput.setText(getIntent().getStringExtra("badgeNum"));
			reportNumInput.setText(getIntent().getStringExtra("reportNum"));

			policeOfficerItems.setVisibility(View.VISIBLE);
		} else if(witnessType == PartyType.AMBULANCE) { // Ambulance
			ambulanceCompInput.setText(getIntent().getStringExtra("ambulanceComp"));
			ambulancePhoneInput.setText(getIntent().getStringExtra("ambulancePhone"));
			ambulanceItems.setVisibility(View.VISIBLE);
		} else if(witnessType == PartyType.FIRE_DEPT) { // Fire dept
			fireDeptInput.setText(getIntent().getStringExtra("fireDept"));
			fireDeptPhoneInput.setText(getIntent().getStringExtra("fireDeptPhone"));
			fireDeptItems.setVisibility(View.VISIBLE);
		}

		// The listener gets this activity so it can call the save or update method for the current
		// type.
		saveButton.setOnClickListener(new FormSubmitClickListener(this));
	}


	/**
	 * The repository's return value becomes the accident id sent back, so a caller that started
	 * with -1 learns the id stored for the record.
	 */
	protected final void saveWitness() {
		accidentId = repository.saveWitness(buildWitness());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns the repository's result as the accident id, just like saveWitness.
	 */
	protected final void saveOtherDriver() {
		accidentId = repository.saveOtherDriver(buildOtherDriver());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Police details carry no record id, only the accident id.
	 */
	protected final void savePoliceOfficer() {
		accidentId = repository.savePoliceOfficer(buildPoliceOfficer());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected final void saveAmbulance() {
		accidentId = repository.saveAmbulance(buildAmbulance());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * saveFireDepartment's return value is sent back as the accident id.
	 */
	protected final void saveFireDept() {
		accidentId = repository.saveFireDepartment(buildFireDept());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Update functions
	 * Used if we're editing existing witness info
	 */
	protected final void updateWitness() {
		// The return value is ignored, so the accident id sent back is the one this form received.
		repository.updateWitness(buildWitness());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected final void updateOtherDriver() {
		// The record is found through witnessId, which buildOtherDriver copies into the model.
		repository.updateOtherDriver(buildOtherDriver());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected final void updatePoliceOfficer() {
		// PoliceInfo has no record id set, so the model carries only the accident id.
		repository.updatePoliceOfficer(buildPoliceOfficer());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected final void updateAmbulance() {
		// As with the police update, the ambulance model is linked only by accidentId.
		repository.updateAmbulance(buildAmbulance());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected final void updateFireDept() {
		// The accident id sent back is the same one the form received.
		repository.updateFireDepartment(buildFireDept());

		Intent intent = new Intent();
		intent.putExtra("accidentId", accidentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Object builders
	 */
	private Witness buildWitness() {
		// Create entity object
		Witness w = new Witness();
		// Each input's text is converted to a String, so an empty field is saved as an empty
		// string and not as null.
		w.setName(nameInput.getText().toString());
		w.setPhone(phoneInput.getText().toString());
		w.setAddress(addressInput.getText().toString());
		w.setEmail(emailInput.getText().toString());
		w.setAccidentId(accidentId);
		// witnessId is -1 for a new witness; for an edit it is the id from the intent.
		w.setId(witnessId);

		return w;
	}

	private OtherDriver buildOtherDriver() {
		// Create entity object
		OtherDriver w = new OtherDriver();
		w.setName(nameInput.getText().toString());
		w.setPhone(phoneInput.getText().toString());
		w.setAddress(addressInput.getText().toString());
		w.setEmail(emailInput.getText().toString());
		w.setAccidentId(accidentId);
		// Year is kept as entered text, with no check that it is a number.
		w.setYear(yearInput.getText().toString());
		w.setMake(makeInput.getText().toString());
		w.setModel(modelInput.getText().toString());
		w.setLicenseNumber(licNumberInput.getText().toString());
		w.setLicensePlate(licPlateInput.getText().toString());
		w.setInsuranceName(insCompanyInput.getText().toString());
		w.setPolicyNumber(policyNoInput.getText().toString());
		w.setInsurancePhone(insPhoneInput.getText().toString());
		w.setAccidentId(accidentId);
		// Ties an edit to the existing other-driver row, as in buildWitness.
		w.setId(witnessId);

		return w;
	}

	private PoliceInfo buildPoliceOfficer() {
		// Create entity object
		PoliceInfo w = new PoliceInfo();
		w.setDepartment(policeDeptInput.getText().toString());
		w.setOfficerName(officerNameInput.getText().toString());
		w.setBadgeNumber(badgeNumInput.getText().toString());
		w.setReportNum(reportNumInput.getText().toString());
		// The only link to a record is accidentId.
		w.setAccidentId(accidentId);

		return w;
	}

	private Ambulance buildAmbulance() {
		// Create entity object
		Ambulance x = new Ambulance();
		x.setCompany(ambulanceCompInput.getText().toString());
		x.setPhone(ambulancePhoneInput.getText().toString());
		// Company and phone are stored as raw text.
		x.setAccidentId(accidentId);

		return x;
	}

	private FireDepartment buildFireDept() {
		// Create entity object
		FireDepartment w = new FireDepartment();
		w.setName(fireDeptInput.getText().toString());
		w.setPhone(fireDeptPhoneInput.getText().toString());
		// Attaches the fire department to the current accident; no separate record id is set.
		w.setAccidentId(accidentId);

		return w;
	}
}
