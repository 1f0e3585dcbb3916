/*
 * Checks the lite department screen. open builds the Dept. tab for a location, checks the named
 * department sits at the given row, taps that row, and builds GenericDeptActivity from the intent
 * it starts. The tests then read the hours, call, message and link cells. Location 0's Service
 * message opens a web address, while location 1's Parts message opens MailingForm and is labelled
 * by its type.
 */
package com.pelrotra.dealerapp.lite;

import static com.pelrotra.dealerapp.lite.DealerActivityTest.next;
import static com.pelrotra.dealerapp.lite.DealerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteBuild.class)
public class DeptActivityTest {

	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	@Test
	public void departmentShowsHoursCallMessageAndItsLinks() throws Exception {
		GenericDeptActivity dept = open(0, 2, "Service");
		// The hours come as day and time pairs joined by commas, seven days from Monday to Sunday.
		assertEquals("Monday,7:00 AM - 6:00 PM,Tuesday,7:00 AM - 6:00 PM,Wednesday,7:00 AM - 6:00 PM,Thursday,7:00 AM - 6:00 PM,Friday,7:00 AM - 6:00 PM,"
				+ "Saturday,8:00 AM - 4:00 PM,Sunday,Closed", text(dept, R.id.textViewDeptHours));
		assertEquals("555-201-0130", text(dept, R.id.TextViewDeptCall2));
		assertEquals("Message Service Center", text(dept, R.id.TextViewDeptMsg2));
		assertEquals("Service Specials", text(dept, R.id.TextViewDeptLink2Header));
		// Service shows two links, so the third link cell is GONE.
		assertEquals(View.GONE, dept.findViewById(R.id.RelativeLayoutGenDeptLink3Button).getVisibility());

		assertEquals("tel:555-201-0130", next(dept, R.id.RelativeLayoutGenDeptCall).getDataString());
		assertEquals("https://harborpointmotors.example/downtown/service", next(dept, R.id.RelativeLayoutGenDeptMessage).getStringExtra("url"));
		// For this department the message cell and the first link open the same address.
		assertEquals("https://harborpointmotors.example/downtown/service", next(dept, R.id.RelativeLayoutGenDeptLink1Button).getStringExtra("url"));
		assertEquals("https://harborpointmotors.example/specials", next(dept, R.id.RelativeLayoutGenDeptLink2Button).getStringExtra("url"));
		dept.findViewById(R.id.btn_generic_dept_back).performClick();
		assertTrue(dept.isFinishing());
	}

	@Test
	public void withoutAContactUrlMessageOpensTheFormLabelledByType() throws Exception {
		GenericDeptActivity dept = open(1, 2, "Parts");
		assertEquals("Order a Part", text(dept, R.id.TextViewDeptMsg2));
		// Parts has no first link cell showing.
		assertEquals(View.GONE, dept.findViewById(R.id.RelativeLayoutGenDeptLink1Button).getVisibility());
		assertEquals(MailingForm.class.getName(), next(dept, R.id.RelativeLayoutGenDeptMessage).getComponent().getClassName());
	}

	/** The department at that row of the Dept. tab, after picking the location at location. */
	static GenericDeptActivity open(int location, int row, String name) throws Exception {
		DeptActivity list = Robolectric.buildActivity(DeptActivity.class, TabWidgetTest.tab(location, "Dept.")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listViewDept);
		assertEquals(name, rows.getItemAtPosition(row));
		// The row number is passed as both the position and the id of the click.
		rows.performItemClick(rows.getChildAt(row), row, row);
		Intent next = shadowOf(list).getNextStartedActivity();
		GenericDeptActivity dept = Robolectric.buildActivity(GenericDeptActivity.class, next).setup().get();
		// The header check shows that the started intent carried the department from the tapped
		// row.
		assertEquals(name, text(dept, R.id.textViewDeptHeader));
		return dept;
	}
}
