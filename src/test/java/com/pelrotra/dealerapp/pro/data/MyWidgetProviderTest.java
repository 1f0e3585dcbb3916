/*
 * Checks that the home-screen widget follows the stored drop-off status. widget has Robolectric's
 * widget manager create a widget for the provider with the pro layout and returns the view it
 * shows. tap clicks the widget layout and returns the started activity. background gives the
 * resource id that the background drawable was made from. With no vehicle at service the widget
 * offers scheduling, after which each stored status maps to a label and a colour, and closed
 * returns it to scheduling.
 */
package com.pelrotra.dealerapp.pro.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.ServiceFixture;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivityTest;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {

	/** The widget as the home screen shows it after the provider's update. */
	static View widget(Application app) {
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		// Each call creates a new widget, so the view reflects the preferences stored at that
		// moment.
		return home.getViewFor(home.createWidget(MyWidgetProvider.class, R.layout.pro_widget));
	}

	static Intent tap(Application app, View widget) {
		widget.findViewById(R.id.proWidgetLayout).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	static int background(View widget) {
		return shadowOf(((ImageView) widget.findViewById(R.id.proWidgetBackground)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void widgetShowsTheStoredDropOffStatus() throws Exception {
		Application app = ServiceFixture.startUp(0);
		View none = widget(app);
		assertEquals(" | Schedule Service", ServiceFixture.texts(none));
		assertEquals(ScheduleServiceGuideStep1.class.getName(), tap(app, none).getComponent().getClassName());

		// After a vehicle is put at service and its drop-off screen is opened, the widget shows
		// Confirming in gray and taps through to that screen.
		ServiceFixture.vehicleAtService(app, "Work Truck", "7004");
		VehicleDropOffActivityTest.open(app, new Intent(app, VehicleDropOffActivity.class).putExtra("vehicleName", "Work Truck"));
		View confirming = widget(app);
		assertEquals(" | Vehicle Status | Confirming", ServiceFixture.texts(confirming));
		assertEquals(R.drawable.chat_item_gray, background(confirming));
		Intent open = tap(app, confirming);
		assertEquals(VehicleDropOffActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(View.VISIBLE, VehicleDropOffActivityTest.open(app, open).findViewById(R.id.proVehicleDropOffInfoArea).getVisibility());

		// Each row pairs a stored status with the label it shows, and colours lines up by index,
		// so confirmed and dropped_off share blue while in_progress is yellow and ready_for_pickup
		// is green.
		String[][] shown = {{"confirmed", "Pending Drop Off"}, {"dropped_off", "Dropped Off"}, {"in_progress", "In Progress"}, {"ready_for_pickup", "Ready for Pickup"}};
		int[] colours = {R.drawable.chat_item_blue, R.drawable.chat_item_blue, R.drawable.chat_item_yellow, R.drawable.chat_item_green};
		for (int i = 0; i < shown.length; i++) {
			UserPrefs.setVdoStatus(app, shown[i][0]);
			View status = widget(app);
			assertEquals(" | Vehicle Status | " + shown[i][1], ServiceFixture.texts(status));
			assertEquals(colours[i], background(status));
		}
		// A closed status falls back to the scheduling view.
		UserPrefs.setVdoStatus(app, "closed");
		assertEquals(" | Schedule Service", ServiceFixture.texts(widget(app)));
	}
}
