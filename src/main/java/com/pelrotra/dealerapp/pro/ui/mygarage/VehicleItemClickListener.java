/*
 * Opens MyGaragePager for a tapped vehicle, passing the vehicle count and the chosen vehicle's
 * name.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.pagers.MyGaragePager;

final class VehicleItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final MyGarageFragment fragment;

    VehicleItemClickListener(MyGarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside 0 to size minus 1 are ignored, so the get below cannot throw.
        if (position < 0 || position >= this.fragment.vehicles.size()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MyGaragePager.class);
        intent.putExtra("numOfVehicles", this.fragment.vehicles.size());
        intent.putExtra("chosenVehicleName", ((Vehicle) this.fragment.vehicles.get(position)).getVehicleName());
        // Started from the host activity, so the result for request 0 goes to the activity's
        // onActivityResult rather than the fragment's.
        fragment.getActivity().startActivityForResult(intent, 0);
    }
}
