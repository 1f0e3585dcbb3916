/*
 * Posts a notification for an incoming message, chosen by its "msg_type" extra. "confirmed" gets a
 * high-priority notification with an Add action that opens a prefilled calendar event and a No
 * action. "ready_for_pickup" and "chat" get the same notification without actions, "closed" posts
 * nothing, and any other type gets a plain one. All use id 1337, so each replaces the last, and
 * tapping any opens the vehicle drop-off screen.
 */
package com.pelrotra.dealerapp.pro.logic.recievers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("NewApi")
public class VSMReciever extends BroadcastReceiver {

	/**
	 * Assigned at the start of onReceive and read by both helper methods, so they only work after
	 * that assignment.
	 */
	Context context;

	/** The name of the vehicle whose drop-off the message is about; the drop-off screen opens on it. */
	String vehicleName;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		VehicleDatabase garage = new VehicleDatabase(context);
		garage.open();
		// A closed push's vehicle has already been reset, so no vehicle may hold the drop-off.
		Vehicle vehicle = garage.getVehicleByDropOffId(intent.getStringExtra("drop_off_id"));
		vehicleName = vehicle == null ? null : vehicle.getVehicleName();
		garage.close();
		NotificationManager notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String message = intent.getStringExtra("message");
		String msg_type = intent.getStringExtra("msg_type");

		// msg_type must be present, since equals is called on it directly.
		if (msg_type.equals("confirmed")) {
			NotificationCompat.Builder builder = buildMessageNotification(
					message).setContentText(
					"Would you like to add this to your calendar?");

			// The map must be filled before parseAppointment runs, because its Changed/Confirmed
			// branch looks month names up here. Refilling on each broadcast overwrites the same
			// twelve keys.
			monthNumbers.put("January", "1");
			monthNumbers.put("February", "2");
			monthNumbers.put("March", "3");
			monthNumbers.put("April", "4");
			monthNumbers.put("May", "5");
			monthNumbers.put("June", "6");
			monthNumbers.put("July", "7");
			monthNumbers.put("August", "8");
			monthNumbers.put("September", "9");
			monthNumbers.put("October", "10");
			monthNumbers.put("November", "11");
			monthNumbers.put("December", "12");

			// Supplies the event location from "location_address", or an empty string when none is
			// stored.
			SharedPreferences sPref = this.context.getSharedPreferences(
					"UserData", Context.MODE_PRIVATE);
			Intent calIntent;
			Log.d("TEST",
					"This is the message: " + intent.getStringExtra("message"));

			Calendar beginTime = Calendar.getInstance();

			// The current year is used because the parsed message yields only month, day and time.
			int year = beginTime.get(Calendar.YEAR);

			ArrayList<String> appValues = parseAppointment(intent
					.getStringExtra("message"));

			beginTime
					.set(year, Integer.valueOf(appValues.get(0)) - 1, Integer
							.valueOf(appValues.get(1)));
			// A time in the message gives the hour and minute; a period word leaves the time of day.
			if (appValues.size() > 3) {
				beginTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(appValues.get(2)));
				beginTime.set(Calendar.MINUTE, Integer.valueOf(appValues.get(3)));
			}

			// The event lasts four hours, as the drop-off screen's calendar event does.
			Calendar endTime = Calendar.getInstance();

			endTime.setTimeInMillis(beginTime.getTimeInMillis());
			endTime.add(Calendar.HOUR, 4);

