/*
 * Checks the lite dealer card for two locations, along with the about-us screen it opens. The
 * card's cells dial, open a mailing form, open web and map pages, and list roadside numbers;
 * location 1 shows only some of the cells. text and next are shared with the other lite tests.
 * text reads a TextView's string by id. next clicks a view and returns the intent the activity
 * started, or null when it started none.
 */
package com.pelrotra.dealerapp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteBuild.class)
public class DealerActivityTest {

	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	@Test
	public void cardShowsTheDealerAndEachCellActs() throws Exception {
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, TabWidgetTest.tab(0, "Dealer")).setup().get();
		assertEquals("Harbor Point Motors Downtown", text(card, R.id.textViewDealerName));
		assertEquals("Driven by our neighbors since 1987", text(card, R.id.textViewSlogan));
		assertEquals("555-201-0100", text(card, R.id.TextView1002));

		assertEquals("tel:555-201-0100", next(card, R.id.RelativeLayout100).getDataString());
		assertEquals(MailingForm.class.getName(), next(card, R.id.RelativeLayout101).getComponent().getClassName());
		// After the mail cell opens the form, DepartmentStore reads back 9999 as the chosen
		// department index through the card's context.
		assertEquals(9999, DepartmentStore.loadChosenIndex(card));
		assertEquals("https://harborpointmotors.example/downtown", next(card, R.id.RelativeLayout103).getStringExtra("url"));
		assertEquals("http://maps.google.com/maps/?q=400 Harbor Street, Port Alden, OR 97001", next(card, R.id.RelativeLayout105).getStringExtra("url"));

		card.findViewById(R.id.RelativeLayout104).performClick();
		AlertDialog roadside = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Call Roadside Number", shadowOf(roadside).getTitle());
		assertEquals("Kestrel Roadside Assistance", shadowOf(roadside).getItems()[0]);
		// Picking the first roadside entry dials that entry's number from the card.
		shadowOf(roadside).clickOnItem(0);
		assertEquals("tel:800-555-0131", shadowOf(card).getNextStartedActivity().getDataString());
	}

	@Test
	public void onlyTheDealersButtonsShowAndServiceOpensTheServiceForm() throws Exception {
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, TabWidgetTest.tab(1, "Dealer")).setup().get();
		int[] cells = {R.id.RelativeLayout100, R.id.RelativeLayout101, R.id.RelativeLayout102, R.id.RelativeLayout103, R.id.RelativeLayout104, R.id.RelativeLayout105};
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < cells.length; i++) {
			// A visible cell adds its index and a hidden cell adds "-". So "0-2--5" means only
			// cells 100, 102 and 105 show for location 1.
			shown.append(card.findViewById(cells[i]).getVisibility() == View.VISIBLE ? i : "-");
		}
		assertEquals("0-2--5", shown.toString());

		assertEquals(MailingForm.class.getName(), next(card, R.id.RelativeLayout102).getComponent().getClassName());
		// Tapping the cell at index 2 is expected to store Service as the chosen department before
		// the form opens.
		assertEquals("Service", DepartmentStore.loadChosenDepartment(card).name);
	}

	@Test
	public void aboutUsFromTheCard() throws Exception {
		DealerActivity card = Robolectric.buildActivity(DealerActivity.class, TabWidgetTest.tab(0, "Dealer")).setup().get();
		// The about screen is built from the intent the card's button1 started.
		AboutUs about = Robolectric.buildActivity(AboutUs.class, next(card, R.id.button1)).setup().get();
		assertEquals("400 Harbor Street, Port Alden, OR 97001", text(about, R.id.Address));
		assertTrue(text(about, R.id.AboutUs).startsWith("Harbor Point Motors Downtown has sold"));
		assertEquals("http://www.studio.example", next(about, R.id.TextViewDealerApp).getStringExtra("url"));
		about.findViewById(R.id.buttonAboutCancel).performClick();
		// Cancel finishes the screen rather than starting another activity.
		assertTrue(about.isFinishing());
	}

	static String text(android.app.Activity screen, int id) {
		// Throws ClassCastException if the id belongs to a view that is not a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Intent next(android.app.Activity screen, int id) {
		// performClick runs the click handler synchronously, so any activity it starts is already
		// recorded when the next line runs.
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}
}
