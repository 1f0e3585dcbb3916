/*
 * Opens the notes editor for the current report with request code 100. The id returned on save
 * goes back through AccidentGuideRecordActivity.onActivityResult.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.content.Intent;
import android.view.View;

final class NotesClickListener implements View.OnClickListener {
    final AccidentGuideRecordActivity activity;

    NotesClickListener(AccidentGuideRecordActivity accidentguiderecordactivity) {
        activity = accidentguiderecordactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, AccidentGuideNotesActivity.class);
        intent.putExtra("accidentId", activity.accidentId);
        activity.startActivityForResult(intent, 100);
    }
}
