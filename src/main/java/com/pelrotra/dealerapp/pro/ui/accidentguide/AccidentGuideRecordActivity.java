/*
 * Acts as the hub for one accident report, with buttons for witnesses, other drivers, emergency
 * personnel and notes, plus emailing the report. Each child screen is opened with request code 100
 * and gets the current accidentId. A child that returns RESULT_OK sends an id back, and that id
 * replaces the field, so a report created in one child screen is passed on to the next one opened.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

public class AccidentGuideRecordActivity extends SherlockActivity{
	Context context;
	Button witnessButton;
	Button otherPartyButton;
	Button emergencyButton;
	Button notesButton;
	Button emailButton;
	long accidentId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accident_guide_record);
		context = this;
		// -1 when the launcher had no report for today; child screens can then create one and
		// report its id back.
		accidentId = getIntent().getLongExtra("accidentId", -1);
		
		witnessButton = (Button)findViewById(R.id.AccidentGuideRecordWitnessBtn);
		otherPartyButton = (Button)findViewById(R.id.AccidentGuideRecordOtherPartyBtn);
		emergencyButton = (Button)findViewById(R.id.AccidentGuideRecordEmergencyPersonelBtn);
		notesButton = (Button)findViewById(R.id.AccidentGuideRecordNotesBtn);
		emailButton = (Button) findViewById(R.id.AccidentGuideRecordEmailBtn);
		
		witnessButton.setOnClickListener(new WitnessClickListener(this));
		
		otherPartyButton.setOnClickListener(new OtherDriverClickListener(this));
		
		emergencyButton.setOnClickListener(new EmergencyPersClickListener(this));
		
		notesButton.setOnClickListener(new NotesClickListener(this));
		emailButton.setOnClickListener(new EmailClickListener(this));	
		
		ActionBar actionBar= getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg_temp));
        // The logo is read from the app's private file area, from a file named after the selected
        // dealer index.
        actionBar.setLogo(Drawable.createFromPath(getFileStreamPath("icon" + DealerHelper.getSelectedIndex(this) + ".png").toString()));
        // The title shows the id from the launching intent as text and is not updated when
        // onActivityResult changes accidentId.
        actionBar.setTitle(getIntent().getLongExtra("accidentId", -1) + "");
        actionBar.setDisplayHomeAsUpEnabled(false);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// All child screens share request code 100, so any of them returning RESULT_OK updates the
		// id; data must be non-null in that case.
		case 100:
			if(resultCode == RESULT_OK)
				accidentId =  data.getLongExtra("accidentId", -1);
			break;
		}
	}
	

}
