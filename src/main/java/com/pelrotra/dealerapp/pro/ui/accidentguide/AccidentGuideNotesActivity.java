/*
 * Edits the free-text notes of one accident report. The report id comes from the launching intent,
 * the stored notes pre-fill the field, and SaveNotesClickListener writes them back and returns the
 * resulting id.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.AccidentReportManager;

public class AccidentGuideNotesActivity extends Activity {
    Button saveButton;
    EditText notesField;
    long accidentId;
    AccidentReportManager accidentManager;

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_accident_guide_notes_activity);
        // -1 is the value used when the caller has no report yet.
        accidentId = getIntent().getLongExtra("accidentId", -1);
        accidentManager = new AccidentReportManager(this);

        notesField = (EditText)findViewById(R.id.proAccidentGuideNotesNotesTv);

        saveButton = (Button)findViewById(R.id.proAccidentGuideNotesSaveBtn);

        saveButton.setOnClickListener(new SaveNotesClickListener(this));

        // Notes are loaded after the listener is attached; the field shows whatever getNotes
        // returns for this id.
        notesField.setText(accidentManager.getNotes(accidentId));
    }
}
