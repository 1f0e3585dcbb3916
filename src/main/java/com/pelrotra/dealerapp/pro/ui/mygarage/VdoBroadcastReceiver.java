package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The <code>VdoBroadcastReceiver</code> handles broadcasts of type "vdo"
 * by fetching the vehicle's drop off data again and consumes them.
 */
final class VdoBroadcastReceiver extends BroadcastReceiver {

    private final VehicleDetailFragment fragment;

    /**
     * Creates a receiver that refreshes the given fragment.
     */
    VdoBroadcastReceiver(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("type").equals("vdo")) {
            new FetchVehicleDataTask(fragment).execute();
            abortBroadcast();
        }
    }

}
