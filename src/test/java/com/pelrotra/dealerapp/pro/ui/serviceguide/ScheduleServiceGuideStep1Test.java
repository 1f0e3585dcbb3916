/*
 * Drives the service scheduling guide through its steps: contact and vehicle, service items, date
 * and time, and a summary that sends the drop-off. Helpers take the started Intent and set it up
 * as the next activity, press Next in the action bar's custom view, tap list rows, and answer the
 * date and time pickers. Each of these helpers idles the main looper afterwards so queued work has
 * run. Tests start from ServiceFixture state, and after a send they search the XML that
 * ServiceFixture.dropOffXml returns for the vehicle's stored drop-off id. Other tests cover the
 * notice for a projected date, a retry after the connection drops, refusals when a step has no
 * choice, and how picked dates and times read.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.ServiceFixture;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;
import com.pelrotra.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleServiceGuideStep1Test {

	/** The screen the activity started, run as the system would run it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails unless an activity of the expected class was started; the returned one has gone
		// through setup, so its views exist.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void tapNext(Activity step) {
		// The two base classes expose the action bar through different types, so the cast follows
		// the step's class; Next sits in the bar's custom view, not in the menu.
		View bar = step instanceof SherlockFragmentActivity ? ((SherlockFragmentActivity) step).getSupportActionBar().getCustomView()
				: ((SherlockActivity) step).getSupportActionBar().getCustomView();
		bar.findViewById(R.id.actionbar_next).performClick();
		// Idling runs anything the click left queued on the main looper, so toasts and started
		// activities are in place for the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapRow(Activity screen, int list, int position) {
		ListView rows = (ListView) screen.findViewById(list);
		// Passes the row's child view, with its position also standing in as the item id.
		rows.performItemClick(rows.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Answers the latest dialog, which must be a DatePickerDialog; months are zero-based as in
	 * DatePicker, so month 2 shows as 03.
	 */
	public static void pickDate(int year, int month, int day) {
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The hour is 24-hour, so 9 and 30 read as 9:30 AM in the step's text.
	 */
	public static void pickTime(int hour, int minute) {
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void guideBooksTheServiceAndStoresTheDropOff() throws Exception {
		// ServiceFixture sets up the app, and garageVehicle stores the vehicle that the guide is
		// started for by name.
		Application app = ServiceFixture.startUp(0);
		ServiceFixture.garageVehicle(app, "Family Wagon");
		ScheduleServiceGuideStep1 step1 = Robolectric.buildActivity(ScheduleServiceGuideStep1.class,
				new Intent(app, ScheduleServiceGuideStep1.class).putExtra("vehicleName", "Family Wagon")).setup().get();
		// The expected text covers the stored profile, the vehicle and its odometer fields, and
		// Next is then pressed with them as shown.
		assertTrue(ServiceFixture.texts(step1), ServiceFixture.texts(step1).contains("Robin Alder | robin.alder@example.com | 555-201-7788 | Vehicle | 2019 Kestrel | Tern | SE | Odometer | 0 | 4 | 2 | 1 | 8 | 0 | 0"));
		tapNext(step1);

		ScheduleServiceGuideStep2 step2 = next(step1, ScheduleServiceGuideStep2.class);
		assertTrue(ServiceFixture.texts(step2).contains("Oil Change | Tire Rotation | Brake Inspection | State Inspection | Other"));
		// Rows 0 and 2 are chosen, and both the summary and the sent XML later list exactly those
		// two items in that order.
		tapRow(step2, R.id.ScheduleServiceGuide2ListView, 0);
		tapRow(step2, R.id.ScheduleServiceGuide2ListView, 2);
		tapNext(step2);

		ScheduleServiceGuideStep3 step3 = next(step2, ScheduleServiceGuideStep3.class);
		tapRow(step3, R.id.ScheduleServiceGuide3ListView, 2);
		// Tapping row 2 brings up a date picker and then a time picker, answered in that order.
		pickDate(2025, 2, 28);
		pickTime(9, 30);
		assertTrue(ServiceFixture.texts(step3).contains("Date: | 03/28/2025 | Time: | 9:30 AM"));
		tapNext(step3);

		ScheduleServiceGuideSummary summary = next(step3, ScheduleServiceGuideSummary.class);
		// Tapping row 0 is what sets the loaner flag that the sent XML carries as true.
		tapRow(summary, R.id.ScheduleServiceGuide4ListView, 0);
		assertTrue(ServiceFixture.texts(summary), ServiceFixture.texts(summary).contains("Name | Robin Alder | Location | Harbor Point Motors Downtown | Vehicle | Family Wagon | Odometer | 42180 | Service Items | Oil Change, Brake Inspection | Date/Time | 03/28/2025 | Need a loaner? | Service Advisor | Any | Notes | No notes"));
		// Row 1 opens the advisor list, and the advisor in its second row is the one whose id
		// appears in the sent XML.
		tapRow(summary, R.id.ScheduleServiceGuide4ListView, 1);
		tapRow(next(summary, ScheduleServiceGuideServiceAdvisor.class), R.id.ServiceAdvisorListView, 1);
		tapNext(summary);
		Intent[] garage = new Intent[1];
		// The summary starts the garage tab only after sending, so that intent is polled for up to
		// 20000 ms.
		AppCenter.waitFor(() -> (garage[0] = shadowOf(summary).getNextStartedActivity()) != null, 20000);
		assertEquals(ActionBarTabs.class.getName(), garage[0].getComponent().getClassName());
		assertEquals("my_garage", garage[0].getStringExtra("tab"));

		VehicleDatabase db = new VehicleDatabase(app);
		db.open();
		// The drop-off id stored on the vehicle after the send is the key for the sent XML, and
		// String.valueOf turns it into text whatever its type.
		String sent = ServiceFixture.dropOffXml(String.valueOf(db.getVehicle("Family Wagon").getDropOffId()));
		assertTrue(sent, sent.contains("<status>confirming</status><drop_off_only>false</drop_off_only><datetime_type>specific_date_time</datetime_type>"
				+ "<date>March 28, 2025</date><time>9:30 AM</time>"));
		assertTrue(sent, sent.contains("<loaner>true</loaner><notes></notes><advisor_id>71</advisor_id>"));
		// The newline between service_item elements is part of the expected text, so both the
		// order and the layout of the items are checked.
		assertTrue(sent, sent.contains("<name>Oil Change</name><status>pending</status></service_item>\n<service_item><name>Brake Inspection</name>"));
	}

	@Test
	public void schedulerRequestShowsTheProjectedDateNotice() throws Exception {
		// ServiceFixture.startUp takes a different argument here, and under it the summary reads
		// "Request a rental" and sending ends in a notice rather than the tab.
		Application app = ServiceFixture.startUp(1);
		ServiceFixture.garageVehicle(app, "Commuter");
		// Starting the summary directly with extras skips steps one to three, and a next_best
		// request carries an empty time.
		Intent request = new Intent(app, ScheduleServiceGuideSummary.class).putExtra("vehicleName", "Commuter").putExtra("dateTimeType", "next_best")
				.putExtra("date", "At the next best date and time").putExtra("time", "")
				.putStringArrayListExtra("chosenServiceItems", new java.util.ArrayList<>(java.util.Arrays.asList("Oil Change")));
		ScheduleServiceGuideSummary summary = Robolectric.buildActivity(ScheduleServiceGuideSummary.class, request).setup().get();
		assertTrue(ServiceFixture.texts(summary).contains("Request a rental | Service Advisor | Any | Notes"));
		tapNext(summary);
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention", shadowOf(notice).getTitle().toString());
		assertTrue(shadowOf(notice).getMessage().toString().startsWith("The date chosen for this request is only projected."));
		// The notice's positive button leads to the service history, with the service type and the
		// requested time as extras.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent history = shadowOf(summary).getNextStartedActivity();
		assertEquals(ServiceHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("Oil Change", history.getStringExtra("service_type"));
		assertEquals("Next Best Date/Time", history.getStringExtra("requested_datetime"));
	}

	@Test
	public void withoutAConnectionTheDropOffCanBeRetried() throws Exception {
		Application app = ServiceFixture.startUp(0);
		ServiceFixture.garageVehicle(app, "Family Wagon");
		Intent request = new Intent(app, ScheduleServiceGuideSummary.class).putExtra("vehicleName", "Family Wagon").putExtra("dateTimeType", "next_best")
				.putExtra("date", "At the next best date and time").putExtra("time", "")
				.putStringArrayListExtra("chosenServiceItems", new java.util.ArrayList<>(java.util.Arrays.asList("Tire Rotation")));
		ScheduleServiceGuideSummary summary = Robolectric.buildActivity(ScheduleServiceGuideSummary.class, request).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved before it is cleared, so the same one can be restored for
		// the retry.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tapNext(summary);
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Error", shadowOf(retry).getTitle().toString());
		// While the retry alert is up, the sending overlay stays visible.
		assertEquals(View.VISIBLE, summary.sendingImageLayout.getVisibility());

		// The network is restored before retry is pressed; the send then completes and the tab
		// intent follows.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] garage = new Intent[1];
		AppCenter.waitFor(() -> (garage[0] = shadowOf(summary).getNextStartedActivity()) != null, 20000);
		assertEquals("my_garage", garage[0].getStringExtra("tab"));
		VehicleDatabase db = new VehicleDatabase(app);
		db.open();
		assertTrue(ServiceFixture.dropOffXml(String.valueOf(db.getVehicle("Family Wagon").getDropOffId())).contains("<name>Tire Rotation</name>"));
	}

	@Test
	public void eachStepWantsAChoiceBeforeGoingOn() throws Exception {
		Application app = ServiceFixture.startUp(0);
		// Without a stored profile, step one starts the identity screen at once, flagged as coming
		// from the guide, and Next is refused with a toast.
		ScheduleServiceGuideStep1 noProfile = Robolectric.buildActivity(ScheduleServiceGuideStep1.class).setup().get();
		Intent identity = shadowOf(noProfile).getNextStartedActivity();
		assertEquals(IdentityActivity.class.getName(), identity.getComponent().getClassName());
		assertTrue(identity.getBooleanExtra("fromServiceGuide", false));
		tapNext(noProfile);
		assertEquals("Please enter your profile information.", ShadowToast.getTextOfLatestToast());

		ServiceFixture.profile(app);
		// With a profile stored but no vehicle, the no-vehicle button shows and Next is refused
		// without starting anything.
		ScheduleServiceGuideStep1 noVehicle = Robolectric.buildActivity(ScheduleServiceGuideStep1.class).setup().get();
		assertEquals(View.VISIBLE, noVehicle.findViewById(R.id.ScheduleServiceGuideNoVehicleBtn).getVisibility());
		tapNext(noVehicle);
		assertEquals("Please choose a vehicle.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(noVehicle).getNextStartedActivity());

		ScheduleServiceGuideStep2 step2 = Robolectric.buildActivity(ScheduleServiceGuideStep2.class).setup().get();
		// Tapping the same row twice leaves nothing chosen, so Next is refused.
		tapRow(step2, R.id.ScheduleServiceGuide2ListView, 1);
		tapRow(step2, R.id.ScheduleServiceGuide2ListView, 1);
		tapNext(step2);
		assertEquals("Please make a selection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step2).getNextStartedActivity());

		ScheduleServiceGuideStep3 step3 = Robolectric.buildActivity(ScheduleServiceGuideStep3.class).setup().get();
		// Step three with no date choice refuses Next the same way.
		tapNext(step3);
		assertEquals("Please make a selection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step3).getNextStartedActivity());
	}

	@Test
	public void datesAndTimesReadAsPicked() throws Exception {
		ServiceFixture.startUp(0);
		ScheduleServiceGuideStep3 step3 = Robolectric.buildActivity(ScheduleServiceGuideStep3.class).setup().get();
		// Row 1 asks for a date and then for a time period in a dialog fragment found by the tag
		// Test, instead of a time picker.
		tapRow(step3, R.id.ScheduleServiceGuide3ListView, 1);
		pickDate(2025, 0, 7);
		DialogFragment frames = (DialogFragment) step3.getSupportFragmentManager().findFragmentByTag("Test");
		ListView periods = (ListView) frames.getView().findViewById(R.id.ScheduleServiceGuide2ListView);
		// Period row 2 reads as Late Afternoon and reaches the summary as the timePeriod extra.
		periods.performItemClick(periods.getChildAt(2), 2, 2);
		assertTrue(ServiceFixture.texts(step3).contains("Date: | 01/07/2025 - Late Afternoon"));
		tapNext(step3);
		Intent summary = shadowOf(step3).getNextStartedActivity();
		assertEquals("specific_date", summary.getStringExtra("dateTimeType"));
		assertEquals("01/07/2025", summary.getStringExtra("date"));
		assertEquals("Late Afternoon", summary.getStringExtra("timePeriod"));

		// Switching to row 0 replaces the earlier choice with next_best and fixed text instead of
		// a date.
		tapRow(step3, R.id.ScheduleServiceGuide3ListView, 0);
		tapNext(step3);
		summary = shadowOf(step3).getNextStartedActivity();
		assertEquals("next_best", summary.getStringExtra("dateTimeType"));
		assertEquals("At the next best date and time", summary.getStringExtra("date"));

		// formatTime turns a 24-hour time into 12-hour text: hour 0 gives 12 AM, 12 gives 12 PM,
		// 23 gives 11 PM, minutes keep two digits, and the hour has no leading zero.
		assertEquals("12:00 AM", ScheduleServiceGuideStep3.formatTime(0, 0));
		assertEquals("12:05 PM", ScheduleServiceGuideStep3.formatTime(12, 5));
		assertEquals("11:59 PM", ScheduleServiceGuideStep3.formatTime(23, 59));
		assertEquals("9:30 AM", ScheduleServiceGuideStep3.formatTime(9, 30));
	}
}
