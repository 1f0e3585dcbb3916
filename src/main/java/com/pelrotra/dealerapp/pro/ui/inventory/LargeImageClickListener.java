package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

final class LargeImageClickListener implements View.OnClickListener {

    private final InventoryDetailFragment fragment;

    LargeImageClickListener(InventoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (!fragment.vehicle.photosThumb.equalsIgnoreCase("")) //empty means there are no photos available for this vehicle
        {
            Intent intent = new Intent(fragment.getActivity(), InventoryImageActivity.class);

            //add photo data as intent extra
            intent.putExtra("photos", fragment.vehicle.photosLarge);
            //add make & model as intent extra
            intent.putExtra("makeModel", fragment.vehicle.make + " " + fragment.vehicle.model);

            //add chosen vehicle as intent extra
            intent.putExtra("nChosenVehicle", InventoryListViewActivity.chosenVehicleIndex);
            //add starting gallery position as intent extra
            intent.putExtra("nChosenImage", 0);

            //start ImageView activity
            fragment.startActivity(intent);
        }
    }
}
