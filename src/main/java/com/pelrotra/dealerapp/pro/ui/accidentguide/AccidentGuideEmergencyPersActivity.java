/*
 * Shows the police, ambulance and fire department details stored for one accident and opens
 * AccidentGuideFormActivity to edit each group. The accident id comes in as an intent extra, and
 * the three models are loaded from AccidentReportManager by populateDetails. All three edit
 * methods send the current values as extras with request code 100. When the form returns
 * RESULT_OK, onActivityResult takes the accident id it sends back and reloads. Pressing back
 * returns the current accident id to the caller as the activity's result.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;
import com.pelrotra.dealerapp.pro.logic.models.Ambulance;
import com.pelrotra.dealerapp.pro.logic.models.FireDepartment;
import com.pelrotra.dealerapp.pro.logic.models.PoliceInfo;

public class AccidentGuideEmergencyPersActivity extends Activity {

	AccidentReportManager repository;
	/**
	 * -1 means no accident id was supplied.
	 */
	long accidentId;

	LinearLayout policeInfoLayout;
	LinearLayout ambulanceInfoLayout;
	LinearLayout fireDeptInfoLayout;

	TextView policeDeptText;
	TextView officerNameText;
	TextView badgeNumText;
	TextView reportNumText;
	TextView ambulanceCompText;
	TextView ambulancePhoneText;
	TextView fireDeptText;
	TextView firePhoneText;

	Context context;

	/**
	 * These three are set only by populateDetails when accidentId is zero or more; the edit
	 * methods read them directly.
	 */
	PoliceInfo policeInfo;
	Ambulance ambulanceInfo;
	FireDepartment fireDeptInfo;


	// Open the form to edit the police officer details
	static void editPoliceInfo(AccidentGuideEmergencyPersActivity activity) {
		// The form uses isEdit and witnessType to choose which fields to show and fill from these
		// extras.
		Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
		intent.putExtra("isEdit", true);
		intent.putExtra("witnessType", "policeOfficer");
		intent.putExtra("policeDept", activity.policeInfo.getDepartment());
		intent.putExtra("officerName", activity.policeInfo.getOfficerName());
		intent.putExtra("badgeNum", activity.policeInfo.getBadgeNumber());
		intent.putExtra("reportNum", activity.policeInfo.getReportNum());
		// Sent so the form can attach the edited record to this accident and send the id back.
		intent.putExtra("accidentId", activity.accidentId);
		// Request code 100 is the only one onActivityResult handles; all three edit forms share
		// it.
		activity.startActivityForResult(intent, 100);
	}

	// Open the form to edit the ambulance details
	static void editAmbulance(AccidentGuideEmergencyPersActivity activity) {
		Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
		intent.putExtra("isEdit", true);
		intent.putExtra("witnessType", "ambulance");
		intent.putExtra("ambulanceComp", activity.ambulanceInfo.getCompany());
		intent.putExtra("ambulancePhone", activity.ambulanceInfo.getPhone());
		intent.putExtra("accidentId", activity.accidentId);
		// Same round trip as editPoliceInfo, but only the company and phone are prefilled.
		activity.startActivityForResult(intent, 100);
	}

	// Open the form to edit the fire department details
	static void editFireDept(AccidentGuideEmergencyPersActivity activity) {
		Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
		intent.putExtra("isEdit", true);
		intent.putExtra("witnessType", "fireDept");
		intent.putExtra("fireDept", activity.fireDeptInfo.getName());
		intent.putExtra("fireDeptPhone", activity.fireDeptInfo.getPhone());
		intent.putExtra("accidentId", activity.accidentId);
		// Fire department edits also come back under request code 100.
		activity.startActivityForResult(intent, 100);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_accident_guide_emergency_pers);
		// Kept so the static edit methods can build intents from the activity.
		context = this;

		// Defaults to -1 when the caller passes no id, so populateDetails skips loading.
		accidentId = getIntent().getLongExtra("accidentId", -1);

		// Built before populateDetails, which queries it.
		repository = new AccidentReportManager(this);

		// Get input viewgroups elements
		policeInfoLayout = (LinearLayout) findViewById(R.id.proAccidentGuideEmergPersPoliceInfo);
		ambulanceInfoLayout = (LinearLayout) findViewById(R.id.proAccidentGuideEmergPersAmbulanceInfo);
		fireDeptInfoLayout = (LinearLayout) findViewById(R.id.proAccidentGuideEmergPersFireDeptInfo);
		// Get input elements
		policeDeptText = (TextView) findViewById(R.id.proAccidentGuideEmergPersPoliceDeptName);
		officerNameText = (TextView) findViewById(R.id.proAccidentGuideEmergPersOfficerName);
		badgeNumText = (TextView) findViewById(R.id.proAccidentGuideEmergPersBadgeNum);
		reportNumText = (TextView) findViewById(R.id.proAccidentGuideEmergPersReportNum);
		ambulanceCompText = (TextView) findViewById(R.id.proAccidentGuideEmergPersAmbulanceComp);
		ambulancePhoneText = (TextView) findViewById(R.id.proAccidentGuideEmergPersAmbulancePhone);
		fireDeptText = (TextView) findViewById(R.id.proAccidentGuideEmergPersFireDept);
		firePhoneText = (TextView) findViewById(R.id.proAccidentGuideEmergPersFirePhone);

		// Click listeners
		policeInfoLayout.setOnClickListener(new PoliceOfficerClickListener(this));
		ambulanceInfoLayout.setOnClickListener(new AmbulanceClickListener(this));
		fireDeptInfoLayout.setOnClickListener(new FireDeptClickListener(this));

		// Runs last, once every TextView it fills has been found.
		populateDetails();
	}

	private void populateDetails() {
		// With a negative id the models stay unloaded and the text views keep their layout
		// contents.
		if(accidentId >= 0) {
			policeInfo = repository.getPoliceOfficer(accidentId);
			ambulanceInfo = repository.getAmbulance(accidentId);
			fireDeptInfo = repository.getFireDepartment(accidentId);

			// Fills the views straight from the loaded models, so the repository must return an
			// object for each of the three kinds.
			policeDeptText.setText(policeInfo.getDepartment());
			officerNameText.setText(policeInfo.getOfficerName());
			badgeNumText.setText(policeInfo.getBadgeNumber());
			reportNumText.setText(policeInfo.getReportNum());
			ambulanceCompText.setText(ambulanceInfo.getCompany());
			ambulancePhoneText.setText(ambulanceInfo.getPhone());
			fireDeptText.setText(fireDeptInfo.getName());
			firePhoneText.setText(fireDeptInfo.getPhone());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		switch(requestCode) {
			case 100:
				if(resultCode == RESULT_OK) {
					// Takes the id the form sends back, which a save may have changed, before
					// reloading every field.
					accidentId = intent.getLongExtra("accidentId", -1);

					populateDetails();
				}
				// Results with other request codes, or without RESULT_OK, change nothing.
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Passes the current id back so the caller learns of an id created through the form.
			Intent intent = new Intent();
			intent.putExtra("accidentId", accidentId);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Called after finish as well, so other keys keep their normal handling.
		return super.onKeyDown(keyCode, event);
	}
}
