/*
 * Handles a tap on the empty-garage add panel: with a locked session or the default company name
 * it opens the my-garage section, otherwise it shows the location prompt.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.AppConfig;

final class VehicleAddClickListener
        implements android.view.View.OnClickListener {

    final MyGarageFragment fragment;

    VehicleAddClickListener(MyGarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if ((fragment.locationGuard.isLocked()) || (AppConfig.getCompanyName(fragment.context).equals("default_location"))) {
            fragment.openMyGarage();
        } else {
            fragment.locationGuard.showLocationPrompt();
            return;
        }
    }
}
