package com.pelrotra.dealerapp.pro.logic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Click listener for the directions alert dialog
 */
final class DirectionsDialogListener implements DialogInterface.OnClickListener {

    final ContactUsMenu menu;

    DirectionsDialogListener(ContactUsMenu contactUsMenu) {
        menu = contactUsMenu;
    }

    /**
     * Handles the selection of a button on the alert dialog
     * @param dialog The dialog containing the clicked button
     * @param which The button that was clicked inside the dialog
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String executionCommand = "geo:0,0?q=";

            String destination;
            if(menu.mainDept)
                destination = menu.dealer.address;
            else
                destination = menu.deptInfo.getChosenDepartment().address;

            executionCommand = executionCommand + Uri.encode(destination, " ,");

            Intent navigateIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(executionCommand));
            navigateIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            this.menu.context.startActivity(navigateIntent);
        } catch (Exception ex) {
            Log.e("AboutUsScrollWheel", "Failed to get directions", ex);
        }
    }
}
