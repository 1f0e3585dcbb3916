/*
 * Robolectric tests check the roadside assistance list for two start-up locations. At location 0
 * the manufacturers' numbers come first and the dealer's follow; at location 1 the dealer's own
 * list replaces them. Tapping a row dials when the device reports telephony and shows a toast
 * otherwise. rows flattens each row to "name number" and joins the rows with "|" so one assertion
 * covers both order and content.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoadsideAssistanceActivityTest {

	@Test
	public void manufacturerThenDealerNumbersDialOrToastWithoutTelephony() throws Exception {
		ActionBarTabsTest.startUp(0);
		RoadsideAssistanceActivity roadside = Robolectric.buildActivity(RoadsideAssistanceActivity.class).setup().get();
		ListView list = (ListView) roadside.findViewById(R.id.roadsideAssistanceListView);
		assertEquals("Kestrel Roadside Assistance 800-555-0131|Kestrel Customer Care 800-555-0132|Aurelia Assist 800-555-0147|"
				+ "Harbor Point Towing 555-201-0199|Kestrel Roadside 800-555-0131", rows(list));
		for (int i = 0; i < list.getCount(); i++) {
			// getView with no recycled view builds a fresh row, so each icon is checked on its
			// own.
			assertNotNull(((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.roadsideAssistanceIcon)).getDrawable());
		}

		// With telephony present, tapping row 3 starts ACTION_DIAL with that row's number as a
		// tel: URI.
		shadowOf(roadside.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		shadowOf(list).performItemClick(3);
		Intent dial = shadowOf(roadside).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555-201-0199", dial.getDataString());

		// With telephony absent, the tap shows the noPhoneMessage toast instead of dialing.
		shadowOf(roadside.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		shadowOf(list).performItemClick(0);
		assertEquals(roadside.getString(R.string.noPhoneMessage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dealerOverridingTheManufacturersListsOnlyItsOwnNumbers() throws Exception {
		ActionBarTabsTest.startUp(1);
		RoadsideAssistanceActivity roadside = Robolectric.buildActivity(RoadsideAssistanceActivity.class).setup().get();
		assertEquals("Westside Towing 555-202-0199", rows((ListView) roadside.findViewById(R.id.roadsideAssistanceListView)));
	}

	static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A "|" goes before every row except the first.
			rows.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.roadsideAssistanceMake)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.roadsideAssistanceNumber)).getText());
		}
		return rows.toString();
	}
}
