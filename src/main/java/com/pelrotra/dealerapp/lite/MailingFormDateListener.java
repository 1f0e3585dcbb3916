/*
 * Opens the date and time selector screen when clicked. It uses startActivity, so the form gets no
 * result back from this call.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.DateTimeSelectorActivity;

final class MailingFormDateListener implements View.OnClickListener {
	final MailingForm form;

    MailingFormDateListener(MailingForm form) {
    	this.form = form;
    }

    public final void onClick(View v) {
    	Intent myIntent = new Intent(form, DateTimeSelectorActivity.class);
		form.startActivity(myIntent);
    }
}
