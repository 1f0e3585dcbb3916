/*
 * Turns an alarm broadcast into a status-bar notification whose text comes from the
 * "alarm_message" extra. Tapping it brings the parking assistant screen forward. Any exception
 * along the way is caught and shown as a short error toast.
 */
package com.pelrotra.dealerapp.pro.logic.recievers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.ParkingAssistantActivity;

public class AlarmReceiver extends BroadcastReceiver {
	Context context;
	String message;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		try {
			// A broadcast without extras makes getExtras() return null, so this throws and falls
			// into the catch below.
			message = intent.getExtras().getString("alarm_message");

			NotificationManager notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification message_notification = new Notification(R.drawable.icon,
					message, System.currentTimeMillis());

			Intent resultIntent = new Intent(this.context,
					ParkingAssistantActivity.class);
			resultIntent
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so
			// the new one is used.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(
					this.context, 0, resultIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			message_notification.setLatestEventInfo(this.context, "Dealer App",
					message, resultPendingIntent);
			message_notification.defaults |= Notification.DEFAULT_ALL;
			message_notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// The fixed id 1 makes each new alarm replace the previous notification rather than
			// stack.
			notificationManager.notify(1, message_notification);
		} catch (Exception e) {
			Toast.makeText(context, "There was an error", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

}
