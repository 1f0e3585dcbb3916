/*
 * Opens the main screen for a chosen dealer location and checks the toolkit grid: the tile titles
 * in order, their icons, and what each tap starts, whether a screen, a dialog or a fragment.
 * open() builds ActionBarTabs and settles AppCenter before it reads the grid; titles() and tap()
 * then use the main and grid fields that open() sets, so open must run first. tapTile gives other
 * tests the intent of a tile found by its title.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.ToolkitItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolKitFragmentTest {

	ActionBarTabs main;
	GridView grid;

	@Test
	public void dealerTilesShowTheirIconsAndOpenTheirTools() throws Exception {
		open(ActionBarTabsTest.startUp(0));
		// Location 0 lists its configured tiles in this order, and the indexes tapped below follow
		// it.
		assertEquals("Roadside Assistance|Schedule Service|Showroom|Loan Calculators|Make a Payment|Local Gas Prices|Parking Assistant|Flashlight|Browse Inventory|Accident Guide", titles());
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.toolkitGridItemImage)).getDrawable());
		}
		assertEquals(RoadsideAssistanceActivity.class.getName(), tap(0).getComponent().getClassName());
		assertEquals(IdentityActivity.class.getName(), tap(1).getComponent().getClassName());
		assertEquals(LoanCalculatorActivity.class.getName(), tap(3).getComponent().getClassName());
		// The web tile starts the app's web view and passes the page to it in the "url" extra.
		Intent gasPrices = tap(5);
		assertEquals(dealerappWebView.class.getName(), gasPrices.getComponent().getClassName());
		assertEquals("https://gasprices.example/near-me", gasPrices.getStringExtra("url"));
		assertEquals(ParkingAssistantActivity.class.getName(), tap(6).getComponent().getClassName());
		assertEquals(FlashlightActivity.class.getName(), tap(7).getComponent().getClassName());
	}

	@Test
	public void bankChooserListsTheDealersBanksAndOpensTheChosenOne() throws Exception {
		open(ActionBarTabsTest.startUp(0));
		// The payment tile starts no activity, so tap returns null; it shows a dialog that lists
		// the dealer's two banks.
		assertNull(tap(4));
		Dialog banks = ShadowDialog.getLatestDialog();
		ListView list = (ListView) banks.findViewById(R.id.bankDialogListView);
		assertEquals(2, list.getCount());
		// getView with a null convertView builds the first row fresh from the adapter, whether or
		// not it has been laid out.
		View kestrel = list.getAdapter().getView(0, null, list);
		assertEquals("Kestrel Financial", ((TextView) kestrel.findViewById(R.id.bankDialogName)).getText().toString());
		assertNotNull(((ImageView) kestrel.findViewById(R.id.bankDialogIcon)).getDrawable());

		// Picking the second bank starts the web view with that bank's page and dismisses the
		// dialog.
		shadowOf(list).performItemClick(1);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(dealerappWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("https://harborcu.example/autoloans", web.getStringExtra("url"));
		assertFalse(banks.isShowing());
	}

	@Test
	public void dealerWithoutToolkitItemsGetsTheDefaultTiles() throws Exception {
		Intent next = ActionBarTabsTest.startUp(0);
		// the parsed dealers stay cached for the tests that follow
		DealerSettings dealer = DealerHelper.getSelectedDealer(RuntimeEnvironment.getApplication());
		ToolkitItem[] configured = dealer.toolkitItems;
		dealer.toolkitItems = new ToolkitItem[0];
		// Only open() needs the empty array; the finally block puts the configured items back even
		// if open throws, so later tests see them.
		try {
			open(next);
		} finally {
			dealer.toolkitItems = configured;
		}
		// With no configured items the grid falls back to these six default tiles.
		assertEquals("Roadside Assistance|Schedule Service|Parking Assistant|Flashlight|Loan Calculators|Settings", titles());
		assertEquals(ParkingAssistantActivity.class.getName(), tap(2).getComponent().getClassName());
		// The Settings tile starts no activity; it swaps SettingsActivity into the content frame
		// instead.
		assertNull(tap(5));
		assertEquals(SettingsActivity.class, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
	}

	@Test
	public void tileTypesDispatchToTheirScreens() throws Exception {
		// Location row 1 has its own tiles, which carry other titles and types than location 0.
		open(ActionBarTabsTest.startUp(1));
		assertEquals("Roadside Help|Schedule Service|Finance Request|Call Now|Settings|Trade-In Value|Westside Specials|Express Pickup|Make a Payment", titles());
		Intent credit = tap(2);
		// The finance tile opens the mail form as a credit form, titled "Credit Request" in the
		// action bar.
		assertEquals(MailActivity.class.getName(), credit.getComponent().getClassName());
		assertEquals("credit_form", credit.getStringExtra("typeOfMessage"));
		assertEquals("Credit Request", credit.getStringExtra("actionBarTitle"));
		Intent call = tap(3);
		// A call tile starts ACTION_CALL with the dealer's number as a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-202-0100", call.getDataString());
		assertEquals("https://values.example/trade-in", tap(5).getStringExtra("url"));
		assertEquals("https://harborpointmotors.example/westside/specials", tap(6).getStringExtra("url"));
		Intent pickup = tap(7);
		assertEquals(MailActivity.class.getName(), pickup.getComponent().getClassName());
		assertEquals("express_pickup", pickup.getStringExtra("typeOfMessage"));
		Intent bank = tap(8);
		assertEquals(dealerappWebView.class.getName(), bank.getComponent().getClassName());
		assertEquals("https://aureliafinance.example/pay", bank.getStringExtra("url"));
	}

	/** The start-up with the location at that row, then the main screen's tile with that title tapped: the screen it starts. */
	public static Intent tapTile(int location, String title) throws Exception {
		// tapTile is static, so it uses its own instance to hold the main and grid fields.
		ToolKitFragmentTest toolkit = new ToolKitFragmentTest();
		toolkit.open(ActionBarTabsTest.startUp(location));
		// A title missing from the grid gives index -1; getChildAt then returns null and the tap
		// throws a NullPointerException.
		return toolkit.tap(Arrays.asList(toolkit.titles().split("\\|")).indexOf(title));
	}

	void open(Intent next) throws Exception {
		main = Robolectric.buildActivity(ActionBarTabs.class, next).setup().get();
		// The grid fills only after the background loading settles, so it is read afterwards.
		AppCenter.settle();
		grid = (GridView) main.findViewById(R.id.toolKitGridView);
	}

	String titles() {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A bar goes before every title but the first, so three tiles give "a|b|c" with no
			// trailing bar.
			titles.append(i > 0 ? "|" : "").append(((TextView) grid.getChildAt(i).findViewById(R.id.toolkitGridItemText)).getText());
		}
		return titles.toString();
	}

	/** Taps the tile and returns the screen it starts, if any. */
	Intent tap(int tile) throws Exception {
		grid.getChildAt(tile).performClick();
		// Settling first lets a start made after background work be recorded;
		// getNextStartedActivity then removes it, so the next tap sees only its own start.
		AppCenter.settle();
		return shadowOf(main).getNextStartedActivity();
	}
}
