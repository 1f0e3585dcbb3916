/*
 * Lists service advisors from the dealer data and hands a tapped one to AdvisorClickListener. The
 * screen is tracked for analytics and a dealer background bitmap is drawn behind the list.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.adapters.ScheduleServiceGuideAdvisorAdapter;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.List;

public class ScheduleServiceGuideServiceAdvisor extends SherlockActivity {
	LinearLayout background;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.schedule_service_service_advisor);
		context = ScheduleServiceGuideServiceAdvisor.this;
		AnalyticsHelper.trackScreen(this, "Service Advisor Selector");

		// The window background is removed; the bitmap set on the LinearLayout below is drawn
		// instead.
		getWindow().setBackgroundDrawable(null);
		background = (LinearLayout) findViewById(R.id.ServiceAdvisorBackground);
		final ListView listview = (ListView) findViewById(R.id.ServiceAdvisorListView);
		// The same list is given to the adapter and the click listener, so a clicked position
		// indexes the advisor shown in that row.
		List advisors = DealerHelper.getAllCategoryOptions(context);
		final ScheduleServiceGuideAdvisorAdapter serviceAdvisorListAdapter = new ScheduleServiceGuideAdvisorAdapter(this,
				advisors);
		// Rows do not take focus, so taps reach the list's item click listener; single choice mode
		// keeps at most one row checked.
		listview.setItemsCanFocus(false);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setAdapter(serviceAdvisorListAdapter);
		listview.setOnItemClickListener(new AdvisorClickListener(this, advisors));
		background.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));

		ActionBarHelper.initActionBar(this, false, "Service Advisors");

		super.onCreate(savedInstanceState);
	}
}
