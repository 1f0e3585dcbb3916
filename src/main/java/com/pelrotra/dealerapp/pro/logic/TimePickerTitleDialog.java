package com.pelrotra.dealerapp.pro.logic;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * A time picker dialog with a title that permanently displays the time selected
 */
public final class TimePickerTitleDialog extends TimePickerDialog {

    /**
     * Creates a new time picker dialog
     * @param context The context for the dialog
     * @param callBack The user selection callback for the dialog
     */
    public TimePickerTitleDialog(Context context, OnTimeSetListener callBack) {
        super(context, callBack, 0, 0, true);
	}

    /**
     * Creates the time picker dialog
     * @param savedInstanceState The bundle to be used to restore previous dialog state
     */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * Handles a new time selection by the dialog
     * @param view The time picker view that spawned the selection
     * @param hourOfDay The new hour set by the time picker
     * @param minute The new minute set by the time picker
     */
	@Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.setTitle(hourOfDay + "h " + minute + "m");
    }
}
