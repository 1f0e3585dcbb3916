/*
 * Shows one service request passed as the serviceHistory extra: its type, requested date/time,
 * comments and a status read from the flag, where only "true" in any case counts as completed. The
 * toggle button's label offers the opposite state, and ServiceHistoryToggleClickListener handles
 * the tap.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;
import com.pelrotra.dealerapp.pro.logic.models.ServiceHistory;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;

/**
 * Shows one service request of the history and lets the user mark it completed or not.
 */
public class ServiceHistoryDetailActivity extends SherlockActivity {

	ServiceHistoryDatabase database;
	ServiceHistory serviceHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_service_history_detail_activity);
		ActionBarHelper.initActionBar(this, true, "Service History");

		database = new ServiceHistoryDatabase(this);
		// The extras must be present and hold a ServiceHistory under this key, since
		// getExtras().get is cast without a check.
		serviceHistory = (ServiceHistory) getIntent().getExtras().get("serviceHistory");

		((TextView) findViewById(R.id.serviceHistoryDetailServiceType)).setText(serviceHistory.getServiceType());
		((TextView) findViewById(R.id.serviceHistoryDetailRequestedDateTime)).setText(serviceHistory.getRequestedDateTime());
		((TextView) findViewById(R.id.serviceHistoryDetailComments)).setText(serviceHistory.getComments());

		boolean completed = "true".equalsIgnoreCase(serviceHistory.getFlag());
		((TextView) findViewById(R.id.serviceHistoryDetailStatus)).setText(completed ? "Completed" : "Not Completed");
		Button toggleButton = (Button) findViewById(R.id.serviceHistoryDetailToggleButton);
		toggleButton.setText(completed ? "Mark as Not Completed" : "Mark as Completed");
		toggleButton.setOnClickListener(new ServiceHistoryToggleClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
