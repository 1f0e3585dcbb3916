/*
 * Clears the whole previous step-3 choice in ScheduleServiceGuideStep3's static fields, then sets
 * the mode for the picked row. Row 0 takes dateTimeNext at once, row 1 opens the date picker and
 * then the time-frame list, and row 2 opens the date picker and then the time picker.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

final class ServiceGuideStep3ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    ServiceGuideStep3ItemClickListener(ScheduleServiceGuideStep3 context) {
        this.step3 = context;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ScheduleServiceGuideStep3.dateChosen = false;
        ScheduleServiceGuideStep3.dateLayout.setVisibility(View.GONE);
        ScheduleServiceGuideStep3.timeLayout.setVisibility(View.GONE);
        ScheduleServiceGuideStep3.dateValue = "";
        // Clearing timePickerShown lets the date picker open the time-frame list again for the new
        // choice.
        ScheduleServiceGuideStep3.timePickerShown = false;
        ScheduleServiceGuideStep3.timeValue = "";
        ScheduleServiceGuideStep3.periodValue = "";
        if (position == 0) {
            ScheduleServiceGuideStep3.timeValue = step3.dateTimeNext;
            ScheduleServiceGuideStep3.dateValue = "next_best";
        } else {
            if (position == 1) {
                ScheduleServiceGuideStep3.showDatePickerDialog(step3.findViewById(android.R.id.content));
                ScheduleServiceGuideStep3.dateValue = "specific_date";
            }
            else {
                if (position == 2) {
                    ScheduleServiceGuideStep3.dateValue = "specific_date_time";
                    // dateChosen is set before the date picker is shown because onDateSet reads it
                    // to choose the time picker over the time-frame list.
                    ScheduleServiceGuideStep3.dateChosen = true;
                    ScheduleServiceGuideStep3.showDatePickerDialog(step3.findViewById(android.R.id.content));
                }
            }
        }
    }

    final ScheduleServiceGuideStep3 step3;
}
