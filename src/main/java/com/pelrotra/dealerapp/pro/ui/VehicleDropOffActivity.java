/*
 * Shows one vehicle's service drop-off: its status, progress steps, service items and a chat with
 * the dealer. onCreate resolves the vehicle from the intent or the last chosen vehicle, binds the
 * views and starts FetchDataTask in the background. onRefresh starts it again, and so does
 * startUpdateTask. updateStatusViews, populateServiceItems and updateChat all read the
 * shared dropOff field, so it must be set before any of them is called. The isPending and
 * isFinished flags carry state from the status mapping to the options menu and the message entry
 * bar. The broadcast receiver is live only between onResume and onPause.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.MyWidgetProvider;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.adapters.ChatListAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DropOffDetails;
import com.pelrotra.dealerapp.pro.logic.models.DropOffStatus;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.NetworkCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VehicleDropOffActivity extends SherlockActivity implements NetworkCallback {
	/**
	 * Step numbers passed to highlightStep. STEP_TWO and STEP_THREE are package-visible, while
	 * STEP_ONE is private.
	 */
	private static int STEP_ONE = 1;
	static int STEP_TWO = 2, STEP_THREE = 3;
	TextView loanerLabel, notesText;
	ListView chatList;
	ChatListAdapter chatAdapter;
	Button cancelButton;
	ImageButton sendButton;
	EditText messageEdit;
	VehicleDatabase database;
	Vehicle vehicle;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Context context;
	ActionBar actionBar;
	MediaPlayer player;

	/**
	 * Normally the vehicle's date-modified value as text, but onCreate replaces it with the
	 * intent's "vehicleDropOffId" extra for history views.
	 */
	String vehicleDropOffId;
	/**
	 * The number of messages already shown. Zero means nothing has loaded yet, so the first load
	 * does not play the received sound.
	 */
	int lastMessageCount;
	int retryCount;
	boolean chatVisible = false;
	/**
	 * isFinished forces the message entry bar visible at the end of updateStatusViews. isPending
	 * decides whether the calendar menu item survives onPrepareOptionsMenu.
	 */
	boolean isFinished, isHistory, isPending;
	DropOffDetails dropOff;
	int serviceIndex;
	String vehicleName;

	LinearLayout leftButtonLayout, rightButtonLayout, serviceItemsLayout;
	ScrollView scrollView;
	RelativeLayout infoArea, progressArea, loadingLayout, buttonHeader, pendingLayout;
	LinearLayout progressBar, messageEntry;
	TextView leftButtonText, rightButtonText, timeText, dateText, timeLabel, loanerText;

	// Shortens month names in a formatted date
	static String abbreviateMonths(final String date) {
		// A null input is returned unchanged. Replacement is plain substring matching, so
		// "September 5" becomes "Sept 5". Months not listed, such as "March" or "June", stay in
		// full.
		return date != null
				? date.replace("January", "Jan").replace("February", "Feb").replace("August", "Aug")
						.replace("September", "Sept").replace("October", "Oct").replace("November", "Nov")
						.replace("December", "Dec") : date;
	}

	void startUpdateTask() {
		// A new task instance is created on every call, because an AsyncTask can be executed only
		// once.
		new FetchDataTask(this).execute();
	}

	// Clears the highlight of every tab button except the given side
	void resetTabButtons(final String selectedSide) {
		// The match is case-insensitive. "left" dims only the right tab, "right" dims only the
		// left tab, and any other value dims both. A null argument throws.
		if (!selectedSide.equalsIgnoreCase("left")) {
			leftButtonText.setTypeface(null, Typeface.NORMAL);
			leftButtonText.setTextColor(Color.parseColor("#bebebe"));
			leftButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		if (!selectedSide.equalsIgnoreCase("right")) {
			rightButtonText.setTypeface(null, Typeface.NORMAL);
			rightButtonText.setTextColor(Color.parseColor("#bebebe"));
			rightButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	// Shows the views that match the current drop-off status
	void updateStatusViews() {
		// isPending is cleared on every call, so a pending state from an earlier refresh does not
		// keep the calendar item in the menu.
		isPending = false;
		pendingLayout.setVisibility(View.GONE);

		final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);

		if (chatList.getVisibility() != View.VISIBLE) {
			chatList.startAnimation(fadeIn);
			chatList.setVisibility(View.VISIBLE);
		}

		// Non-request drop-offs always get the tab header. Requests get it only once their status
		// has left PENDING.
		if ((dropOff.getStatus() != DropOffStatus.PENDING && dropOff.isRequest() || !dropOff.isRequest())
				&& buttonHeader.getVisibility() != View.VISIBLE) {
			buttonHeader.startAnimation(fadeIn);
			buttonHeader.setVisibility(View.VISIBLE);
		}

		if (dropOff.getStatus() == DropOffStatus.CONFIRMING) {
			infoArea.setVisibility(View.VISIBLE);
			messageEntry.setVisibility(View.GONE);
			progressArea.setVisibility(View.GONE);
			timeLabel.setVisibility(View.VISIBLE);

			if (!isHistory) {
				// Only "next_best" and "right_now" replace the date text, and only "next_best"
				// also writes to the vehicle's appointment date. Any other preference leaves the
				// date and time views as they were.
				if (dropOff.getAppointmentType().equalsIgnoreCase("next_best")) {
					dateText.setText("Next Best Date/Time");
					timeLabel.setVisibility(View.INVISIBLE);
					timeText.setText("");
					vehicle.setAppointmentTime("Next Best Date/Time");
				} else if (dropOff.getAppointmentType().equalsIgnoreCase("right_now")) {
					dateText.setText("Right Now");
					timeLabel.setVisibility(View.INVISIBLE);
					timeText.setText("");
				}

				// Update the home screen widget
				final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
				final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pro_widget);
				final ComponentName widgetName = new ComponentName(context, MyWidgetProvider.class);
				views.setTextViewText(R.id.proWidgetBlank, "");
				views.setTextViewText(R.id.proWidgetStatus, "Vehicle Status");
				views.setTextViewText(R.id.proWidgetText, "Confirming");
				views.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_gray);
				final Intent widgetIntent = new Intent(context, VehicleDropOffActivity.class);
				views.setOnClickPendingIntent(R.id.proWidgetLayout,
						PendingIntent.getActivity(context, 0, widgetIntent, 0));
				widgetManager.updateAppWidget(widgetName, views);

				if (dropOff.hasChat()) {
					isFinished = true;
				}
			}
		} else if (dropOff.getStatus() == DropOffStatus.PENDING) {
			// Non-request pending drop-offs show the appointment info. They also set isPending,
			// which keeps the add-to-calendar menu item.
			if (!dropOff.isRequest()) {
				infoArea.setVisibility(View.VISIBLE);
				messageEntry.setVisibility(View.GONE);
				progressArea.setVisibility(View.GONE);
				timeLabel.setVisibility(View.VISIBLE);
				isPending = true;
			} else {
				progressArea.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				buttonHeader.setVisibility(View.GONE);
				chatList.setVisibility(View.GONE);

				final Animation pendingFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
				if (pendingLayout.getVisibility() != View.VISIBLE) {
					pendingLayout.startAnimation(pendingFadeIn);
					pendingLayout.setVisibility(View.VISIBLE);
				}
			}

			if (dropOff.hasChat()) {
				isFinished = true;
			}
		} else if (dropOff.getStatus() == DropOffStatus.DROPPED_OFF) {
			infoArea.setVisibility(View.GONE);
			messageEntry.setVisibility(View.VISIBLE);
			progressArea.setVisibility(View.VISIBLE);
			isFinished = true;
		} else if (dropOff.getStatus() == DropOffStatus.IN_PROGRESS) {
			infoArea.setVisibility(View.GONE);
			messageEntry.setVisibility(View.VISIBLE);
			progressArea.setVisibility(View.VISIBLE);
			highlightStep(STEP_TWO);
			isFinished = true;
		} else if (dropOff.getStatus() == DropOffStatus.READY_FOR_PICKUP) {
			infoArea.setVisibility(View.GONE);
			messageEntry.setVisibility(View.VISIBLE);
			progressArea.setVisibility(View.VISIBLE);
			highlightStep(STEP_THREE);
			isFinished = true;
		} else if (dropOff.getStatus() == DropOffStatus.CLOSED) {
			infoArea.setVisibility(View.GONE);
			messageEntry.setVisibility(View.GONE);
			progressArea.setVisibility(View.VISIBLE);
			highlightStep(STEP_THREE);
			isFinished = false;
		} else if (dropOff.getStatus() == DropOffStatus.CANCELLED
				|| dropOff.getStatus() == DropOffStatus.DELETED) {
			final Intent intent = new Intent(context, ActionBarTabs.class);
			intent.putExtra("tab", "my_garage");
			context.startActivity(intent);
		}

		// Once set by an earlier status, isFinished stays true across refreshes, so the message
		// bar reappears even where a branch above hid it.
		if (isFinished) {
			messageEntry.setVisibility(View.VISIBLE);
		}

		// Rebuilds the options menu so onPrepareOptionsMenu sees the isPending value just
		// computed.
		supportInvalidateOptionsMenu();
	}

	void populateServiceItems() {
		// Old buttons are removed first, so repeated refreshes do not duplicate the list.
		serviceItemsLayout.removeAllViews();

		for (int i = 0; i < dropOff.serviceItems.size(); i++) {
			final Button button = new Button(this);
			final Drawable drawable;

			// The status match is case-insensitive. "item_complete" and "in_progress" get their
			// own icons, and anything else gets the blank icon.
			if (dropOff.serviceItems.get(i).getStatus().equalsIgnoreCase("item_complete")) {
				drawable = getResources().getDrawable(R.drawable.vehicle_drop_off_service_items_status_item_complete);
			} else if (dropOff.serviceItems.get(i).getStatus().equalsIgnoreCase("in_progress")) {
				drawable = getResources().getDrawable(R.drawable.vehicle_drop_off_service_items_status_in_progress);
			} else {
				drawable = getResources().getDrawable(R.drawable.vehicle_drop_off_service_items_status_blank);
			}

			// setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
			// variant, so the icon would not show without these explicit 125×125 pixel bounds.
			drawable.setBounds(0, 0, 125, 125);
			button.setCompoundDrawables(drawable, null, null, null);
			button.setCompoundDrawablePadding(10);
			button.setBackgroundResource(R.drawable.drop_off_info);
			button.setText(dropOff.serviceItems.get(i).getName());
			button.setTextSize(16.0F);
			button.setTypeface(Typeface.DEFAULT_BOLD);
			button.setGravity(Gravity.LEFT);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setPadding(20, 5, 20, 5);
			button.setTextColor(Color.BLACK);

			serviceItemsLayout.addView(button);
		}
	}

	// Refreshes the chat only when new messages have arrived
	void updateChat() {
		// Runs only when the list has grown. For example, with lastMessageCount 3 and 5 messages,
		// it rebuilds the adapter, plays the sound, stores 5 and selects row 4. A shrinking list
		// changes nothing.
		if (dropOff.messages.size() > lastMessageCount) {
			chatAdapter = new ChatListAdapter(this, dropOff.messages);
			chatAdapter.vehicleName = vehicleName;
			chatList.setAdapter(chatAdapter);

			if (lastMessageCount != 0) {
				playReceivedSound();
			}

			lastMessageCount = dropOff.messages.size();
			chatList.setSelection(chatAdapter.getCount() - 1);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pro_vehicle_drop_off);

		context = this;
		// Drops the window background, because the layout paints its own background image.
		getWindow().setBackgroundDrawable(null);

		AnalyticsHelper.trackScreen(this, "Virtual Service Manager");

		serviceIndex = 0;
		lastMessageCount = 0;
		isFinished = false;

		prefs = getSharedPreferences("UserData", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		Log.d("TEST", "RegId present: " + prefs.contains("regId"));

		database = new VehicleDatabase(context);
		database.open();

		isHistory = getIntent().getBooleanExtra("isHistory", false);

		vehicleName = getIntent().getStringExtra("vehicleName");

		// Without a vehicle name in the intent, fall back to the vehicle chosen last.
		if (vehicleName == null) {
			// With no stored choice either, the vehicle name is the empty string.
			vehicleName = prefs.getString("chosenVehicle", "");
		} else if (!isHistory) {
			prefsEditor.putString("chosenVehicle", vehicleName);
		}

		vehicle = database.getVehicle(vehicleName);
		database.close();

		vehicleDropOffId = String.valueOf(vehicle.getDropOffId());

		// commit writes synchronously, including the chosenVehicle value put above, if any.
		prefsEditor.commit();

		if (isHistory) {
			vehicleDropOffId = getIntent().getStringExtra("vehicleDropOffId");
		}

		Log.d("TEST", "Drop off ID in VDO: " + vehicleDropOffId);

		actionBar = ActionBarHelper.initActionBar(VehicleDropOffActivity.this, true, "My Car");

		((ImageView) findViewById(R.id.proVehicleDropOffBackground)).setImageBitmap(BitmapFactory.decodeFile(context
				.getFileStreamPath(getString(R.string.blurred_background_image)).toString()));

		infoArea = (RelativeLayout) findViewById(R.id.proVehicleDropOffInfoArea);
		buttonHeader = (RelativeLayout) findViewById(R.id.proVehicleDropOffBtnHeader);
		progressArea = (RelativeLayout) findViewById(R.id.proVehicleDropOffProgressArea);
		progressBar = (LinearLayout) findViewById(R.id.proVehicleDropOffProgressBar);
		messageEntry = (LinearLayout) findViewById(R.id.proVehicleDropOffMessageEntry);
		leftButtonLayout = (LinearLayout) findViewById(R.id.proVehicleDropOffBtnLeft);
		rightButtonLayout = (LinearLayout) findViewById(R.id.proVehicleDropOffBtnRight);
		pendingLayout = (RelativeLayout) findViewById(R.id.proVehicleDropOffPendingLayout);
		leftButtonText = (TextView) findViewById(R.id.proVehicleDropOffBtnLeftText);
		rightButtonText = (TextView) findViewById(R.id.proVehicleDropOffBtnRightText);
		sendButton = (ImageButton) findViewById(R.id.proVehicleDropOffMessageEntrySendBtn);
		messageEdit = (EditText) findViewById(R.id.proVehicleDropOffMessageEntryEditText);
		cancelButton = (Button) findViewById(R.id.proVehicleDropOffCancelBtn);
		chatList = (ListView) findViewById(R.id.proVehicleDropOffChat);

		// The list scrolls to the bottom whenever its data changes.
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		// The left tab starts highlighted. resetTabButtons later dims the one that is not
		// selected.
		leftButtonText.setTypeface(null, Typeface.BOLD);
		leftButtonText.setTextColor(Color.WHITE);
		leftButtonLayout.setBackgroundColor(Color.BLACK);

		timeLabel = (TextView) findViewById(R.id.proVehicleDropOffTimeLabel);
		dateText = (TextView) findViewById(R.id.proVehicleDropOffDateText);
		timeText = (TextView) findViewById(R.id.proVehicleDropOffTimeText);
		loanerLabel = (TextView) findViewById(R.id.proVehicleDropOffLoanerLabel);
		loanerText = (TextView) findViewById(R.id.proVehicleDropOffLoanerText);
		notesText = (TextView) findViewById(R.id.proVehicleDropOffNotesText);
		serviceItemsLayout = (LinearLayout) findViewById(R.id.proVehicleDropOffServiceItems);
		scrollView = (ScrollView) findViewById(R.id.proVehicleDropOffScrollView);

		loadingLayout = (RelativeLayout) findViewById(R.id.proVehicleDropOffLoadingLayout);
		// Shown until data arrives. The pending-request branch of updateStatusViews hides it.
		loadingLayout.setVisibility(View.VISIBLE);

		// Each listener gets this activity, so it can read and change the fields above.
		leftButtonLayout.setOnClickListener(new LeftTabClickListener(this));

		rightButtonLayout.setOnClickListener(new RightTabClickListener(this));

		sendButton.setOnClickListener(new SendMessageClickListener(this));

		cancelButton.setOnClickListener(new VehicleDropOffClickListener(this));

		infoArea.setOnClickListener(new EditAppointmentClickListener(this));

		// Background Thread
		new FetchDataTask(this).execute();
	}

	@Override
	protected void onResume() {
		// Priority 1000 lets this receiver get ordered broadcasts on this action ahead of
		// lower-priority receivers.
		final IntentFilter ToastFilter = new IntentFilter("com.pelrotra.dealerapp.BROADCAST");
		ToastFilter.setPriority(1000);
		registerReceiver(receiver, ToastFilter);

		super.onResume();
	}

	/**
	 * The same instance is registered in onResume and unregistered in onPause, so only the
	 * foreground activity receives broadcasts.
	 */
	private BroadcastReceiver receiver = new VdoBroadcastReceiver(this);

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);

		super.onPause();
	}

	/**
	 * Creates a new player on each call. The field holds only the latest one, which is handed to
	 * PlaybackCompletionListener through the activity.
	 */
	final void playReceivedSound() {
		player = MediaPlayer.create(VehicleDropOffActivity.this, R.drawable.drop_off_message_received);
		player.start();
		player.setOnCompletionListener(new PlaybackCompletionListener(this));
	}

	/**
	 * Step two and step three are always made visible. STEP_ONE greys both, STEP_TWO highlights
	 * step two yellow, and STEP_THREE also turns step three green. Any other value only makes them
	 * visible.
	 */
	final void highlightStep(int step) {
		final TextView textStep2 = (TextView) findViewById(R.id.proVehicleDropOffProgressBarStep2);
		final TextView textStep3 = (TextView) findViewById(R.id.proVehicleDropOffProgressBarStep3);

		textStep2.setVisibility(View.VISIBLE);
		textStep3.setVisibility(View.VISIBLE);

		if (step == STEP_ONE) {
			textStep2.setBackgroundResource(0);
			textStep2.setTextColor(Color.GRAY);

			textStep3.setBackgroundResource(0);
			textStep3.setTextColor(Color.GRAY);
		} else if (step == STEP_TWO) {
			textStep2.setTextColor(Color.WHITE);
			textStep2.setBackgroundResource(R.color.yellow);
			textStep2.setVisibility(View.VISIBLE);

			textStep3.setBackgroundResource(0);
			textStep3.setTextColor(Color.GRAY);
		} else if (step == STEP_THREE) {
			textStep2.setTextColor(Color.WHITE);
			textStep2.setBackgroundResource(R.color.yellow);
			textStep2.setVisibility(View.VISIBLE);

			textStep3.setTextColor(Color.WHITE);
			textStep3.setBackgroundResource(R.color.green);
			textStep3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Parses text of the form year-month-day hours:minutes:seconds with a time-zone suffix, in the
	 * device locale. On failure it prints the stack trace and returns null.
	 */
	private static Date parseDate(final String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:sszzz", Locale.getDefault()).parse(date);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// Inflated on every prepare, and the calendar item is removed unless the drop-off is a
		// pending non-request, as set by updateStatusViews.
		menu.clear();
		getSupportMenuInflater().inflate(R.menu.actionbar_vdo_activity, menu);

		if (!isPending) {
			menu.removeItem(R.id.menu_vdo_add_calendar);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the garage tab, clearing activities above it, and finishes this one. Other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ActionBarTabs.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tab", "my_garage");
			startActivity(intent);
			this.finish();

			return true;
		}

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// The home button opens the garage tab. The method then falls through to super at the end.
		case android.R.id.home:
			Intent startACT2 = new Intent(this, ActionBarTabs.class);
			startACT2.putExtra("tab", "my_garage");
			startActivityForResult(startACT2, 0);
			break;
		// Builds a calendar insert intent for a four-hour event starting at the drop-off's
		// appointment date, for example 9:00 to 13:00. The selected dealer's address is used as
		// the location.
		case R.id.menu_vdo_add_calendar:

			final Calendar beginTime = Calendar.getInstance();
			final Date oppDate = parseDate(dropOff.getAppointmentDateTime());
			if (oppDate == null) {
				break;
			}
			beginTime.setTime(oppDate);

			final Calendar endTime = Calendar.getInstance();
			endTime.setTime(oppDate);
			endTime.add(Calendar.HOUR, 4);

			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("title", context.getResources().getString(R.string.app_name));
			intent.putExtra("description", "Scheduled Service");
			intent.putExtra("beginTime", beginTime.getTimeInMillis());
			intent.putExtra("endTime", endTime.getTimeInMillis());
			intent.putExtra("eventLocation", DealerHelper.getSelectedDealer(context).address);

			startActivity(intent);

			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRefresh() {
		new FetchDataTask(VehicleDropOffActivity.this).execute();
	}

	@Override
	public final void onCancel() {
		Log.d("TEST", "onCancel getting called");

		Intent intent = new Intent(context, ActionBarTabs.class);
		intent.putExtra("tab", "my_garage");

		startActivity(intent);
	}
}
