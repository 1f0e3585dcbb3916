/*
 * Drives the profile, notification-settings and preferred-location screens under Robolectric and
 * checks what each save leaves in UserPrefs and on the screens that read it back. Start-up, tab
 * and list helpers come from ActionBarTabsTest. AppCenter.waitFor polls wherever a save finishes
 * in the background, so an assertion runs only once the stored value or the finishing state has
 * appeared. In the profile test the Settings tab starts the profile screen for a result, and that
 * result is handed back to the tab by hand so the tab's label can refresh.
 */
package com.pelrotra.dealerapp.pro.ui;

import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.mainScreen;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.rows;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.startUp;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.tap;
import static com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Sets all four text fields of the given screen, so each call replaces what an earlier call
	 * typed. An empty string leaves a field blank, which the validation test uses to trigger each
	 * alert in turn.
	 */
	static void fill(Activity profile, String first, String last, String phone, String email) {
		((EditText) profile.findViewById(R.id.proMailFirstName)).setText(first);
		((EditText) profile.findViewById(R.id.proMailLastName)).setText(last);
		((EditText) profile.findViewById(R.id.proMailPhone)).setText(phone);
		((EditText) profile.findViewById(R.id.proMailEmail)).setText(email);
	}

	/**
	 * Waits up to ten seconds for the loading layout to be hidden, so the switches show the stored
	 * choices before a test reads them. Calling it again with the same intent gives a new screen
	 * that loads those choices afresh.
	 */
	static NotificationSettingsActivity notificationSettings(Intent intent) throws Exception {
		NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
		AppCenter.waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE, 10000);
		return screen;
	}

	@Test
	public void profileAndNotificationsAreKeptOnTheServer() throws Exception {
		// Location row 0 is chosen during start-up, and the main screen built from it has a
		// "Settings" tab to tap.
		ActionBarTabs tabs = mainScreen(startUp(0));
		tap(tabs, "Settings");
		assertEquals("Edit Profile", ((TextView) tabs.findViewById(R.id.settings_identity_text)).getText().toString());

		tabs.findViewById(R.id.settings_identity_button).performClick();
		// The recorded request is used twice: its intent builds the profile screen, and it routes
		// that screen's result back to the tab later.
		IntentForResult edit = shadowOf(tabs).getNextStartedActivityForResult();
		IdentityActivity profile = Robolectric.buildActivity(IdentityActivity.class, edit.intent).setup().get();
		fill(profile, "Dana", "Reyes", "555-301-2200", "");
		Spinner contactPref = (Spinner) profile.findViewById(R.id.proIdentityContactPrefSpinner);
		// The last entry is at index count - 1; the store reports it as contact preference 1.
		contactPref.setSelection(contactPref.getCount() - 1);
		((Spinner) profile.findViewById(R.id.proIdentityLocationSpinner)).setSelection(1);
		// Idling the main looper delivers the spinner selections to their listeners before the
		// save reads them.
		shadowOf(profile.getMainLooper()).idle();
		shadowOf(profile).clickMenuItem(R.id.menu_identity_save);
		// The screen finishes at once, while the customer id is assigned later, so it is awaited
		// separately with a 30 second limit.
		assertTrue(profile.isFinishing());
		AppCenter.waitFor(() -> UserPrefs.getCustomerId(tabs).matches("1\\d\\d\\d"), 30000);
		assertEquals("Reyes", UserPrefs.getLastName(tabs));
		assertEquals(1, UserPrefs.getContactPreference(tabs));
		// The second location entry is stored as id 1202, the same id the mail-form chooser stores
		// for its second row.
		assertEquals(1202, UserPrefs.getPreferredLocation(tabs));
		assertTrue(UserPrefs.getCustomerId(tabs), UserPrefs.getCustomerId(tabs).matches("1\\d\\d\\d"));
		// Robolectric does not deliver activity results by itself; receiveResult passes the
		// profile's result code and intent to the tab, which then appends the saved name to its
		// label.
		shadowOf(tabs).receiveResult(edit.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		assertEquals("Edit Profile: Dana Reyes", ((TextView) tabs.findViewById(R.id.settings_identity_text)).getText().toString());

		tabs.findViewById(R.id.settings_push_message_btn).performClick();
		Intent notificationsIntent = shadowOf(tabs).getNextStartedActivity();
		NotificationSettingsActivity notifications = notificationSettings(notificationsIntent);
		// All three switches start checked for a profile with no saved notification choices.
		assertTrue(notifications.salesSwitch.isChecked() && notifications.serviceSwitch.isChecked() && notifications.generalSwitch.isChecked());
		notifications.serviceSwitch.performClick();
		// The save finishes asynchronously, so isFinishing is polled before it is asserted.
		shadowOf(notifications).clickMenuItem(R.id.menu_identity_save);
		AppCenter.waitFor(notifications::isFinishing, 10000);
		assertTrue(notifications.isFinishing());
		// A new screen built from the same intent must show the service switch still off, so the
		// choice was stored and reloaded rather than kept in the old screen.
		notifications = notificationSettings(notificationsIntent);
		assertTrue(notifications.salesSwitch.isChecked() && notifications.generalSwitch.isChecked());
		assertFalse(notifications.serviceSwitch.isChecked());
	}

	@Test
	public void preferredLocationIsChosenFromTheMailForm() throws Exception {
		startUp(0);
		// The mail form opens as a feedback message, which shows the location row tapped next.
		Intent feedback = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class).putExtra("typeOfMessage", "feedback");
		MailActivity form = Robolectric.buildActivity(MailActivity.class, feedback).setup().get();
		form.findViewById(R.id.proMailLocationLayout).performClick();
		// The chooser is built from the intent the form's tap recorded, just as the system would
		// start it.
		PreferredLocationSelectorActivity chooser = Robolectric.buildActivity(PreferredLocationSelectorActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.genericListView);
		assertEquals("Harbor Point Motors Downtown|Harbor Point Motors Westside|", rows(list));
		tapRow(list, "Harbor Point Motors Westside");
		AppCenter.waitFor(chooser::isFinishing, 10000);
		assertTrue(chooser.isFinishing());
		// The choice is stored at once, but the form only shows it after it is resumed.
		assertEquals(1202, UserPrefs.getPreferredLocation(form));
		// Calling onResume directly makes the form re-read the preference, since Robolectric does
		// not resume it again after the chooser finishes.
		form.onResume();
		assertEquals("Harbor Point Motors Westside", ((TextView) form.findViewById(R.id.proMailLocationText)).getText().toString());
	}

	@Test
	public void profileNeedsANameAndAPhoneOrEmail() throws Exception {
		startUp(0);
		Intent settings = new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class).putExtra("typeOfMessage", "settings");
		IdentityActivity profile = Robolectric.buildActivity(IdentityActivity.class, settings).setup().get();
		// A blank last name is rejected first with the blank_name alert, even though a phone
		// number is filled in.
		fill(profile, "Dana", "", "555-301-2200", "");
		shadowOf(profile).clickMenuItem(R.id.menu_identity_save);
		assertEquals(profile.getString(R.string.blank_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		fill(profile, "Dana", "Reyes", "", "");
		shadowOf(profile).clickMenuItem(R.id.menu_identity_save);
		// With a full name but neither phone nor email the second alert appears; the screen stays
		// open and nothing is stored, so the first name is still empty.
		assertEquals(profile.getString(R.string.blank_email_or_phone), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(profile.isFinishing());
		assertEquals("", UserPrefs.getFirstName(profile));

		// An email alone meets the contact rule, so the save stores the profile and finishes with
		// RESULT_OK.
		fill(profile, "Dana", "Reyes", "", "dana@example.com");
		shadowOf(profile).clickMenuItem(R.id.menu_identity_save);
		assertTrue(profile.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertEquals("dana@example.com", UserPrefs.getEmail(profile));
	}
}
