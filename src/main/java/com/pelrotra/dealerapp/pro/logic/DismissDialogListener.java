package com.pelrotra.dealerapp.pro.logic;

import android.content.DialogInterface;

/**
 * The click listener for the dismiss dialog button
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    final ContactUsMenu menu;

    /**
     * The constructor for the dismiss dialog listener
     * @param contactUsMenu The contact us menu for this dialog
     */
    DismissDialogListener(ContactUsMenu contactUsMenu) {
        menu = contactUsMenu;
    }

    /**
     * Handles the click of the alert dialog dismiss button
     * @param dialog The dialog to get the button that was clicked
     * @param which The button that was clicked inside the dialog
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
