/*
 * Tests the vehicle detail pager: what a vehicle's page shows, where each of its action buttons
 * leads, how the VIN row depends on the dealer and vehicle type, and how photos, video and
 * thumbnails open. Vehicles are reached either through the all-inventory list or by VIN lookup.
 * Each test reads the fragment the pager is currently showing.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelrotra.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryFragmentStatePagerTest {

	@Test
	public void theDetailShowsTheVehicleAndEachActionOpensItsScreen() throws Exception {
		InventoryListViewActivity list = Showroom.browseAll(Showroom.open(0));
		list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
		InventoryFragmentStatePager detail = Showroom.start(Showroom.next(list));
		InventoryDetailFragment vehicle = Showroom.shown(detail);
		// The page's texts in layout order, from the payment line through the eight action labels
		// Details to Test Drive.
		assertEquals(" | Payments starting at $395.92! | View All Photos | 2025 Tern | $27,495.00 | 1 image available | Mileage | 12 Miles"
				+ " | Exterior Color | Glacier White | Interior Color | Black Cloth | Body | Sedan | Trim | SE | Doors | N/A | Engine | 2.0L I4"
				+ " | Transmission | CVT | Stock # | N5001 | VIN | 2KSR01JN4SH100000 | Details | Call | Ask | Quote | Vehicle History | Payments"
				+ " | Finance | Test Drive", Showroom.texts(vehicle.getView()));

		// The call button needs a device with telephony; with the feature enabled, its click
		// starts a dial intent.
		shadowOf(detail.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		StringBuilder opened = new StringBuilder();
		// The action buttons carry view ids 0 to 7. For each click, the intent is recorded as its
		// data when it has no component, otherwise as the short class name plus one extra:
		// nChosenVehicle for button 0, url for 4, vehiclePrice for 5 and typeOfMessage for the
		// rest. The package prefix and the @ part of an object's toString are stripped, so the
		// line does not change from run to run.
		for (int button = 0; button < 8; button++) {
			vehicle.getView().findViewById(button).performClick();
			Intent next = shadowOf(detail).getNextStartedActivity();
			opened.append(next.getComponent() == null ? next.getData() : next.getComponent().getShortClassName() + " " + next.getExtras().get(
					button == 4 ? "url" : button == 5 ? "vehiclePrice" : button == 0 ? "nChosenVehicle" : "typeOfMessage").toString().replace("com.pelrotra.dealerapp.pro.logic.models.", "").replaceAll("@.*", "")).append("\n");
		}
		// Reading down: Details opens more details with the chosen vehicle, and Call dials the
		// dealer. Ask and Quote open the identity screen with their message types. Vehicle History
		// opens a web view on a URL built from the VIN, Payments passes the price 27495.0 to the
		// loan calculator, and Finance and Test Drive open the mail screen.
		assertEquals(".pro.ui.inventory.InventoryMoreDetailsActivity Inventory\ntel:555-201-0110\n.pro.ui.IdentityActivity vehicle_question\n"
				+ ".pro.ui.IdentityActivity quote\n.lite.dealerappWebView https://history.example/report?vin=2KSR01JN4SH100000\n"
				+ ".pro.ui.LoanCalculatorActivity 27495.0\n.pro.ui.MailActivity credit_form\n.pro.ui.MailActivity test_drive\n", opened.toString());

		vehicle.getView().findViewById(0).performClick();
		InventoryMoreDetailsActivity more = Showroom.start(shadowOf(detail).getNextStartedActivity());
		// The description and options are loaded into their web views as HTML data.
		assertEquals("<p>New 2025 Kestrel Tern SE in Glacier White with Black Cloth interior.</p><p>2.0L I4 and CVT.</p>",
				shadowOf((WebView) more.findViewById(R.id.inventoryMoreDetailsDescriptionWebView)).getLastLoadDataWithBaseURL().data);
		assertEquals("<ul><li>Backup Camera</li><li>Bluetooth</li><li>Lane Keep Assist</li><li>Heated Seats</li></ul>",
				shadowOf((WebView) more.findViewById(R.id.inventoryMoreDetailsOptionsWebView)).getLastLoadDataWithBaseURL().data);

		shadowOf(detail).clickMenuItem(R.id.inventory_detail_menu_share);
		// Share starts a chooser; the text of the wrapped intent is the URL of the vehicle's first
		// 640x480 image.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://127.0.0.1:8917/images/inventory/2KSR01JN4SH100000-1-640x480.png", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theVinIsHiddenWhereTheDealerHidesItForThatKindOfVehicle() throws Exception {
		InventoryFragment showroom = Showroom.open(0);
		// Two used vehicles at different dealers, and a new one at the same dealer as the first,
		// so the expected lines show the VIN row depends on both dealer and vehicle type.
		String[] vins = { "5AUJ59F74NH329651", "5AUWZX0A4SH290056", "2KSXZ89N4MH187109" };
		StringBuilder shown = new StringBuilder();
		for (String vin : vins) {
			InventoryDetailFragment vehicle = Showroom.shown(Showroom.lookUp(showroom.getActivity(), vin));
			shown.append(vehicle.vehicle.type).append(" at ").append(vehicle.dealerSettings.name).append(": ")
					.append(vehicle.getView().findViewById(R.id.inventoryDetailVinLayout).getVisibility() == View.VISIBLE).append("\n");
		}
		assertEquals("used at Harbor Point Motors Westside: false\nnew at Harbor Point Motors Westside: true\n"
				+ "used at Harbor Point Motors Downtown: true\n", shown.toString());
	}

	@Test
	public void photosOpenFullScreenFromTheImageGalleryAndGridAndTheFirstItemPlaysTheVideo() throws Exception {
		InventoryFragmentStatePager detail = Showroom.lookUp(Showroom.open(0).getActivity(), "2KSP2B684SH115838");
		View page = Showroom.shown(detail).getView();
		// The large image opens the full-screen pager over all three photos.
		page.findViewById(R.id.inventoryDetailLargeImage).performClick();
		InventoryImageActivity photos = Showroom.start(shadowOf(detail).getNextStartedActivity());
		assertEquals(3, ((ViewPager) photos.findViewById(R.id.inventoryImagePager)).getAdapter().getCount());

		AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.inventoryDetailGallery);
		// Gallery item 0 is the video: it starts a video/mp4 view intent on a URL built from the
		// VIN.
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals("video/mp4 http://127.0.0.1:8917/videos/2KSP2B684SH115838.mp4", video.getType() + " " + video.getData());
		// Tapping gallery item 2 passes 2 as nChosenImage.
		gallery.performItemClick(gallery.getChildAt(2), 2, 2);
		assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("nChosenImage", 0));

		page.findViewById(R.id.inventoryDetailThumbnailBtn).performClick();
		InventoryThumbGridActivity grid = Showroom.start(shadowOf(detail).getNextStartedActivity());
		GridView thumbs = (GridView) grid.findViewById(R.id.inventoryThumbGridView);
		assertEquals(3, thumbs.getAdapter().getCount());
		// Thumbnail 1 opens the full-screen pager already turned to photo 1.
		thumbs.performItemClick(thumbs.getChildAt(1), 1, 1);
		photos = Showroom.start(shadowOf(grid).getNextStartedActivity());
		assertEquals(1, ((ViewPager) photos.findViewById(R.id.inventoryImagePager)).getCurrentItem());
	}
}
