/*
 * Opens the thumbnail grid screen for the fragment's vehicle. It passes the make and model as a
 * title and passes the Inventory object itself, whereas the image viewer receives the chosen list
 * index.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

final class ThumbnailButtonListener implements View.OnClickListener {

    private final InventoryDetailFragment fragment;

    ThumbnailButtonListener(InventoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InventoryThumbGridActivity.class);
        //add make & model as intent extra
        intent.putExtra("makeModel", fragment.vehicle.make + " " + fragment.vehicle.model);

        //add chosen vehicle as intent extra
        intent.putExtra("nChosenVehicle", fragment.vehicle);
        fragment.startActivity(intent);
    }
}
