package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;

/**
 * Starts a vehicle drop off if the limit check allows it,
 * otherwise shows the check's notice.
 */
final class ConnectionGuardClickListener implements View.OnClickListener {

    private final VehicleDetailFragment fragment;

    ConnectionGuardClickListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(fragment.vehicleLimitChecker.isWithinLimit()){
            VehicleDetailFragment.startDropOff(fragment);
        }
        else
        {
            fragment.vehicleLimitChecker.showLimitNotice();
        }
    }

}
