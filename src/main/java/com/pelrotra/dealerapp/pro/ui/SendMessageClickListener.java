/*
 * Sends the typed message through SendMessageTask2, then clears the field and hides the keyboard.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SendMessageClickListener implements View.OnClickListener {

    final VehicleDropOffActivity activity;

    SendMessageClickListener(VehicleDropOffActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // Only an exactly empty string is skipped; text made only of spaces is still sent.
        if (!activity.messageEdit.getText().toString().equals("")) {
            String[] params = new String[1];
            // Read before the field is cleared below; the reverse order would send an empty
            // message.
            params[0] = activity.messageEdit.getText().toString();

            new SendMessageTask2(activity, (byte) 0).execute(params);

            activity.messageEdit.setText("");

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
        }
    }

}
