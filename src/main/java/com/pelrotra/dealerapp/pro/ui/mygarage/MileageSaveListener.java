/*
 * Save button handler for the mileage screen. It requires that both the current mileage and the
 * estimate fields hold text. It then requires that the activity's isMileageValid check passes.
 * Only then does it save the mileage and move to the next screen.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;

import com.pelrotra.dealerapp.R;

final class MileageSaveListener implements View.OnClickListener {

    final VehicleMileageActivity mileageActivity;

    MileageSaveListener(final VehicleMileageActivity vehicleMileageActivity) {
        mileageActivity = vehicleMileageActivity;
    }

    @Override
    public final void onClick(View v) {
        // Only an empty string is rejected here; the content of the fields is checked by
        // isMileageValid.
        if (mileageActivity.currentMileageInput.getText().toString().length() == 0
                || mileageActivity.mileageEstimateInput.getText().toString().length() == 0) {
            mileageActivity.showMessage(mileageActivity.getString(R.string.please_make_sure_the_mileage_fields_are_filled_out_));
        } else {
            // When the check fails this listener shows nothing itself and stays on the screen.
            if (mileageActivity.isMileageValid()) {
                // Saving comes before navigation, so the next screen starts after the mileage has
                // been stored.
                mileageActivity.saveMileage();
                mileageActivity.openNextScreen();
            }
        }
    }
}
