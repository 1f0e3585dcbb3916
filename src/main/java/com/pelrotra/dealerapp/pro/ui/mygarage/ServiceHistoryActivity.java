/*
 * Shows one garage vehicle's service history, read from ServiceHistoryDatabase by the
 * customerVehicleId extra. When launched with fromMailActivity, onCreate first stores a new,
 * not-completed entry built from the service_type, requested_datetime and comments extras.
 * onResume then reloads the list each time the screen returns, so changes made on other screens
 * appear. Drop-off entries show services, date and a Drop Off status; other entries show service
 * type, requested date/time and whether the flag marks them completed.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;
import com.pelrotra.dealerapp.pro.logic.models.ServiceHistory;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;

import java.util.ArrayList;

/**
 * Lists the service history of one vehicle. Opened after a service request, it first stores the
 * request from the intent.
 */
public class ServiceHistoryActivity extends SherlockActivity {

	static ServiceHistory selectedServiceHistory;

	Context context = this;
	ArrayList serviceHistories = new ArrayList();
	String vehicleName;
	long customerVehicleId;
	LinearLayout historyList;
	TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_service_history_activity);
		ActionBarHelper.initActionBar(this, true, "Service History");

		// Defaults to 0 when the extra is missing.
		customerVehicleId = getIntent().getLongExtra("customerVehicleId", 0);
		vehicleName = getIntent().getStringExtra("vehicleName");
		historyList = (LinearLayout) findViewById(R.id.serviceHistoryList);
		emptyText = (TextView) findViewById(R.id.serviceHistoryEmptyText);

		// The savedInstanceState check keeps a recreated activity, such as after rotation, from
		// storing the same request twice.
		if (savedInstanceState == null && getIntent().getBooleanExtra("fromMailActivity", false)) {
			ServiceHistory request = new ServiceHistory();
			request.setCustomerVehicleId(customerVehicleId);
			request.setServiceType(getIntent().getStringExtra("service_type"));
			request.setRequestedDateTime(getIntent().getStringExtra("requested_datetime"));
			// The flag is stored as text; the list and the detail screen count only "true", in any
			// case, as completed.
			request.setFlag("false");
			request.setComments(getIntent().getStringExtra("comments"));
			ServiceHistoryDatabase database = new ServiceHistoryDatabase(context);
			database.open();
			database.addServiceHistory(request);
			database.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showHistory();
	}

	void showHistory() {
		ServiceHistoryDatabase database = new ServiceHistoryDatabase(context);
		database.open();
		serviceHistories = database.getByHistoryId(customerVehicleId);
		database.close();

		// Rows are cleared before rebuilding, because onResume runs on every return and would
		// otherwise add duplicates.
		historyList.removeAllViews();
		emptyText.setVisibility(serviceHistories.size() == 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < serviceHistories.size(); i++) {
			ServiceHistory history = (ServiceHistory) serviceHistories.get(i);
			LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.pro_service_history_list_item, historyList, false);
			// The row's id is its index in serviceHistories, and the row itself is handed to
			// ServiceHistoryClickListener2.
			row.setId(i);
			if ("true".equalsIgnoreCase(history.getIsDropOff())) {
				((TextView) row.findViewById(R.id.serviceHistoryItemServices)).setText(history.getServices());
				((TextView) row.findViewById(R.id.serviceHistoryItemDate)).setText(history.getDate());
				((TextView) row.findViewById(R.id.serviceHistoryItemStatus)).setText("Drop Off");
			} else {
				((TextView) row.findViewById(R.id.serviceHistoryItemServices)).setText(history.getServiceType());
				((TextView) row.findViewById(R.id.serviceHistoryItemDate)).setText(history.getRequestedDateTime());
				((TextView) row.findViewById(R.id.serviceHistoryItemStatus))
						.setText("true".equalsIgnoreCase(history.getFlag()) ? "Completed" : "Not Completed");
			}
			row.setOnClickListener(new ServiceHistoryClickListener2(this, row));
			historyList.addView(row);
		}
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
