/*
 * Handles a long press on a garage row: a vehicle row opens VehicleAddEditView for that vehicle,
 * and the position just past the last vehicle opens the my-garage section. Both go through the
 * same lock or default-company check used for adding.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

final class VehicleItemLongClickListener
        implements android.widget.AdapterView.OnItemLongClickListener {
    final MyGarageFragment fragment;

    VehicleItemLongClickListener(MyGarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Accepts positions 0 to size inclusive; with 3 vehicles, 0 to 2 edit a vehicle and 3
        // takes the add path.
        if (position < 0 || position > this.fragment.vehicles.size()) {
            return false;
        }
        if (position == this.fragment.vehicles.size()) {
            if ((this.fragment.locationGuard.isLocked()) || (AppConfig.getCompanyName(this.fragment.context).equals("default_location"))) {
                this.fragment.openMyGarage();
            } else {
                this.fragment.locationGuard.showLocationPrompt();
                return false;
            }
        } else {
            if ((this.fragment.locationGuard.isLocked()) || (AppConfig.getCompanyName(this.fragment.context).equals("default_location"))) {
                Intent intent = new Intent(this.fragment.getActivity(), VehicleAddEditView.class);
                intent.putExtra("chosenVehicleName", ((Vehicle) this.fragment.vehicles.get(position)).getVehicleName());
                this.fragment.getActivity().startActivityForResult(intent, 0);
                // Only a successful edit launch returns true and consumes the press; every other
                // path returns false.
                return true;
            } else {
                this.fragment.locationGuard.showLocationPrompt();
            }
        }
        return false;
    }
}