			// Above API 14 the CalendarContract insert intent is used; older devices get the
			// legacy edit intent with an event MIME type and plain extra keys.
			if (Build.VERSION.SDK_INT > 14) {

				calIntent = new Intent(Intent.ACTION_INSERT)
						.setData(CalendarContract.Events.CONTENT_URI)
						.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
								beginTime.getTimeInMillis())
						.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
								endTime.getTimeInMillis())
						.putExtra(CalendarContract.Events.TITLE,
								this.context.getResources().getString(
										R.string.app_name))
						.putExtra(CalendarContract.Events.DESCRIPTION, "Scheduled Service")
						.putExtra(CalendarContract.Events.EVENT_LOCATION,
								sPref.getString("location_address", ""));
			} else {
				calIntent = new Intent(Intent.ACTION_EDIT);

				calIntent.setType("vnd.android.cursor.item/event");
				calIntent.putExtra("title", this.context.getResources()
						.getString(R.string.app_name));
				calIntent.putExtra("description", "Scheduled Service");
				calIntent.putExtra("beginTime", beginTime.getTimeInMillis());
				calIntent.putExtra("endTime", endTime.getTimeInMillis());
				calIntent.putExtra("eventLocation",
						sPref.getString("location_address", ""));

			}

			// Add opens the calendar intent; No only opens the drop-off screen through the shared
			// content intent.
			notificationManager.notify(1337, builder
					.addAction(R.drawable.ic_action_add, "Add",
							PendingIntent.getActivity(this.context, 1337, calIntent,
										PendingIntent.FLAG_UPDATE_CURRENT))
					.addAction(R.drawable.ic_action_navigation_cancel, "No",
							buildContentIntent()).build());
		} else if (msg_type.equals("ready_for_pickup") || msg_type.equals("chat")) {

			notificationManager.notify(1337,
					buildMessageNotification(message).build());

		} else if (!msg_type.equals("closed")) {

			// Unlike buildMessageNotification, this one sets no defaults, priority or auto-cancel.
			notificationManager.notify(
					1337,
					new NotificationCompat.Builder(context)
							.setSmallIcon(R.drawable.icon)
							.setTicker(message)
							.setContentTitle(
									context.getString(R.string.app_name))
							.setContentText(message)
							.setContentIntent(buildContentIntent()).build());

		}

	}

	/**
	 * Shared base: high priority, all default sound, vibration and lights, and dismissed on tap.
	 * The app name is the title and the message is both ticker and text.
	 */
	private NotificationCompat.Builder buildMessageNotification(String message) {

		NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icon).setTicker(message)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message).setDefaults(Notification.DEFAULT_ALL)
				.setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
				.setContentIntent(buildContentIntent());
		return notification;

	}

	/**
	 * Request code 1337, the notification's id, keeps this pending intent apart from the widget's,
	 * and FLAG_UPDATE_CURRENT gives it this message's vehicle. CLEAR_TOP closes activities stacked
	 * above an existing drop-off screen in the task.
	 */
	private PendingIntent buildContentIntent() {

		Intent resultIntent = new Intent(context, VehicleDropOffActivity.class);

		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		resultIntent.putExtra("vehicleName", vehicleName);

		PendingIntent pending = PendingIntent.getActivity(context, 1337,
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pending;

	}

	// Maps month names to month numbers.
	HashMap<String, String> monthNumbers = new HashMap<String, String>();

	// Parses the appointment month, day and time out of the message
	private ArrayList<String> parseAppointment(String message) {

		ArrayList<String> appointmentValues = new ArrayList<String>();
		// Splits on single whitespace characters, so positions are fixed. The message needs at
		// least eight tokens, and a ninth and tenth (time and AM or PM) unless token 7 is a period word.
		String[] splitMessage = message.split("\\s");

		for (int i = 0; splitMessage.length > i; i++) {
			Log.d("TEST", i + " " + splitMessage[i]);
		}

		// Token 4 is a month name mapped to its number and token 5 is the day. For example,
		// "March", "14" and "9:30" at token 8 give ["3", "14", "9", "30"]. With "Morning" at token
		// 7 the result is ["3", "14", ""].
		if (splitMessage[1].equals("Changed")
				|| splitMessage[1].equals("Confirmed")) {

			Log.d("TEST", "month" + splitMessage[4] + "month");

			appointmentValues.add(monthNumbers.get(splitMessage[4]));
			appointmentValues.add(splitMessage[5]);

			if (splitMessage[7].equalsIgnoreCase("Morning")
					|| splitMessage[7].equalsIgnoreCase("Afternoon")
					|| splitMessage[7].equalsIgnoreCase("Late")) {

				appointmentValues.add("");

			} else {
				String[] timeParts = splitMessage[8].split(":");

				if (splitMessage[9].equals("PM")) {
					appointmentValues.add(String.valueOf(Integer
							.valueOf(timeParts[0]) % 12 + 12));
				} else {
					appointmentValues.add(String.valueOf(Integer
							.valueOf(timeParts[0]) % 12));
				}

				appointmentValues.add(timeParts[1]);

			}

		} else {

			// Other messages copy token 4 as it stands, without the month lookup.
			appointmentValues.add(splitMessage[4]);
			appointmentValues.add(splitMessage[5]);

			if (splitMessage[7].equalsIgnoreCase("Morning")
					|| splitMessage[7].equalsIgnoreCase("Afternoon")
					|| splitMessage[7].equalsIgnoreCase("Late")) {

				appointmentValues.add("");

			} else {
				String[] timeParts = splitMessage[8].split(":");

				if (splitMessage[9].equals("PM")) {
					appointmentValues.add(String.valueOf(Integer
							.valueOf(timeParts[0]) % 12 + 12));
				} else {
					appointmentValues.add(String.valueOf(Integer
							.valueOf(timeParts[0]) % 12));
				}

				appointmentValues.add(timeParts[1]);

			}

		}

		// return all the values of the appoint day and time
		return appointmentValues;

	}
}
