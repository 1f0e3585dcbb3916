/*
 * Acts on a choice from VinEntryChooser's dialog by matching the clicked label case-insensitively
 * and starting the matching screen: QrActivity, manual VIN entry, VehicleYMMActivity or full
 * manual entry. Each choice passes the chooser's source on as "fromWhatActivity". Every click,
 * matched or not, is then logged to analytics against the chooser's detail screen.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.pelrotra.dealerapp.pro.ui.QrActivity;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleAddEditView;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleYMMActivity;

final class VinOptionClickListener implements DialogInterface.OnClickListener
{
    final VinEntryChooser chooser;
    final ArrayAdapter<String> adapter;
    final String source;

    VinOptionClickListener(VinEntryChooser chooser, ArrayAdapter<String> adapter, String source) {
        this.chooser = chooser;
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stays empty when the label matches none of the four options, and is then logged as an
        // empty button name.
        String buttonName = "";

        if (adapter.getItem(which).equalsIgnoreCase("Scan Vin")) {
            buttonName = "vinScannerButton";

            Intent intent = new Intent(chooser.context, QrActivity.class);
            intent.putExtra("fromWhatActivity", source);
            chooser.context.startActivity(intent);
        } else if (adapter.getItem(which).equalsIgnoreCase("Manually Enter VIN")) {
            buttonName = "manualVINEntryButton";
            // Reuses the chooser's launcher, so this path behaves like the chooser's one-option
            // shortcut.
            chooser.launchManualEntry();
        } else if (adapter.getItem(which).equalsIgnoreCase("Enter Year, Make, Model")) {
            buttonName = "ymmButton";

            Intent intent = new Intent(chooser.context, VehicleYMMActivity.class);
            intent.putExtra("fromWhatActivity", source);
            chooser.context.startActivity(intent);
        } else if (adapter.getItem(which).equalsIgnoreCase("Full Manual Entry")) {
            buttonName = "manualEntryButton";

            // Uses the same extras as the chooser's direct jump to VehicleAddEditView.
            Intent intent = new Intent(chooser.context, VehicleAddEditView.class);
            intent.putExtra("fromWhatActivity", source);
            intent.putExtra("chosenVehicleName", "new");
            intent.putExtra("entryType", "manualEntry");
            chooser.context.startActivity(intent);
        }

        AnalyticsHelper.sendEventToTrackers(chooser.context, chooser.getDetailScreen(),
                "ui_button_press", buttonName);
    }
}
