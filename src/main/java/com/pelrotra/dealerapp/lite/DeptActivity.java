/*
 * Departments tab. It sets the shared background bitmap, fills deptNames with the names of the
 * departments from DepartmentStore, and shows them in a single-choice list without dividers. Item
 * taps go to a DeptItemClickListener built with this activity. The names must be loaded before the
 * adapter is created, because the adapter is given this same list.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.Department;

import java.util.ArrayList;

public class DeptActivity extends Activity {

	/**
	 * Filled in store order; a list index matches the department's position in the loaded list,
	 * and duplicate names are kept.
	 */
	final ArrayList deptNames = new ArrayList();
	Context context;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lite_dept_tab);
		context = this;

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutDeptBg);
		layout.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));

		// Initialize the array with the append values
		loadDepartments();

		// The adapter gets deptNames itself, so it shows whatever loadDepartments added just
		// above.
		ListView listview = (ListView) findViewById(R.id.listViewDept);
		listview.setAdapter(new DeptListAdapterWithoutSelection(this, this, deptNames));

		listview.setClickable(true);
		listview.setDivider(null);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setOnItemClickListener(new DeptItemClickListener(this));

	}

	private void loadDepartments() {
		// The unchecked cast assumes the store returns an ArrayList of Department; an empty result
		// leaves the list empty.
		ArrayList<Department> deps = (ArrayList<Department>) DepartmentStore.loadDepartments(context);
		
		for(int i=0; i<deps.size(); i++)
			deptNames.add(deps.get(i).name);
	}
}
