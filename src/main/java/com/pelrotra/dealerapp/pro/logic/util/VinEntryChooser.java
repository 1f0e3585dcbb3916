/*
 * Lets the user choose how to enter a new vehicle, and does all its work in the constructor. It
 * either opens VehicleAddEditView straight away, jumps to manual VIN entry when that is the only
 * option, or shows a dialog whose labels VinOptionClickListener matches on. The options depend on
 * AppUtils.containsIgnoreCase lookups of "vin_decoding", "vin_scanning" and "ymm_selection", and
 * on whether source is "inventory".
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleAddEditView;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

public final class VinEntryChooser
{
    /**
     * These fields are package-visible so that VinOptionClickListener can start activities with
     * the same context and source.
     */
    Context context;
    String source;

    // The source is passed on as the "fromWhatActivity" extra
    public VinEntryChooser(Context context, String source) {
        this.context = context;
        this.source = source;

        // For example, when both lookups are true and source is anything but "inventory", no
        // dialog appears and VehicleAddEditView opens for a new manual entry.
        if (AppUtils.containsIgnoreCase(this.context, "vin_decoding") &&
                AppUtils.containsIgnoreCase(this.context, "ymm_selection") &&
                !source.equalsIgnoreCase("inventory")) {
            Intent intent = new Intent(this.context, VehicleAddEditView.class);

            intent.putExtra("fromWhatActivity", source);
            intent.putExtra("chosenVehicleName", "new");
            intent.putExtra("entryType", "manualEntry");

            this.context.startActivity(intent);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,
                    R.layout.shared_dropdown_item);

            if (!AppUtils.containsIgnoreCase(this.context, "vin_decoding") ||
                    source.equalsIgnoreCase("inventory")) {
                adapter.add("Manually Enter VIN");
            }

            if (!AppUtils.containsIgnoreCase(this.context, "vin_scanning")) {
                adapter.add("Scan Vin");
            }

            // The inventory source never offers year/make/model entry or full manual entry.
            if (!source.equalsIgnoreCase("inventory")) {
                if (!AppUtils.containsIgnoreCase(this.context, "ymm_selection")) {
                    adapter.add("Enter Year, Make, Model");
                }

                adapter.add("Full Manual Entry");
            }

            // For example, source "inventory" with the "vin_decoding" and "vin_scanning" lookups
            // both true leaves only "Manually Enter VIN", so that screen opens at once and the
            // press is still logged.
            if (source.equalsIgnoreCase("inventory") &&
                    adapter.getCount() == 1 &&
                    adapter.getItem(0).equals("Manually Enter VIN")) {
                // No point in showing a dialog with one option so let's just take them there
                launchManualEntry();
                AnalyticsHelper.sendEventToTrackers(this.context, getDetailScreen(),
                        "ui_button_press", "manualVINEntryButton");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                // The labels added above must match the strings that VinOptionClickListener
                // compares against.
                builder.setAdapter(adapter, new VinOptionClickListener(this, adapter, source));

                if (source.equalsIgnoreCase("inventory")) {
                    builder.setTitle("Lookup VIN");
                } else {
                    builder.setTitle("Add a new vehicle");
                }

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    final void launchManualEntry() {
        Intent intent = new Intent(context, VehicleInputVinActivity.class);
        intent.putExtra("fromWhatActivity", source);
        intent.putExtra("entryType", "manualEntry");
        context.startActivity(intent);
    }

    /**
     * Returns the analytics screen name: inventory_detail for the inventory source and
     * garage_detail for any other source.
     */
    final String getDetailScreen() {
        return source.equalsIgnoreCase("inventory") ? "inventory_detail" : "garage_detail";
    }
}
