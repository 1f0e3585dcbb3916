/*
 * Shows the accident guide home screen: one button opens today's accident record, another opens
 * roadside assistance, and a list holds one button per past report date. onCreate binds the views
 * and listeners. refreshHistory and updateEditLabel run again in every onResume, so reports
 * created in child screens appear when the user comes back. The accidents field keeps the last
 * loaded list of dates, and its size is also the number of history buttons already added.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccidentGuideMainActivity extends Activity {
	Button accidentButtons;
	Button recordAccidentButton;
	Context context;
	LinearLayout historyLayout;
	AccidentReportManager accidentManager;
	List accidents;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accident_guide_main);
		context = this;
		accidentManager = new AccidentReportManager(context);
		
		// accidentButtons is bound to the record-accident button and recordAccidentButton to the
		// roadside assistance button; the listeners attached below follow these bound views, not
		// the field names.
		accidentButtons = (Button)findViewById(R.id.AccidentGuideMainRecordAccidentBtn);
		recordAccidentButton = (Button)findViewById(R.id.AccidentGuideMainRoadsideAssistanceBtn);
		historyLayout = (LinearLayout)findViewById(R.id.accidentGuideMainHistoryLayout);
		
		refreshHistory();
		accidentButtons.setOnClickListener(new RecordAccidentClickListener(this));
		recordAccidentButton.setOnClickListener(new RoadsideAssistanceClickListener(this));
		updateEditLabel();
		historyLayout.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));
	}
	
	// Adds a button only for each report date not already shown
	private void refreshHistory() {
		int oldLength = 0;
		if(accidents != null) {
			oldLength = accidents.size();
		}

		accidents = accidentManager.getReportDates();
		List historyButtons = new ArrayList();
		Button button;
		// The loop starts at the previous list size. For example, the first call sees 3 dates and
		// adds buttons 0 to 2; a later call with 4 dates adds only index 3, and a call that still
		// sees 3 dates adds nothing.
		for(int i = oldLength; accidents != null && i < accidents.size(); i++) {
			// The pattern gives the full month name, a two-digit day and a four-digit year in the
			// device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault());
			button = new Button(context);
			button.setText(sdf.format((Date)accidents.get(i)));
			// The tag is the position in the report-date list; HistoryItemClickListener reads it
			// back as an Integer and passes it to getReportId.
			button.setTag(i);
			button.setOnClickListener(new HistoryItemClickListener(this));
			historyLayout.addView(button);
			historyButtons.add(button);
		}
	}
	
	private void updateEditLabel() {
		// A non-negative id means a report already exists for today, so the record button edits
		// that report instead of starting a new one.
		if(accidentManager.findReportIdForToday() >= 0) {
			accidentButtons.setText("Edit Accident Info");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so at launch refreshHistory runs a second time;
		// that call adds no buttons unless the date count has grown.
		refreshHistory();
		updateEditLabel();
	}

}
