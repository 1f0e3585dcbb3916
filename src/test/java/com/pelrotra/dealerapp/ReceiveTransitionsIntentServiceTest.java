/*
 * Feeds geofence transition and error intents to the app's transition service, then checks the
 * effects: the notification with id 0, the triggered-message records in PushMessageStore, the
 * order of the message board, and the geofence status broadcasts. listen registers a
 * local-broadcast receiver that records each status as the action's last dotted segment, a space,
 * and the status extra, so tests can wait for exact strings. listen must run before the start-up
 * or delivery it observes, because a LocalBroadcastManager receiver only gets broadcasts sent
 * after it is registered.
 */
package com.pelrotra.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.pro.data.storage.PushMessageStore;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest;
import com.pelrotra.dealerapp.pro.ui.LocationSelectorActivity;
import com.pelrotra.dealerapp.pro.ui.PushMessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTransitionsIntentServiceTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new test instance per test, so each test starts with an empty list. The
	 * receiver from listen appends to it and the waitFor lambdas read it.
	 */
	final List<String> statuses = new ArrayList<String>();

	@Test
	public void enteringTheLocationsGeofenceNotifiesItsMessageOnce() throws Exception {
		listen();
		Intent start = ActionBarTabsTest.startUp(0);
		// Start-up at location row 0 is expected to add geofence 5006.
		assertTrue(AppCenter.waitFor(() -> statuses.contains("ACTION_GEOFENCES_ADDED Added geofences: [5006]"), 10000));

		enter("5006");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PushMessageStore triggered = new PushMessageStore(app);
		// One entry must post the notification, remove geofence 5006, and record message 5006 as
		// triggered.
		assertTrue(AppCenter.waitFor(() -> shadowOf(notifications).getNotification(0) != null
				&& statuses.contains("ACTION_GEOFENCES_DELETED Removed geofences: [5006]") && triggered.hasMessage("5006"), 10000));
		Notification shown = shadowOf(notifications).getNotification(0);
		assertEquals("You are near Harbor Point Motors", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Stop in for a free coffee and a 10 percent parts discount today.", shown.extras.getString(Notification.EXTRA_TEXT));
		PushMessageDetailActivity detail = Robolectric.buildActivity(PushMessageDetailActivity.class,
				shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
		TextView subject = (TextView) detail.findViewById(R.id.proPostBoardMessageDetailSubject);
		assertTrue(AppCenter.waitFor(() -> "Welcome to Harbor Point Downtown".equals(subject.getText().toString()), 10000));

		// Recorded as triggered just now, the message heads the board.
		ActionBarTabs tabs = ActionBarTabsTest.mainScreen(start);
		ActionBarTabsTest.tap(tabs, "Messages");
		ListView board = (ListView) tabs.findViewById(R.id.proPostBoardListView);
		// This board holds PushMessage items. The triggered message is expected at position 0.
		assertEquals("Welcome to Harbor Point Downtown", ((PushMessage) board.getItemAtPosition(0)).subject);
	}

	@Test
	public void aLocationServicesErrorGoesOutAsTheGeofenceErrorBroadcast() throws Exception {
		listen();
		// The intent carries only an error code and no transition extras. The test expects the
		// service to broadcast the status text it gives that code.
		deliver(new Intent().putExtra("gms_error_code", 7));
		assertTrue(AppCenter.waitFor(() -> statuses.contains("ACTION_GEOFENCES_ERROR A network error occurred."), 10000));
	}

	@Test
	public void choosingALocationDropsTheRecordsOfExpiredMessages() throws Exception {
		ActionBarTabs tabs = ActionBarTabsTest.mainScreen(ActionBarTabsTest.startUp(0));
		enter("5004");
		// Both messages are recorded as triggered before the location is chosen, so the purge
		// below has one expired record and one valid record to judge.
		enter("5003");
		PushMessageStore store = new PushMessageStore(app);
		assertTrue(AppCenter.waitFor(() -> store.hasMessage("5004") && store.hasMessage("5003"), 10000));

		// 5004 was sent more than its 30 valid days ago; 5003 is valid for ten years.
		ActionBarTabsTest.tap(tabs, "Change Location");
		// The Change Location tab started the chooser, and the chooser is built from that started
		// intent.
		LocationSelectorActivity chooser = Robolectric.buildActivity(LocationSelectorActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		shadowOf((ListView) chooser.findViewById(R.id.listViewLoc)).performItemClick(0);
		// The checks run straight after the item click with no wait, so the expired record must
		// already be gone by the time the click returns.
		assertFalse(store.hasMessage("5004"));
		assertTrue(store.hasMessage("5003"));
	}

	void listen() {
		IntentFilter filter = new IntentFilter("com.example.android.geofence.ACTION_GEOFENCES_ADDED");
		filter.addAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED");
		filter.addAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR");
		// The category does not narrow matching. An intent matches when every category it carries
		// is in the filter, so a broadcast with no category still matches.
		filter.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES");
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// For example, the action ending in ".ACTION_GEOFENCES_ADDED" with status "Added
				// geofences: [5006]" is recorded as "ACTION_GEOFENCES_ADDED Added geofences:
				// [5006]".
				statuses.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1) + " "
						+ intent.getStringExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS"));
			}
		}, filter);
	}

	/** Location services report entering the geofence with this request id. */
	static void enter(String geofenceId) {
		// The transition extra is 1 and the id extra is a one-element array, as the service reads
		// them.
		deliver(new Intent().putExtra("com.google.android.location.intent.extra.transition", 1)
				.putExtra("com.google.android.location.intent.extra.geofence_ids", new String[] { geofenceId }));
	}

	static void deliver(Intent intent) {
		// A new service instance is built for every intent and started with flags 0 and start id
		// 1.
		Robolectric.buildService(ReceiveTransitionsIntentService.class, intent).create().startCommand(0, 1);
	}
}
