/*
 * Drives the app's GCM intent service under Robolectric with the intents a device's GCM service
 * would send, then checks what each one leaves behind: the stored registration id, log lines,
 * posted notifications, vehicle and service-history rows, and user preferences. Each delivery goes
 * through deliver, which builds, creates and starts a fresh service for that one intent. The tests
 * then poll AppCenter.waitFor for up to 10000 ms rather than asserting straight after delivery.
 * Every notification check reads id 1337, so a test cancels all notifications before a push whose
 * notification must be told apart from an earlier one.
 */
package com.pelrotra.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this manager records what the service posts, and the tests read it by
	 * notification id.
	 */
	final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void registrationReachesTheAppCenterAndAContentPushOpensTheMessages() throws Exception {
		// The main screen asks GCM to register the device.
		ActionBarTabsTest.mainScreen(ActionBarTabsTest.startUp(0));
		// The main screen's register request, taken from the services the shadow application has
		// recorded as started.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
		// The request is handed back to the service as the registration reply. The test expects
		// the service to store the registration_id extra it carries and report that id to the App
		// Center.
		deliver(registration);
		String regId = registration.getStringExtra("registration_id");
		// Both the stored id and a DevCenter log line must appear. A wait that reads only the id
		// could let the log assertion below run before the report is logged.
		assertTrue(AppCenter.waitFor(() -> regId.equals(UserPrefs.getRegId(app)) && !ShadowLog.getLogsForTag("DevCenter").isEmpty(), 10000));
		// The report is expected to carry the registration id, location 1201 for the location
		// picked at row 0 of start-up, and customer 0.
		assertEquals("GCM registration: <apn_device><device_token>" + regId + "</device_token><location_id>1201</location_id><customer_id>0</customer_id></apn_device>\n",
				ShadowLog.getLogsForTag("DevCenter").get(0).msg);

		// A special push with id 5001 is expected to use its message as the title and to attach a
		// picture. Compare the id 9999 push further down, which gets a fixed title and no picture.
		deliver(push("special").putExtra("id", "5001").putExtra("message", "Spring service special: $39.95 oil change"));
		assertTrue(AppCenter.waitFor(() -> shadowOf(notifications).getNotification(1337) != null, 10000));
		Notification shown = shadowOf(notifications).getNotification(1337);
		assertEquals("Spring service special: $39.95 oil change", shown.extras.getString(Notification.EXTRA_TITLE));
		assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
		// Following the notification's content intent must open the main screen on its Messages
		// tab.
		ActionBarTabs opens = ActionBarTabsTest.mainScreen(shadowOf(shown.contentIntent).getSavedIntent());
		assertEquals("Messages", opens.getSupportActionBar().getTitle());
	}

	@Test
	public void aDropOffPushUpdatesTheVehicleAndTellsTheReceiversOthersFetchTheirMessage() throws Exception {
		ActionBarTabsTest.startUp(0);
		VehicleDatabase garage = new VehicleDatabase(app);
		garage.open();
		// The vehicle is stored under drop-off id 77, so the vdo pushes below have a vehicle to
		// find.
		garage.saveDropOff(garage.addVehicle(new Vehicle()), "77");

		deliver(push("vdo").putExtra("drop_off_id", "77").putExtra("msg_type", "ready_for_pickup").putExtra("message", "Your Vela is ready"));
		// The notification alone is not enough, because the status write may land later, so the
		// wait covers both.
		assertTrue(AppCenter.waitFor(() -> shadowOf(notifications).getNotification(1337) != null
				&& "ready_for_pickup".equals(garage.getVehicleByDropOffId("77").getDropOffStatus()), 10000));
		// VSMReciever, registered for the one drop-off action, posts the pushed text.
		assertEquals("Your Vela is ready", shadowOf(notifications).getNotification(1337).extras.getString(Notification.EXTRA_TEXT));

		// A closed push resets the vehicle before the receiver runs; the visit goes to the service history.
		long vehicleId = garage.getVehicleByDropOffId("77").getVehicleId();
		// The database is opened before the closed push is delivered, so countHistory can be
		// polled while the service works.
		ServiceHistoryDatabase history = new ServiceHistoryDatabase(app);
		history.open();
		// After a closed push the vehicle is no longer found by drop-off id 77. That is why
		// vehicleId is read before this delivery.
		deliver(push("vdo").putExtra("drop_off_id", "77").putExtra("msg_type", "closed").putExtra("message", "Thank you"));
		assertTrue(AppCenter.waitFor(() -> history.countHistory(vehicleId) == 1, 10000));
		assertNull(garage.getVehicleByDropOffId("77"));

		// Without clearing, the wait below would pass at once on the drop-off notification still
		// held under id 1337.
		notifications.cancelAll();
		deliver(push("special").putExtra("id", "9999").putExtra("message", "Open house tonight"));
		assertTrue(AppCenter.waitFor(() -> shadowOf(notifications).getNotification(1337) != null, 10000));
		Notification plain = shadowOf(notifications).getNotification(1337);
		assertEquals("Pelrotra Motors", plain.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Open house tonight", plain.extras.getString(Notification.EXTRA_TEXT));
		assertNull(plain.extras.getParcelable(Notification.EXTRA_PICTURE));

		// A push without a type is shown like a content push.
		notifications.cancelAll();
		// This intent has no type extra at all, only an id and a message.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "9998").putExtra("message", "Tyre sale this week"));
		assertTrue(AppCenter.waitFor(() -> shadowOf(notifications).getNotification(1337) != null, 10000));
		assertEquals("Tyre sale this week", shadowOf(notifications).getNotification(1337).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void unregisteringStopsPushesAndAnErrorIsLogged() throws Exception {
		// Set to true first, so a false reading below shows the unregistered reply stored false.
		// The default passed to getBoolean is also true, so a missing key cannot pass the check.
		UserPrefs.setAcceptsPushMessages(app, true);
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "com.pelrotra.dealerapp"));
		// The error reply is expected to log "ERROR: " followed by the error extra under the GCM
		// tag.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertTrue(AppCenter.waitFor(() -> !ShadowLog.getLogsForTag("GCM").isEmpty()
				&& !app.getSharedPreferences("UserData", 0).getBoolean("doesAcceptPushMessages", true), 10000));
		assertEquals("ERROR: SERVICE_NOT_AVAILABLE", ShadowLog.getLogsForTag("GCM").get(0).msg);
	}

	static Intent push(String type) {
		// Callers chain further extras onto the result, since putExtra returns the same intent.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type);
	}

	/** The device's GCM service hands the intent to the app's service. */
	static void deliver(Intent intent) {
		// A new service instance is built for every intent and started with flags 0 and start id
		// 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}
}
