/*
 * Cancels the current vehicle drop-off in the background when the view is tapped.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class VehicleDropOffClickListener implements View.OnClickListener {

    final VehicleDropOffActivity activity;


    VehicleDropOffClickListener(VehicleDropOffActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // Each tap needs a new task, since an AsyncTask can execute only once.
        new CancelDropOffTask(activity, (byte) 0).execute();
    }

}
