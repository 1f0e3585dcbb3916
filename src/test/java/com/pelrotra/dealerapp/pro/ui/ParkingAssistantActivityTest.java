/*
 * Robolectric tests drive the parking screen through its menu, meter picker and reminder dialog,
 * and check button labels, toasts, scheduled alarms and the posted notification. The setup method
 * stores a last-known GPS fix and then calls open(), which fills the controller and parking fields
 * that every test and helper uses. setMeter and setReminder each click a button, fill in the
 * newest dialog, confirm it and drain the main looper so the posted work has run before the test
 * asserts. idle moves the looper clock forward so the countdown ticks without real waiting.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import com.pelrotra.dealerapp.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingAssistantActivityTest {

	/**
	 * Application context, used to reach the system services whose shadows the tests set up and
	 * inspect.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can pause, stop and destroy the activity and then build a fresh one.
	 */
	ActivityController<ParkingAssistantActivity> controller;
	ParkingAssistantActivity parking;

	@Before
	public void deviceWithAFix() throws Exception {
		// Runs the same app start-up that ActionBarTabsTest uses, with argument 0, before the
		// location is faked.
		ActionBarTabsTest.startUp(0);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(45.523064);
		here.setLongitude(-122.676483);
		here.setTime(System.currentTimeMillis());
		// Registered before open(), so the fix already exists when the activity is created.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		open();
	}

	@Test
	public void carMarkedMeterCountsDownAndTheReminderNotifies() {
		// The reset item marks the car at the stored fix; the 1e-9 tolerance shows the coordinates
		// come through unchanged.
		assertTrue(shadowOf(parking).clickMenuItem(R.id.menu_reset_parked_location));
		assertEquals(45.523064, parking.carLocation.latitude, 1e-9);
		assertEquals(-122.676483, parking.carLocation.longitude, 1e-9);

		// A meter of 1 h 30 m shows 1:30:00, and two seconds of looper time later it shows
		// 1:29:58, so the label counts down once per second on the main looper.
		setMeter(1, 30);
		assertEquals("1:30:00\nMeter Time Left", meter());
		idle(2);
		assertEquals("1:29:58\nMeter Time Left", meter());

		// The expiry is read back as stored under "meterTime" in "parkingPrefs", and the alarm is
		// checked against it.
		long expiry = parking.getSharedPreferences("parkingPrefs", 0).getLong("meterTime", 0);
		// Spinner position 1 means ten minutes, so the alarm must fire at expiry minus 600000 ms.
		setReminder(1);
		assertEquals("10 minutes before\nRemind Me with an Alarm", button(R.id.btnSetReminder));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reminder set for "));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(expiry - 10 * 60000, alarm.getTriggerAtMs());

		// Firing the alarm delivers its intent, and idling lets the handler post notification id 1
		// before it is read.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Dealer App", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Feed the meter.", notification.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification must reopen this activity with reorder-to-front as its only
		// flag.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ParkingAssistantActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, tap.getFlags());
	}

	@Test
	public void reminderMustFallInsideTheMeterAndTheMeterResetsWhenItRunsOut() {
		// A five-minute meter after 51 s has 300 - 51 = 249 s left, which shows as 0:04:09.
		setMeter(0, 5);
		idle(51);
		assertEquals("0:04:09\nMeter Time Left", meter());

		// The first spinner choice lies further back than the 4:09 left, so it is refused with a
		// toast and reminderMinutes stays 0.
		setReminder(0);
		assertEquals("Cannot set reminder in the past.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, parking.reminderMinutes);

		// 250 more seconds passes the 249 left; the label stops at 0:00:00 rather than going
		// negative, and the reminder button is disabled.
		idle(250);
		assertEquals("0:00:00\nMeter Time Left", meter());
		assertFalse(parking.findViewById(R.id.btnSetReminder).isEnabled());
	}

	@Test
	public void comingBackRestoresTheCarTheCountdownAndTheMeterLength() {
		shadowOf(parking).clickMenuItem(R.id.menu_reset_parked_location);
		setMeter(0, 30);
		// Full teardown, so the new instance has to restore the car, the meter and its length from
		// storage.
		controller.pause().stop().destroy();

		open();
		assertEquals(45.523064, parking.carLocation.latitude, 1e-6);
		// Either 30:00 or 29:xx is accepted, since a second may tick while the activity reopens.
		assertTrue(meter(), meter().matches("0:(30:00|29:\\d\\d)\nMeter Time Left"));
		// Position 4 reads "25 minutes before", which fits inside the restored 30-minute meter.
		setReminder(4);
		assertEquals("25 minutes before\nRemind Me with an Alarm", button(R.id.btnSetReminder));
	}

	void open() {
		controller = Robolectric.buildActivity(ParkingAssistantActivity.class).setup();
		parking = controller.get();
		// Drains the work posted during setup so the first assertions see the final state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void setMeter(int hours, int minutes) {
		parking.findViewById(R.id.btnSetMeter).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hours, minutes);
		// The picker's title follows the chosen time as "Hh Mm", e.g. 0 and 5 give "0h 5m".
		assertEquals(hours + "h " + minutes + "m", shadowOf(picker).getTitle().toString());
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void setReminder(int position) {
		parking.findViewById(R.id.btnSetReminder).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.minutespinner)).setSelection(position);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void idle(int seconds) {
		// idleFor advances the looper's clock and runs every task that falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	String meter() {
		// The meter button also serves as the countdown display, so its text is the time left.
		return button(R.id.btnSetMeter);
	}

	String button(int id) {
		return ((Button) parking.findViewById(id)).getText().toString();
	}
}
