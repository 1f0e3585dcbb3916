/*
 * Tests the vehicle drop-off screen against drop-offs that ServiceFixture sets up on the local
 * AppCenter server: the chat and progress of a visit in progress, past visits, dealer pushes,
 * calendar export, cancelling, and editing the appointment. Each test first links a garage vehicle
 * to a drop-off id, then opens the screen by vehicle name and waits for it to load. It then checks
 * three places: the screen, the server's XML for that drop-off, and the local VehicleDatabase. Row
 * helpers read the chat either as model items, as views built fresh by the adapter, or as the
 * views the list has laid out.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.ServiceFixture;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.logic.models.ChatItemType;
import com.pelrotra.dealerapp.pro.logic.models.DropOffStatus;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1Test;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep3;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideSummary;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VehicleDropOffActivityTest {

	/**
	 * Started by ServiceFixture before each test; it serves as the context for intents, the
	 * database and the preferences.
	 */
	Application app;

	@Before
	public void startUp() throws Exception {
		// Gives every media source a 300 ms duration and no preparation delay, so the screen's
		// sound can be prepared and played under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		app = ServiceFixture.startUp(0);
	}

	/** The drop-off screen opened from My Garage, once it has shown what the App Center holds. */
	public static VehicleDropOffActivity open(Context context, Intent intent) throws Exception {
		VehicleDropOffActivity screen = Robolectric.buildActivity(VehicleDropOffActivity.class, intent).setup().get();
		// The wait ends once loading is hidden or once the screen has started another screen; the
		// test fails if neither happens within 20 seconds.
		assertTrue(AppCenter.waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE || shadowOf(screen).getNextStartedActivity() != null, 20000));
		return screen;
	}

	static ChatItem row(VehicleDropOffActivity screen, int position) {
		// The chat model at that position, read from the adapter without any view.
		return (ChatItem) screen.chatList.getAdapter().getItem(position);
	}

	static View rowView(VehicleDropOffActivity screen, int position) {
		// A null convertView makes the adapter build the row fresh, so rows off screen can be
		// checked too.
		return screen.chatList.getAdapter().getView(position, null, screen.chatList);
	}

	/** The chat row as the list shows it on the screen. */
	public static View shownRow(VehicleDropOffActivity screen, int position) {
		// The list's children cover only the visible rows, so the position is shifted by the first
		// visible position; a row off screen gives null.
		return screen.chatList.getChildAt(position - screen.chatList.getFirstVisiblePosition());
	}

	static boolean offersCalendar(VehicleDropOffActivity screen) {
		// A fresh ActionBarSherlock menu goes through the screen's prepare step; the calendar item
		// is offered only if that step leaves it in the menu.
		MenuBuilder menu = new MenuBuilder(screen);
		screen.onPrepareOptionsMenu(menu);
		return menu.findItem(R.id.menu_vdo_add_calendar) != null;
	}

	@Test
	public void serviceInProgressShowsStepsItemsAndTheDealerChat() throws Exception {
		// Links the vehicle to drop-off 7001, a visit already in service with chat, completed
		// items and a payment.
		ServiceFixture.vehicleAtService(app, "Family Wagon", "7001");
		VehicleDropOffActivity screen = open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Family Wagon"));

		assertEquals(View.VISIBLE, screen.progressArea.getVisibility());
		assertEquals(View.GONE, screen.infoArea.getVisibility());
		// The current step is drawn white and the steps after it gray, which marks how far the
		// service has got.
		assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.proVehicleDropOffProgressBarStep2)).getCurrentTextColor());
		assertEquals(Color.GRAY, ((TextView) screen.findViewById(R.id.proVehicleDropOffProgressBarStep3)).getCurrentTextColor());
		assertEquals(View.VISIBLE, screen.messageEntry.getVisibility());
		ChatItemType[] kinds = {ChatItemType.CONFIRMED, ChatItemType.DROPPED_OFF, ChatItemType.IN_PROGRESS, ChatItemType.ITEM_COMPLETE, ChatItemType.MSG_IN, ChatItemType.PAYMENT};
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], row(screen, i).type);
		}
		assertTrue(ServiceFixture.texts(rowView(screen, 3)).startsWith(" | Oil Change complete | "));
		assertEquals(View.VISIBLE, rowView(screen, 3).findViewById(R.id.proChatListitemCheckMark).getVisibility());
		assertTrue(ServiceFixture.texts(rowView(screen, 4)).startsWith(" | The front pads are at 2 mm. Here is a photo. | "));
		assertTrue(ServiceFixture.texts(rowView(screen, 5)).startsWith(" | Total:  | $189.95 | "));

		// Tapping the photo opens the image screen with the full-size image URL, and the loaded
		// bitmap is 800 pixels wide.
		rowView(screen, 4).findViewById(R.id.proChatListInMsgImage).performClick();
		Intent photo = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8917/images/dropoffs/7001/pads-800x600.png", photo.getStringExtra("imageUrl"));
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class, photo).setup().get();
		assertTrue(AppCenter.waitFor(() -> image.bitmap != null, 10000));
		assertEquals(800, image.bitmap.getWidth());

		// The right button switches to the list of service items; the left one switches back to
		// the chat before sending.
		screen.findViewById(R.id.proVehicleDropOffBtnRight).performClick();
		assertEquals(View.VISIBLE, screen.serviceItemsLayout.getVisibility());
		assertEquals(" | Oil Change | Brake Inspection | Tire Rotation", ServiceFixture.texts(screen.serviceItemsLayout));

		screen.findViewById(R.id.proVehicleDropOffBtnLeft).performClick();
		int before = screen.chatList.getAdapter().getCount();
		screen.messageEdit.setText("Please check the wipers too.");
		screen.sendButton.performClick();
		// The wait needs both the new row and a reloaded drop-off, so the server XML is read only
		// after the send has been stored.
		assertTrue(AppCenter.waitFor(() -> screen.chatList.getAdapter().getCount() == before + 1 && screen.dropOff.isFound(), 20000));
		assertEquals(ChatItemType.MSG_OUT, row(screen, before).type);
		assertTrue(ServiceFixture.texts(rowView(screen, before)).startsWith(" | Please check the wipers too. | You - "));
		assertEquals("", screen.messageEdit.getText().toString());
		assertTrue(ServiceFixture.dropOffXml("7001").contains("<message_text>Please check the wipers too.</message_text><from>user</from>"));
	}

	@Test
	public void aPastVisitOpensAndLeavesTheCurrentOne() throws Exception {
		ServiceFixture.vehicleAtService(app, "Family Wagon", "7001");
		// Opening past visit 7005 shows it as closed but leaves 7001 as the vehicle's current
		// drop-off in the database.
		VehicleDropOffActivity past = open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Family Wagon")
				.putExtra("isHistory", true).putExtra("vehicleDropOffId", "7005"));
		assertEquals(DropOffStatus.CLOSED, past.dropOff.getStatus());
		VehicleDatabase garage = new VehicleDatabase(app);
		garage.open();
		assertEquals(7001L, garage.getVehicle("Family Wagon").getDropOffId());
	}

	@Test
	public void dealerPushRefreshesTheOpenDropOff() throws Exception {
		ServiceFixture.vehicleAtService(app, "Family Wagon", "7001");
		VehicleDropOffActivity screen = open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Family Wagon"));
		int before = screen.chatList.getAdapter().getCount();

		// The fixture stores the dealer's message on the server first, so the refresh the
		// broadcast triggers finds it.
		ServiceFixture.dealerPosts("/api/vehicle_drop_offs/create_new_vehicle_drop_off_message?drop_off_id=7001&message_type=chat&from=dealer&text=Wipers%20replaced");
		Intent push = new Intent("com.pelrotra.dealerapp.BROADCAST").putExtra("type", "vdo").putExtra("drop_off_id", "7001")
				.putExtra("msg_type", "chat").putExtra("message", "Wipers replaced");
		app.sendOrderedBroadcast(push, null);
		assertTrue(AppCenter.waitFor(() -> screen.chatList.getAdapter().getCount() == before + 1, 20000));
		// " | " plus "Wipers replaced" is 3 + 15 = 18 characters, so only the start of the row's
		// text is compared.
		assertEquals(" | Wipers replaced", ServiceFixture.texts(rowView(screen, before)).substring(0, 18));
		assertEquals(ChatItemType.MSG_IN, row(screen, before).type);
		// With a 300 ms clip the player may already have finished, so either state counts as
		// played.
		assertTrue(shadowOf(screen.player).getState() == ShadowMediaPlayer.State.STARTED || shadowOf(screen.player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
		assertTrue("the open screen takes the push", shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void confirmedAppointmentGoesToTheCalendarAndCanBeCancelled() throws Exception {
		ServiceFixture.vehicleAtService(app, "Commuter", "7002");
		VehicleDropOffActivity screen = open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Commuter"));
		assertEquals(View.VISIBLE, screen.infoArea.getVisibility());
		assertTrue(ServiceFixture.texts(screen.infoArea), ServiceFixture.texts(screen.infoArea).endsWith(" | Commuter | pending | March 21, 2025 | Time:  | 9:00 AM | Loaner:  | No | n/a"));

		// A pending appointment with a fixed date and time offers the calendar item.
		assertTrue(offersCalendar(screen));
		shadowOf(screen).clickMenuItem(R.id.menu_vdo_add_calendar);
		Intent event = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		// The event starts at the appointment's time read in Pacific daylight time and lasts four
		// hours, 4 × 3,600,000 ms.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm z", Locale.US).parse("2025-03-21 09:00 PDT").getTime(), event.getLongExtra("beginTime", 0));
		assertEquals(4 * 3600000L, event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0));
		assertEquals("400 Harbor Street, Port Alden, OR 97001", event.getStringExtra("eventLocation"));

		screen.findViewById(R.id.proVehicleDropOffBtnRight).performClick();
		// Cancelling marks the drop-off cancelled on the server, resets the vehicle's drop-off id
		// to 0 and clears the stored status before the screen finishes.
		screen.findViewById(R.id.proVehicleDropOffCancelBtn).performClick();
		assertTrue(AppCenter.waitFor(screen::isFinishing, 20000));
		assertTrue(ServiceFixture.dropOffXml("7002").contains("<status>cancelled</status>"));
		VehicleDatabase db = new VehicleDatabase(app);
		db.open();
		assertEquals(0, db.getVehicle("Commuter").getDropOffId());
		assertEquals("", UserPrefs.getVdoStatus(app));

		VehicleDropOffActivity history = open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Commuter")
				.putExtra("isHistory", true).putExtra("vehicleDropOffId", "7002"));
		// A cancelled visit opened as history sends the user straight to the My Garage tab.
		Intent garage = shadowOf(history).getNextStartedActivity();
		assertEquals(ActionBarTabs.class.getName(), garage.getComponent().getClassName());
		assertEquals("my_garage", garage.getStringExtra("tab"));
	}

	@Test
	public void editingTheAppointmentChangesThatDropOff() throws Exception {
		ServiceFixture.vehicleAtService(app, "Work Truck", "7004");
		VehicleDropOffActivity screen = open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Work Truck"));
		assertTrue(ServiceFixture.texts(screen.infoArea).endsWith(" | Work Truck | confirming | Next Best Date/Time | Loaner:  | No | Check engine light"));
		// An appointment still confirming, with no fixed date, offers no calendar item.
		assertFalse(offersCalendar(screen));

		screen.infoArea.performClick();
		// Tapping the info area starts step 3 of the scheduling guide in edit mode, carrying the
		// drop-off's current service items.
		ScheduleServiceGuideStep3 step3 = ScheduleServiceGuideStep1Test.next(screen, ScheduleServiceGuideStep3.class);
		assertTrue(step3.getIntent().getBooleanExtra("editMode", false));
		assertEquals(Arrays.asList("Other"), step3.getIntent().getStringArrayListExtra("chosenServiceItems"));
		ListView when = (ListView) step3.findViewById(R.id.ScheduleServiceGuide3ListView);
		// The date and time from row 2 are replaced by the later choice from row 1, so only that
		// last choice reaches the server.
		when.performItemClick(when.getChildAt(2), 2, 2);
		// Idling lets the date picker dialog show before pickDate answers it.
		shadowOf(Looper.getMainLooper()).idle();
		ScheduleServiceGuideStep1Test.pickDate(2025, 3, 1);
		ScheduleServiceGuideStep1Test.pickTime(14, 45);
		when.performItemClick(when.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Month index 3 comes out as April, so months count from zero.
		ScheduleServiceGuideStep1Test.pickDate(2025, 3, 2);
		// The period dialog is found under the tag "Test", and its first row picks the time of
		// day.
		android.support.v4.app.DialogFragment frames = (android.support.v4.app.DialogFragment) step3.getSupportFragmentManager().findFragmentByTag("Test");
		ListView periods = (ListView) frames.getView().findViewById(R.id.ScheduleServiceGuide2ListView);
		periods.performItemClick(periods.getChildAt(0), 0, 0);
		ScheduleServiceGuideStep1Test.tapNext(step3);
		ScheduleServiceGuideSummary summary = ScheduleServiceGuideStep1Test.next(step3, ScheduleServiceGuideSummary.class);
		ScheduleServiceGuideStep1Test.tapNext(summary);
		// The summary starts another screen only after the edit is saved, so waiting for it makes
		// the XML read below current.
		assertTrue(AppCenter.waitFor(() -> shadowOf(summary).getNextStartedActivity() != null, 20000));

		String edited = ServiceFixture.dropOffXml("7004");
		assertTrue(edited, edited.contains("<status>confirming</status><drop_off_only>false</drop_off_only><datetime_type>specific_date</datetime_type>"
				+ "<date>April 2, 2025</date><time>Morning</time><time_period>Morning</time_period>"));
		assertTrue(edited, edited.contains("<service_item><name>Other</name><status>pending</status></service_item>"));
		VehicleDatabase db = new VehicleDatabase(app);
		db.open();
		// The edit changes drop-off 7004 in place rather than creating a new one.
		assertEquals(7004, db.getVehicle("Work Truck").getDropOffId());
	}
}
