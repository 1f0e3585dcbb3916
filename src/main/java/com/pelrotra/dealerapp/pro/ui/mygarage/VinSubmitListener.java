/*
 * Submit button handler for the VIN entry screen. It copies the typed VIN into the activity and
 * requires exactly 17 characters. It then starts one of two lookups. When the flow came from
 * inventory, InventoryDownloadTask searches dealer stock. Otherwise VehicleDownloadTask decodes
 * the VIN into vehicles.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.view.View;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;

final class VinSubmitListener implements View.OnClickListener {

    final EditText vinField;

    final VehicleInputVinActivity vinActivity;

    VinSubmitListener(final VehicleInputVinActivity vehicleInputVinActivity, final EditText editText) {
        vinActivity = vehicleInputVinActivity;
        vinField = editText;
    }

    @Override
    public final void onClick(View v) {

        // The VIN is stored on the activity before validation, so a rejected VIN still replaces
        // the previous value.
        vinActivity.vin = vinField.getText().toString();
        // Only the length is checked, for example 16 or 18 characters show the alert. Any
        // character content of length 17 is submitted.
        if (vinActivity.vin.length() != 17 || vinActivity.vin == null) {
            // A null title gives an alert with only the message text.
            String messageTitle = null;
            String messageText = vinActivity.getString(R.string.the_vin_number_needs_to_be_17_characters_in_length_);
            AlertHelper.showAlert(vinActivity.context, messageTitle, messageText);
        } else {
            // Either field equal to "inventory", ignoring case, sends the VIN to the inventory
            // search, whether the inventory flow is the direct caller or the origin.
            if (vinActivity.fromWhatActivity.equalsIgnoreCase("inventory")
                    || vinActivity.originalActivity.equalsIgnoreCase("inventory")) {
                // The byte 0 only picks the package-visible constructor. The single URL in the
                // array becomes the task's first parameter.
                new InventoryDownloadTask(vinActivity, (byte) 0).execute(
                        new String[] { vinActivity.buildInventoryQuery(vinActivity.vin) });
            } else {
                new VehicleDownloadTask(vinActivity, (byte) 0).execute(
                        new String[] { vinActivity.buildVinDecoderUrl(vinActivity.vin) });
            }
        }
    }

}
