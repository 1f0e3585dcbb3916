/*
 * Moves from service step 2 to step 3 when at least one service item is selected; otherwise it
 * shows the selection-required toast and stays on step 2.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;

final class ServiceGuideStep2NextClickListener implements View.OnClickListener {
    final ScheduleServiceGuideStep2 step2;

    ServiceGuideStep2NextClickListener(ScheduleServiceGuideStep2 step2Activity) {
        this.step2 = step2Activity;
    }

    public final void onClick(View v) {
        if (step2.items.size() != 0) {
            Intent intent = new Intent(step2, ScheduleServiceGuideStep3.class);
            // The vehicle name and coupon code are copied from the intent that opened step 2, so
            // step 3 receives them only if step 2 did; a missing extra is passed on as null.
            intent.putExtra("vehicleName", step2.getIntent()
                    .getStringExtra("vehicleName"));
            intent.putStringArrayListExtra("chosenServiceItems", step2.items);
            intent.putExtra("couponCode", step2.getIntent()
                    .getStringExtra("couponCode"));
            step2.startActivity(intent);
        } else Toast.makeText(step2.context, step2.getString(R.string.selectionRequired),
                Toast.LENGTH_LONG)
                .show();
    }
}
