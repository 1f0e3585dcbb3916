/*
 * Click handler for choosing a vehicle photo. It logs an analytics event, then starts an image
 * picker whose result goes back to the fragment. Below KitKat it uses a content chooser with
 * request code 1; on KitKat and later it uses the media store picker with request code 2, so the
 * result handling can tell them apart. Any exception while starting either picker shows the SD
 * card alert.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

/**
 * Lets the user pick a new vehicle image.
 */
final class SetVehicleImageClickListener implements View.OnClickListener {

    private final VehicleDetailFragment fragment;

    SetVehicleImageClickListener(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsHelper.sendEventToTrackers(fragment.appContext, "garage_detail", "ui_button_press", "setVehicleImageButton");
        try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The fragment, not its activity, starts the request, so the result arrives in the
                // fragment's onActivityResult.
                fragment.startActivityForResult(
                        Intent.createChooser(
                                intent, fragment.getSherlockActivity().getString(R.string.select_picture)
                        ), 1);
            }
            else
            {
                // The pick action on the external images URI lists images in shared storage.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(intent, 2);
            }
        }
        catch (Exception e){
            /**
             * SD card is not installed.
             */
            String none = fragment.getSherlockActivity().getString(R.string.we_can_t_find_an_sd_card_attached_to_use_this_feature_you_must_have_an_sd_card);
            AlertHelper.showAlert(fragment.appContext, null, none);
        }
    }

}
