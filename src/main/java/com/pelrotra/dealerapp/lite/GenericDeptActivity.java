/*
 * Detail screen for the department chosen earlier through DepartmentStore. It fills a header with
 * the name and hours, a call cell showing the phone number, and a message cell labelled from
 * messageLabel or, when that is empty, from the department type. Up to three link cells are shown,
 * each only when its link text is not empty. Cell backgrounds combine colour prefixes with the
 * dealer's theme suffix. callNumber and sendQuote read the dept field set in onCreate, and onClick
 * closes the screen.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Department;

public class GenericDeptActivity extends Activity implements View.OnClickListener {

	Context context;
	/**
	 * Set in onCreate and read later by callNumber and sendQuote, so those must only run after
	 * onCreate.
	 */
	Department dept = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		DealerSettings dealer = DealerHelper.getSelectedDealer(context);
		// The department is read below without null checks: it must be non-null, and messageLabel,
		// type and link1 to link3 must be non-null strings.
		dept = DepartmentStore.loadChosenDepartment(context);
		
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lite_generic_dept_layout);

		// Close
		Button button = (Button) findViewById(R.id.btn_generic_dept_back);
		button.setOnClickListener(new CloseClickListener(this));

		AutoResizeTextView h = (AutoResizeTextView) findViewById(R.id.textViewDeptHeader);
		// Here the size is set before setText; on API 14 and below the layout's size is kept.
		if(Build.VERSION.SDK_INT > 14)
			h.setTextSize(14.0f);
		TextView sub = (TextView) findViewById(R.id.textViewDeptHours);
		h.setText(dept.name);
		sub.setText(dept.hours);

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutGenericDeptBg);
		layout.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));

		// call department button
		RelativeLayout layoutRelativeLayout100 = (RelativeLayout) findViewById(R.id.RelativeLayoutGenDeptCall);
		String menuID = dealer.themeSuffix;
		layoutRelativeLayout100.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_green_"
				+ menuID)); // apply saved background image
		TextView phoneNumberTxt = (TextView) findViewById(R.id.TextViewDeptCall2);
		phoneNumberTxt.setText(dept.phone);
		layoutRelativeLayout100.setOnClickListener(new CallClickListener(this));

		// message department button
		RelativeLayout layoutRelativeLayout101 = (RelativeLayout) findViewById(R.id.RelativeLayoutGenDeptMessage);
		layoutRelativeLayout101.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_"
				+ menuID)); // apply saved background image

		TextView messagePeopleTxt = (TextView) findViewById(R.id.TextViewDeptMsg2);

		// An empty label falls back by type, ignoring case, so "SALES" gives "Get a Quote". Any
		// other type leaves the layout's default text.
		if (dept.messageLabel.length() == 0) {
			// not present, so let's translate the message
			if (dept.type.equalsIgnoreCase("sales"))
				messagePeopleTxt.setText("Get a Quote");
			else if (dept.type.equalsIgnoreCase("service"))
				messagePeopleTxt.setText("Schedule Appointment");
			else if (dept.type.equalsIgnoreCase("parts"))
				messagePeopleTxt.setText("Order a Part");
		} else {
			// have a custom value, so let's use it
			messagePeopleTxt.setText(dept.messageLabel);
		}

		layoutRelativeLayout101.setOnClickListener(new WebsiteOrMailClickListener(this));

		RelativeLayout layoutRelativeLayout102 = (RelativeLayout) findViewById(R.id.RelativeLayoutGenDeptLink1Button);
		RelativeLayout layoutRelativeLayout103 = (RelativeLayout) findViewById(R.id.RelativeLayoutGenDeptLink2Button);
		RelativeLayout layoutRelativeLayout104 = (RelativeLayout) findViewById(R.id.RelativeLayoutGenDeptLink3Button);

		// setup the visibility now, and then toggle on below...
		layoutRelativeLayout102.setVisibility(LinearLayout.GONE);
		layoutRelativeLayout103.setVisibility(LinearLayout.GONE);
		layoutRelativeLayout104.setVisibility(LinearLayout.GONE);

		// setup the one link
		if (dept.link1.length() != 0) {
			layoutRelativeLayout102.setVisibility(LinearLayout.VISIBLE);

			// Colours alternate: link 1 and link 3 use grey, link 2 uses blue.
			layoutRelativeLayout102
					.setBackgroundResource(ResourceIdMap.getResourceId(this,
							"custom_cell_bg_grey_" + menuID)); // apply saved background image

			TextView linkHeader = (TextView) findViewById(R.id.TextViewDeptLink1Header);
			// Header and body both show the same link string.
			linkHeader.setText(dept.link1);
			TextView linkBody = (TextView) findViewById(R.id.TextViewDeptLink1Body);
			linkBody.setText(dept.link1);
			layoutRelativeLayout102.setOnClickListener(new WebsiteClickListener(this));
		}

		// setup the second link
		if (dept.link2.length() != 0) {
			layoutRelativeLayout103.setVisibility(LinearLayout.VISIBLE);
			layoutRelativeLayout103
					.setBackgroundResource(ResourceIdMap.getResourceId(this,
							"custom_cell_bg_blue_" + menuID)); // apply saved background image

			TextView linkHeader = (TextView) findViewById(R.id.TextViewDeptLink2Header);
			linkHeader.setText(dept.link2);
			TextView linkBody = (TextView) findViewById(R.id.TextViewDeptLink2Body);
			linkBody.setText(dept.link2);
			layoutRelativeLayout103.setOnClickListener(new SecondaryWebsiteClickListener(this));
		}

		// setup the third link
		if (dept.link3.length() != 0) {
			layoutRelativeLayout104.setVisibility(LinearLayout.VISIBLE);
			layoutRelativeLayout104
					.setBackgroundResource(ResourceIdMap.getResourceId(this,
							"custom_cell_bg_grey_" + menuID)); // apply saved background image

			TextView linkHeader = (TextView) findViewById(R.id.TextViewDeptLink3Header);
			linkHeader.setText(dept.link3);
			TextView linkBody = (TextView) findViewById(R.id.TextViewDeptLink3Body);
			linkBody.setText(dept.link3);
			layoutRelativeLayout104.setOnClickListener(new TertiaryWebsiteClickListener(this));
		}
	}

	public void callNumber(View v) {

		// Dials the department's own phone number, not the dealer's.
		AlertHelper.call(context, dept.phone);
	}

	public void sendQuote(View v) {
		if (dept.url.contains("http")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(dept.url));
			startActivity(intent);
		} else if (dept.type.contentEquals("sales")) {
			startActivity(new Intent(this, MailingForm.class));
		}
	}

	@Override
	public void onClick(View v) {
		// Finishing returns to the previous activity on the back stack.
		finish();
	}
}
