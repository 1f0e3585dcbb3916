/*
 * Second step of the service guide: shows the service types of the chosen department as a
 * multiple-choice list, with Cancel and Next in a custom action bar. The first department whose
 * type is "service" becomes the chosen one. Its comma-separated serviceTypes string becomes the
 * list rows, and that row list is shared with ServiceItemClickListener.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduleServiceGuideStep2 extends SherlockActivity {

	ArrayList items;
	Context context;

	/**
	 * The context field is set here so it can be passed to DepartmentStore during onCreate.
	 */
	public ScheduleServiceGuideStep2() {
		items = new ArrayList();
		context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.trackScreen(this, "Service Guide Step 2");

		setContentView(R.layout.schedule_service_guide2);

		Context themedContext = getSupportActionBar().getThemedContext();
		LayoutInflater inflater = (LayoutInflater) themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionbarCustomView = inflater.inflate(R.layout.actionbar_custom_view_next_cancel, null);
		actionbarCustomView.findViewById(R.id.actionbar_cancel).setOnClickListener(new ServiceGuideStep2HomeClickListener(this));
		actionbarCustomView.findViewById(R.id.actionbar_next).setOnClickListener(new ServiceGuideStep2NextClickListener(this));
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg_temp));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(actionbarCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));


		List<Department> departments = DepartmentStore.loadDepartments(context);
		// Saves the index of the first "service" department only; if none matches, whatever index
		// was saved before is read back below.
		for (int i = 0; departments.size() > i; i++) {
			if (departments.get(i).type.equals("service")) {
				DepartmentStore.saveChosenDepartment(this, i);
				break;
			}
		}

		// Splitting "Oil,Tires,Brakes" gives three rows; spaces around commas are kept, and
		// trailing empty entries are dropped by String.split.
		String[] options = departments.get(DepartmentStore.loadChosenIndex(context)).serviceTypes.split("[,]");

		ArrayList chosenOptions = new ArrayList();

		Collections.addAll(chosenOptions, options);

		ListView listView = (ListView) findViewById(R.id.ScheduleServiceGuide2ListView);
		// The framework checkbox row layout shows a tick per item, and CHOICE_MODE_MULTIPLE lets
		// the list track every checked row.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
				android.R.id.text1, chosenOptions);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(adapter);
		// The listener receives the same list the adapter shows, so a clicked position matches its
		// service-type text.
		listView.setOnItemClickListener(new ServiceItemClickListener(this, chosenOptions));
	}

}
