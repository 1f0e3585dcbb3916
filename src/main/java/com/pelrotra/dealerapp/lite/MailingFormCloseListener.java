/*
 * Click handler that closes the mailing form by finishing the MailingForm activity it was given.
 */
package com.pelrotra.dealerapp.lite;

import android.view.View;

final class MailingFormCloseListener implements View.OnClickListener {
	final MailingForm form;

    MailingFormCloseListener(MailingForm form) {
    	this.form = form;
    }

    public final void onClick(View v) {
        form.finish();
    }
}
