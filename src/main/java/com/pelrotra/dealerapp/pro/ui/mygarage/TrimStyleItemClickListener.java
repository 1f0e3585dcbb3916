/*
 * List item handler for the trim/style chooser. It records the tapped row position on the activity
 * and then calls applyTrimChoice with 0.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;
import android.widget.AdapterView;

final class TrimStyleItemClickListener implements AdapterView.OnItemClickListener {

    final VehicleTrimStyleActivity trimActivity;

    TrimStyleItemClickListener(final VehicleTrimStyleActivity vehicleTrimStyleActivity) {
        trimActivity = vehicleTrimStyleActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is stored before applyTrimChoice is called, so that call runs after
        // selectedIndex holds the tapped row.
        trimActivity.selectedIndex = position;
        trimActivity.applyTrimChoice(0);

    }
}
