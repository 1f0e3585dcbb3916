/*
 * Downloads the App Center's pro config in testing mode, which adds a third location whose lists
 * are all empty, then parses the stored locations. The test checks that an empty list gives a
 * zero-length array. It also checks that a phone text nested inside a department stays with that
 * department and does not replace the location's own.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsXmlParserTest {

	@Test
	public void emptyListsGiveEmptyArraysAndNestedTagsStayWithTheirItems() throws Exception {
		// The App Center must be running before the download address is requested.
		AppCenter.ensureRunning();
		Context context = RuntimeEnvironment.getApplication();
		// The config a testing build gets: it adds a location whose lists are all empty
		AppUtils.downloadAppsXml(context.getString(R.string.appcenter) + context.getString(R.string.api_path) + "api_key="
				+ context.getString(R.string.api_key) + "&app_type=pro&bundle_id=" + context.getString(R.string.bundle_id)
				+ "&testing=true", context);

		// parseLocations takes only the context, so it reads what the download above stored and
		// must come after it.
		List locations = AppsXmlParser.parseLocations(context);

		assertEquals(3, locations.size());
		DealerSettings downtown = (DealerSettings) locations.get(0);
		DealerSettings test = (DealerSettings) locations.get(2);
		assertEquals("1201 Harbor Point Motors Downtown", downtown.id + " " + downtown.name);
		assertEquals("1299 Harbor Point Test Lot", test.id + " " + test.name);
		// The four counts are joined in the order links, roadside, toolkit, departments, so one
		// assertion shows any list that came out wrong.
		assertEquals("7 2 10 5", downtown.links.length + " " + downtown.roadsideItems.length + " " + downtown.toolkitItems.length + " " + downtown.departments.length);
		assertEquals("0 0 0 0", test.links.length + " " + test.roadsideItems.length + " " + test.toolkitItems.length + " " + test.departments.length);
		assertEquals("Call Harbor Point Downtown", downtown.phoneFieldText);
		// The location and its first department each keep their own phone text, so a department's
		// tag did not overwrite the location's.
		assertEquals("Call New Vehicle Sales", downtown.departments[0].phoneFieldText);
	}
}
