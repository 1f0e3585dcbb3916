/*
 * Walks the year, make, model and style lists. Each pick refills the same ListView for the next
 * step and retitles the action bar. items waits for a step to finish loading and copies its
 * entries out, and pick clicks one entry by its text. The first test follows all four steps to the
 * form. The second opens the screen with year, make and model already given, so only the style is
 * confirmed and then written to the stored vehicle.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleYMMActivityTest {

	/** Waits for the list of the screen's current step and returns it. */
	static List<Object> items(VehicleYMMActivity screen, String title) throws Exception {
		// A step counts as ready when the title matches and the progress layout is no longer
		// visible, checked for up to 10000 ms.
		AppCenter.waitFor(() -> title.equals(String.valueOf(screen.getSupportActionBar().getTitle()))
				&& screen.findViewById(R.id.ymmProgressBarLayout).getVisibility() != android.view.View.VISIBLE, 10000);
		// Entries are copied into a list so later assertions still hold after the next pick
		// changes what the list shows.
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.ymmListView)).getAdapter();
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	/**
	 * The position comes from indexOf, so an entry that is not in the list gives position -1.
	 */
	static void pick(VehicleYMMActivity screen, List<Object> items, String item) {
		((ListView) screen.findViewById(R.id.ymmListView)).performItemClick(null, items.indexOf(item), 0);
	}

	@Test
	public void yearMakeModelAndStyleListsLeadToTheForm() throws Exception {
		Context c = Garage.startUp();
		VehicleYMMActivity screen = Robolectric.buildActivity(VehicleYMMActivity.class,
				new Intent(c, VehicleYMMActivity.class).putExtra("fromWhatActivity", "myGarage")).setup().get();
		List<Object> years = items(screen, "Year");
		// Years are listed newest first.
		assertEquals("[2025, 2024, 2023]", years.toString());
		// Masking with DISPLAY_SHOW_TITLE checks only that bit, whatever other display options are
		// set.
		assertEquals(ActionBar.DISPLAY_SHOW_TITLE, screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
		pick(screen, years, "2025");
		List<Object> makes = items(screen, "Make");
		assertEquals("[Aurelia, Kestrel]", makes.toString());
		pick(screen, makes, "Kestrel");
		List<Object> models = items(screen, "Model");
		assertEquals("[Ridgeline]", models.toString());
		pick(screen, models, "Ridgeline");
		List<Object> styles = items(screen, "Style");
		// Three styles share this year, make and model, and the click picks one of the two XL rows
		// by its full text.
		assertEquals("[XT 4dr Crew Cab 4WD, XL 4dr Crew Cab 2WD, XL 4dr Crew Cab 4WD]", styles.toString());
		pick(screen, styles, "XL 4dr Crew Cab 2WD");

		Intent form = shadowOf(screen).getNextStartedActivity();
		assertEquals(VehicleAddEditView.class.getName(), form.getComponent().getClassName());
		// The form gets ymmActivity as its name marker and each chosen value as a separate extra,
		// with the full style text as the trim.
		assertEquals("ymmActivity", form.getStringExtra("chosenVehicleName"));
		assertEquals("2025 Kestrel Ridgeline XL 4dr Crew Cab 2WD 512502", form.getStringExtra("year") + " " + form.getStringExtra("make") + " "
				+ form.getStringExtra("model") + " " + form.getStringExtra("trim") + " " + form.getStringExtra("aCode"));
	}

	@Test
	public void confirmingFromTheFormUpdatesTheStoredVehicle() throws Exception {
		Context c = Garage.startUp();
		VehicleDatabase db = new VehicleDatabase(c);
		db.open();
		Vehicle old = new Vehicle();
		old.setName("Family SUV");
		old.setYear("2024");
		old.setMake("Aurelia");
		old.setModel("Vela");
		db.addVehicle(old);
		// The extras give the stored vehicle's year, make and model, and the screen opens on the
		// step titled by the style-confirmation string.
		Intent start = new Intent(c, VehicleYMMActivity.class).putExtra("fromWhatActivity", "VehicleAddEditView")
				.putExtra("chosenVehicleName", "Family SUV").putExtra("year", "2024").putExtra("make", "Aurelia").putExtra("model", "Vela").putExtra("ymmNeeded", 3);
		VehicleYMMActivity screen = Robolectric.buildActivity(VehicleYMMActivity.class, start).setup().get();
		List<Object> styles = items(screen, c.getString(R.string.please_confirm_vehicle_style));
		assertEquals("[Base 4dr SUV FWD, Touring 4dr SUV AWD]", styles.toString());
		pick(screen, styles, "Touring 4dr SUV AWD");

		Intent form = shadowOf(screen).getNextStartedActivity();
		assertEquals("Family SUV", form.getStringExtra("chosenVehicleName"));
		// Confirming a style updates the stored vehicle's style code and trim under its existing
		// name.
		Vehicle stored = db.getVehicle("Family SUV");
		assertEquals("522402", stored.getACode());
		assertEquals("Touring 4dr SUV AWD", stored.getTrim());
	}
}
