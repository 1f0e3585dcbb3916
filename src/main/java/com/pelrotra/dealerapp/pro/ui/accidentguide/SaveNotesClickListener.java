/*
 * Saves the notes text and closes the notes screen. The id that saveNotes returns goes back to the
 * caller as RESULT_OK.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SaveNotesClickListener implements View.OnClickListener {
    final AccidentGuideNotesActivity activity;

    SaveNotesClickListener(AccidentGuideNotesActivity accidentguidenotesactivity) {
        activity = accidentguidenotesactivity;
    }

    @Override
    public final void onClick(View v) {
        // The returned id replaces the activity's one, so a report created by this save is the id
        // sent back to the caller.
        activity.accidentId = activity.accidentManager.saveNotes(activity.notesField.getText().toString(), activity.accidentId);

        Intent intent = new Intent();

        intent.putExtra("accidentId", activity.accidentId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
