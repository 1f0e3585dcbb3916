/*
 * Feeds drop-off pushes to the app as the ordered broadcast it receives, and checks the
 * notification posted under id 1337 for each message type. push cancels every notification first
 * and idles the main looper, so the result is what this push alone posted, and null means nothing
 * was posted. Vehicles saved with drop-off ids in the vehicle database let each push's drop_off_id
 * resolve to the vehicle named in the tap intent. Confirmed messages also get Add and No actions,
 * and Add inserts a calendar event built from the date and time in the message.
 */
package com.pelrotra.dealerapp.pro.logic.recievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VSMRecieverTest {

	/**
	 * Fields are set for each test instance, after Robolectric has created the application.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** The drop-off push as the push service hands it on to the app. */
	Notification push(String type, String message) {
		// Uses drop-off id 7001, the one saved for the first vehicle.
		return push("7001", type, message);
	}

	Notification push(String dropOffId, String type, String message) {
		// Cancelling first keeps an earlier push's notification from answering for this one.
		notifications.cancelAll();
		// The extras carry type vdo, the drop-off id, the message type and its text; the null
		// leaves the ordered broadcast without a final receiver.
		app.sendOrderedBroadcast(new Intent("com.pelrotra.dealerapp.BROADCAST").putExtra("type", "vdo").putExtra("drop_off_id", dropOffId)
				.putExtra("msg_type", type).putExtra("message", message), null);
		// Idling runs the receiver and any work it queues before the notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications).getNotification(1337);
	}

	@Test
	public void dropOffPushesNotifyByKind() {
		VehicleDatabase garage = new VehicleDatabase(app);
		garage.open();
		Vehicle wagon = new Vehicle();
		wagon.setName("Family Wagon");
		// The id addVehicle returns is tied to drop-off 7001, so pushes with that id lead to this
		// vehicle.
		garage.saveDropOff(garage.addVehicle(wagon), "7001");

		Notification confirmed = push("confirmed", "Appointment Confirmed for Friday March 14 - at 2:30 PM");
		assertEquals("Would you like to add this to your calendar?", shadowOf(confirmed).getContentText().toString());
		Intent tap = shadowOf(confirmed.contentIntent).getSavedIntent();
		assertEquals(VehicleDropOffActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("Family Wagon", tap.getStringExtra("vehicleName"));
		assertEquals("Add", confirmed.actions[0].title.toString());
		assertEquals("No", confirmed.actions[1].title.toString());
		Intent event = shadowOf(confirmed.actions[0].actionIntent).getSavedIntent();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		Calendar begin = Calendar.getInstance();
		begin.setTimeInMillis(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(Calendar.MARCH, begin.get(Calendar.MONTH));
		assertEquals(14, begin.get(Calendar.DAY_OF_MONTH));
		// The PM time in the message becomes hour 14 on the 24-hour clock, in the default time
		// zone.
		assertEquals(14, begin.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, begin.get(Calendar.MINUTE));
		// The event ends 4 × 3,600,000 ms after it begins, which is four hours.
		assertEquals(4 * 3600000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin.getTimeInMillis());
		// A later push for another car taps through to that car and adds its own event; 12:30 PM is noon.
		Vehicle coupe = new Vehicle();
		coupe.setName("Blue Coupe");
		garage.saveDropOff(garage.addVehicle(coupe), "7002");
		Notification later = push("7002", "confirmed", "Appointment Confirmed for Friday March 21 - at 12:30 PM");
		assertEquals("Blue Coupe", shadowOf(later.contentIntent).getSavedIntent().getStringExtra("vehicleName"));
		begin.setTimeInMillis(shadowOf(later.actions[0].actionIntent).getSavedIntent().getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(21, begin.get(Calendar.DAY_OF_MONTH));
		assertEquals(12, begin.get(Calendar.HOUR_OF_DAY));
		// Messages that give a part of the day instead of a clock time still get both actions.
		assertEquals(2, push("confirmed", "Appointment Confirmed for Tuesday April 1 - Morning").actions.length);
		assertEquals(2, push("confirmed", "Appointment Confirmed for Tuesday April 1 - Late Afternoon").actions.length);

		Notification ready = push("ready_for_pickup", "Your vehicle is ready for pickup");
		assertEquals("Your vehicle is ready for pickup", shadowOf(ready).getContentText().toString());
		// A ready push carries no actions and uses every default, so it sounds, vibrates and
		// lights.
		assertNull(ready.actions);
		assertEquals(Notification.DEFAULT_ALL, ready.defaults);
		assertEquals("Wipers replaced", shadowOf(push("chat", "Wipers replaced")).getContentText().toString());
		// A closed push posts nothing under the checked id.
		assertNull(push("closed", "Thank you for your visit"));
		Notification other = push("in_progress", "Service in progress");
		assertEquals("Service in progress", shadowOf(other).getContentText().toString());
		// An in_progress push posts its text with no defaults, so it is silent.
		assertEquals(0, other.defaults);
	}
}
