/*
 * Shows a title-less screen with a date picker and a time picker over the shared app background.
 * The Cancel button goes to DateTimeCancelClickListener, and the Send button goes to
 * DateTimeConfirmClickListener, which receives both pickers along with the activity.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;

public class DateTimeSelectorActivity extends Activity {

	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws if it is called
		// after the content is set.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shared_date_selector);
		context = this;

		LinearLayout mScreenLayout = (LinearLayout) this.findViewById(R.id.LinearLayoutDateBackGround);

		// Uses the same shared background bitmap loader as the other screens.
		Bitmap bitmap = ResourceIdMap.loadBackgroundBitmap(this);
		Drawable pic = new BitmapDrawable(getResources(), bitmap);
		mScreenLayout.setBackground(pic);

		DatePicker datePicker = (DatePicker) findViewById(R.id.DatePicker01);
		TimePicker timePicker = (TimePicker) findViewById(R.id.TimePicker01);

		timePicker.is24HourView();

		Button cancel = (Button) findViewById(R.id.ButtonDateCancel);
		cancel.setOnClickListener(new DateTimeCancelClickListener(this));

		Button send = (Button) findViewById(R.id.ButtonDateSend);
		send.setOnClickListener(new DateTimeConfirmClickListener(this, datePicker, timePicker));

	}
}
