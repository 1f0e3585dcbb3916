package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private final InventoryDetailFragment fragment;

    GalleryItemClickListener(InventoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        //If the vehicle has a video, the first item plays it
        if (!fragment.vehicle.videos.equals("") && position == 0) {
           Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fragment.vehicle.videos));
            browserIntent.setDataAndType(Uri.parse(fragment.vehicle.videos), "video/mp4");
            fragment.startActivity(browserIntent);
        }else if (!fragment.vehicle.photosThumb.equalsIgnoreCase("")) //empty means there are no photos available for this vehicle
        {
            Intent intent = new Intent(fragment.getActivity(), InventoryImageActivity.class);

            //add photo data as intent extra
            intent.putExtra("photos", fragment.vehicle.photosLarge);
            //add make & model as intent extra
            intent.putExtra("makeModel", fragment.vehicle.make + " " + fragment.vehicle.model);

            //add chosen vehicle as intent extra
            intent.putExtra("nChosenVehicle", InventoryListViewActivity.chosenVehicleIndex);
            //add starting gallery position as intent extra
            intent.putExtra("nChosenImage", position);

            //start ImageView activity
            fragment.startActivity(intent);
        }
    }
}
