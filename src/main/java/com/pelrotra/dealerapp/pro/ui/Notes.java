/*
 * Lets the user edit a free-text note stored in the static field
 * ScheduleServiceGuideSummary.comments, which serves as both input and output. onCreate prefills
 * the note from that field, and the save menu item writes it back and closes the screen.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuInflater;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideSummary;

public class Notes extends SherlockActivity {

	// Notes Page
	EditText noteEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_notes);
		ActionBarHelper.initActionBar(this, false, "Notes");
		noteEditText = (EditText) findViewById(R.id.notesEditText);

		// Prefills only when the stored note has at least two characters; shorter stored text
		// leaves the field empty.
		if (ScheduleServiceGuideSummary.comments.length() > 1) {
			noteEditText.setText(ScheduleServiceGuideSummary.comments);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.save_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	// function to return the message to the previous activity
	// and close notes activity
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_save:
			String newText = noteEditText.getText().toString();

			// Saving needs at least three characters; shorter text keeps the screen open with a
			// toast, and the selection is reported handled either way.
			if (newText.length() > 2) {
				ScheduleServiceGuideSummary.comments = newText;
				finish();
			} else {
				Toast.makeText(this, "Please enter a message.",
						Toast.LENGTH_SHORT).show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
