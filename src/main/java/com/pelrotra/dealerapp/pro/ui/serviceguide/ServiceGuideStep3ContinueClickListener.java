/*
 * Validates the step-3 date choice and opens the summary screen, carrying the choice from
 * ScheduleServiceGuideStep3's static fields plus the extras step 3 was started with. The check
 * needs dateValue to be longer than two characters. The item listener clears it to an empty string
 * and sets a mode name only for rows 0 to 2, so a pick on any other row gets the
 * selection-required toast.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;

final class ServiceGuideStep3ContinueClickListener implements View.OnClickListener {
    final ScheduleServiceGuideStep3 step3;

    ServiceGuideStep3ContinueClickListener(ScheduleServiceGuideStep3 activity) {
        this.step3 = activity;
    }

    public final void onClick(View v) {
        if (ScheduleServiceGuideStep3.dateValue.length() > 2) {
            Intent intent = new Intent(step3, ScheduleServiceGuideSummary.class);
            // Debugging information
            Log.d("TEST", "date is : " + ScheduleServiceGuideStep3.timeValue);
            // Put values for Step 4 to use
            intent.putExtra("date", ScheduleServiceGuideStep3.timeValue);
            // Extra keys do not match the static field names: date carries timeValue, time carries
            // periodValue, dateTimeType carries dateValue, and both timePeriod and
            // selectedTimeFrame carry chosenDate.
            intent.putExtra("time", ScheduleServiceGuideStep3.periodValue);
            intent.putExtra("dateTimeType", ScheduleServiceGuideStep3.dateValue);
            intent.putExtra("timePeriod", ScheduleServiceGuideStep3.chosenDate);
            intent.putStringArrayListExtra("chosenServiceItems",
                    step3.getIntent()
                            .getStringArrayListExtra(
                                    "chosenServiceItems"));
            intent.putExtra("vehicleName", step3.getIntent()
                    .getStringExtra("vehicleName"));
            intent.putExtra("vehicleDropOffId", step3.getIntent()
                    .getStringExtra("vehicleDropOffId"));
            intent.putExtra("selectedTimeFrame", ScheduleServiceGuideStep3.chosenDate);
            intent.putExtra("editMode", step3.getIntent()
                    .getBooleanExtra("editMode", false));
            intent.putExtra("couponCode", step3.getIntent()
                    .getStringExtra("couponCode"));
            step3.startActivity(intent);
        } else Toast.makeText(ScheduleServiceGuideStep3.context,
                R.string.selectionRequired,
                Toast.LENGTH_LONG).show();
    }
}
