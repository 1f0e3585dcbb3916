/*
 * Lists either the witnesses or the other drivers of one accident report, chosen by the
 * "witnessType" extra. The list reloads from AccidentReportManager in refreshList. Tapping a row
 * opens the form pre-filled for editing, and the add button opens an empty form. Witness forms use
 * request code 100 and other-driver forms use 101. onActivityResult maps each code back to its
 * party type and reloads. Pressing back returns the current accidentId to the caller.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;
import com.pelrotra.dealerapp.pro.logic.adapters.WitnessAdapter;
import com.pelrotra.dealerapp.pro.logic.adapters.WitnessListAdapter;
import com.pelrotra.dealerapp.pro.logic.models.OtherDriver;
import com.pelrotra.dealerapp.pro.logic.models.Witness;

import java.util.List;

public class AccidentGuideWitnessActivity extends Activity {
	AccidentReportManager accidentManager;
	Button addButton;
	ListView listView;
	Context context;
	WitnessListAdapter witnessAdapter;
	WitnessAdapter otherDriverAdapter;
	PartyType partyType;
	long accidentId;
	List witnesses;
	List otherDrivers;
	
	/**
	 * The position must index the witnesses list loaded by refreshList, because the list view's
	 * adapter was built from that same list. Every field of the chosen witness is copied into
	 * extras so the form opens pre-filled with isEdit set.
	 */
	static void editWitness(AccidentGuideWitnessActivity activity, int position) {
		Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
		intent.putExtra("isEdit", true);
		intent.putExtra("witnessType", "witness");
		intent.putExtra("witnessId", ((Witness)activity.witnesses.get(position)).getId());
		intent.putExtra("name", ((Witness)activity.witnesses.get(position)).getName());
		intent.putExtra("address", ((Witness)activity.witnesses.get(position)).getAddress());
		intent.putExtra("phone", ((Witness)activity.witnesses.get(position)).getPhone());
		intent.putExtra("email", ((Witness)activity.witnesses.get(position)).getEmail());
		// The report id travels with the form so the saved party is attached to this report, and
		// the form sends an id back in its result.
		intent.putExtra("accidentId", activity.accidentId);
		activity.startActivityForResult(intent, 100);
	}
	
	/**
	 * Builds the other-driver edit form the same way, adding the vehicle, licence and insurance
	 * fields, and uses request code 101 so onActivityResult reloads the driver list.
	 */
	static void editOtherDriver(AccidentGuideWitnessActivity activity, int position) {
		Intent intent = new Intent(activity.context, AccidentGuideFormActivity.class);
		intent.putExtra("isEdit", true);
		intent.putExtra("witnessType", "otherDriver");
		intent.putExtra("witnessId", ((OtherDriver)activity.otherDrivers.get(position)).getId());
		intent.putExtra("name", ((OtherDriver)activity.otherDrivers.get(position)).getName());
		intent.putExtra("address", ((OtherDriver)activity.otherDrivers.get(position)).getAddress());
		intent.putExtra("phone", ((OtherDriver)activity.otherDrivers.get(position)).getPhone());
		intent.putExtra("email", ((OtherDriver)activity.otherDrivers.get(position)).getEmail());
		intent.putExtra("year", ((OtherDriver)activity.otherDrivers.get(position)).getYear());
		intent.putExtra("make", ((OtherDriver)activity.otherDrivers.get(position)).getMake());
		intent.putExtra("model", ((OtherDriver)activity.otherDrivers.get(position)).getModel());
		intent.putExtra("licNumber", ((OtherDriver)activity.otherDrivers.get(position)).getLicenseNumber());
		intent.putExtra("licPlate", ((OtherDriver)activity.otherDrivers.get(position)).getLicensePlate());
		intent.putExtra("insName", ((OtherDriver)activity.otherDrivers.get(position)).getInsuranceName());
		intent.putExtra("policyNum", ((OtherDriver)activity.otherDrivers.get(position)).getPolicyNumber());
		intent.putExtra("insPhone", ((OtherDriver)activity.otherDrivers.get(position)).getInsurancePhone());
		intent.putExtra("accidentId", activity.accidentId);
		activity.startActivityForResult(intent, 101);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_accident_guide_witness_activity);
		context = this;
		accidentId = getIntent().getLongExtra("accidentId", -1);
		accidentManager = new AccidentReportManager(this);
		
		
		// The "witnessType" extra must be present, because equalsIgnoreCase is called on it
		// directly. Any value other than "witness" or "otherDriver" leaves partyType null, and
		// refreshList then sets no adapter.
		if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("witness")) {
			partyType = PartyType.WITNESS;
		} else if (getIntent().getStringExtra("witnessType").equalsIgnoreCase("otherDriver")) {
			partyType = PartyType.OTHER_DRIVER;
		}
		
		listView = (ListView) findViewById(R.id.proAccidentGuideWitnessListView);
		addButton = (Button)findViewById(R.id.proAccidentGuideWitnessAddBtn);
		
		addButton.setOnClickListener(new AddWitnessClickListener(this));
		
		listView.setOnItemClickListener(new WitnessItemClickListener(this));

		refreshList();
	}
	
	/**
	 * The list is reloaded from the manager and a new adapter is built each time, so rows always
	 * match the stored data for the current accidentId.
	 */
	private void refreshList() {
		if(partyType == PartyType.WITNESS) {
			witnesses = accidentManager.getWitnesses(
					accidentId);
			witnessAdapter = new WitnessListAdapter(this, witnesses);
			listView.setAdapter(witnessAdapter);
		} else if (partyType == PartyType.OTHER_DRIVER) {
			otherDrivers = accidentManager.getOtherDrivers(
					accidentId);
			otherDriverAdapter = new WitnessAdapter(this, otherDrivers);
			listView.setAdapter(otherDriverAdapter);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// The form's returned id replaces accidentId before reloading, so a report created while
		// saving the first party is used from then on.
		case 100:
			if(resultCode == RESULT_OK) {
				accidentId = data.getLongExtra("accidentId", -1);
				partyType = PartyType.WITNESS;
				refreshList();
			}
			break;
		case 101:
			if(resultCode == RESULT_OK) {
				accidentId = data.getLongExtra("accidentId", -1);
				partyType = PartyType.OTHER_DRIVER;
				refreshList();
			}
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the current id goes to the caller as RESULT_OK; AccidentGuideRecordActivity
		// stores it under request code 100.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent();
        	intent.putExtra("accidentId", accidentId);
        	setResult(RESULT_OK, intent);
        	this.finish();
        	
        }
		return super.onKeyDown(keyCode, event);
	}
}
