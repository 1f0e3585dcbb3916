/*
 * Refreshes the drop-off screen's data when a broadcast of type "vdo" arrives.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VdoBroadcastReceiver extends BroadcastReceiver {

    final VehicleDropOffActivity activity;

    VdoBroadcastReceiver(VehicleDropOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("type").equals("vdo")) {

            new FetchDataTask(activity, (byte)0).execute();

            // Aborting stops lower-priority receivers of an ordered broadcast from getting it;
            // broadcasts of other types pass on untouched.
            abortBroadcast();
        }

    }
}
