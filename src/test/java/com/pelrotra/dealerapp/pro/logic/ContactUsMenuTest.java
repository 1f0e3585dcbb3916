/*
 * Walks the pro slide-out drawer on the main screen after start-up at location row 0. Rows are
 * tapped by label through ActionBarTabsTest.tapRow, and each check reads what was started. Call Us
 * dials only once telephony is reported, directions start only after the alert is confirmed, and
 * other rows lead to the web view, the feedback identity screen and the Postboard fragment.
 * Picking a department swaps in its own entries, with today's hours as the second row and a banner
 * that is downloaded and saved. Back on Main, Hours opens for the department last chosen.
 */
package com.pelrotra.dealerapp.pro.logic;

import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.mainScreen;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.rows;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.startUp;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.tapRow;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.HoursActivity;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;
import com.pelrotra.dealerapp.pro.ui.PushMessageFragment;
import com.pelrotra.dealerapp.pro.ui.RoadsideAssistanceActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsMenuTest {

	/**
	 * Locale.US keeps the weekday name in English whatever the default locale, matching the day
	 * names the hours rows show.
	 */
	static String today() {
		return new SimpleDateFormat("EEEE", Locale.US).format(new Date());
	}

	/**
	 * Presses the latest dialog's positive button, then idles the main looper so work queued by
	 * the click has run before the test reads the started intent.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void departmentDrawerReachesEachContact() throws Exception {
		ActionBarTabs tabs = mainScreen(startUp(0));
		ListView list = (ListView) tabs.findViewById(R.id.slideMenuDepartmentsList);
		// rows joins every row's text with a trailing "|", so one string shows both order and
		// content.
		assertEquals("Main|Roadside Assistance|Call Us|Get Directions|Email Us|Visit Our Website|Postboard|Hours|DEPARTMENTS|Main|"
				+ "New Vehicle Sales|Pre-Owned Sales|Service|Parts Counter|Collision Center|", rows(list));

		tapRow(list, "Call Us");
		// Without telephony, the call row only shows the no-phone toast.
		assertEquals(tabs.getString(R.string.noPhoneMessage), ShadowToast.getTextOfLatestToast());
		// Reporting telephony turns the same row into a tel: intent.
		shadowOf(tabs.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		tapRow(list, "Call Us");
		assertEquals("tel:555-201-0100", shadowOf(tabs).getNextStartedActivity().getDataString());
		tapRow(list, "Roadside Assistance");
		assertEquals(RoadsideAssistanceActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		tapRow(list, "Get Directions");
		confirm();
		assertEquals("geo:0,0?q=400 Harbor Street, Port Alden, OR 97001", shadowOf(tabs).getNextStartedActivity().getDataString());
		tapRow(list, "Visit Our Website");
		Intent web = shadowOf(tabs).getNextStartedActivity();
		assertEquals(dealerappWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("https://harborpointmotors.example/downtown", web.getStringExtra("url"));
		tapRow(list, "Email Us");
		Intent mail = shadowOf(tabs).getNextStartedActivity();
		assertEquals(IdentityActivity.class.getName(), mail.getComponent().getClassName());
		assertEquals("feedback", mail.getStringExtra("typeOfMessage"));
		tapRow(list, "Postboard");
		// The fragment swap is applied on the main looper, so it is idled before the content frame
		// is checked.
		shadowOf(tabs.getMainLooper()).idle();
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PushMessageFragment);

		// A department: its own entries, today's hours on top, its banner downloaded and kept
		tapRow(list, "Service");
		// The expected second row follows today's name: on Sunday it is "Closed", on Saturday the
		// Saturday hours, and on any other day, for example Wednesday, "7:00 AM - 6:00 PM".
		String hours = today().equals("Sunday") ? "Closed" : today().equals("Saturday") ? "8:00 AM - 4:00 PM" : "7:00 AM - 6:00 PM";
		assertEquals("Service|" + hours + "|Call Service|Schedule Service|Get Directions|Email Service|Visit Our Website|DEPARTMENTS|Main|"
				+ "New Vehicle Sales|Pre-Owned Sales|Service|Parts Counter|Collision Center|", rows(list));
		ImageView banner = (ImageView) tabs.findViewById(R.id.slideMenuDeptImage);
		// The banner loads in the background, so its drawable is polled for with a limit of 5000
		// passed to AppCenter.waitFor before the saved file is checked.
		AppCenter.waitFor(() -> banner.getDrawable() != null, 5000);
		assertTrue(tabs.getFileStreamPath("bgLoc1201Dept3103.png").exists());
		tapRow(list, "Get Directions");
		confirm();
		// The department's directions use its own street address, which differs from the
		// location's.
		assertEquals("geo:0,0?q=410 Harbor Street, Port Alden, OR 97001", shadowOf(tabs).getNextStartedActivity().getDataString());
		tapRow(list, "Schedule Service");
		Intent login = shadowOf(tabs).getNextStartedActivity();
		assertEquals(IdentityActivity.class.getName(), login.getComponent().getClassName());
		// Scheduling goes through the identity screen with fromServiceGuide set.
		assertTrue(login.getBooleanExtra("fromServiceGuide", false));

		// Back on the main entries, the hours screen shows the department last chosen
		tapRow(list, "Main");
		// The department chosen before switching back to Main carries over to Hours, whose title
		// extra names it.
		tapRow(list, "Hours");
		Intent hoursIntent = shadowOf(tabs).getNextStartedActivity();
		assertEquals("Service", hoursIntent.getStringExtra("title"));
		HoursActivity hoursScreen = Robolectric.buildActivity(HoursActivity.class, hoursIntent).setup().get();
		String shown = texts(hoursScreen.findViewById(R.id.hoursView));
		// texts joins each day and its hours with "|", so the week must run from Monday to Sunday.
		assertTrue(shown, shown.startsWith("Monday|7:00 AM - 6:00 PM|Tuesday|") && shown.endsWith("Sunday|Closed|"));
		assertTrue(shown, shown.contains(today() + "|" + hours + "|"));
		assertNotNull(((ImageView) hoursScreen.findViewById(R.id.hoursImageView)).getDrawable());
	}
}
