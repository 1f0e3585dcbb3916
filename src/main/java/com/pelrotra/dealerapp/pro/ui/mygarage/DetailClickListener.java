/*
 * View click handler that hands its detail fragment to the fragment's static addToCalendar helper,
 * which does all the work.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {

    private final VehicleDetailFragment fragment;

    DetailClickListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VehicleDetailFragment.addToCalendar(fragment);
    }

}
