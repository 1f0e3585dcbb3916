/*
 * Forwards the open push message through an app that handles ACTION_SEND. The subject gets a "Fwd:
 * " prefix, and the body comes after a blank line.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final PushMessageView activity;

	ForwardClickListener(PushMessageView activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Fwd: " + activity.message.subject);
            i.setType("plain/text");
            i.putExtra(android.content.Intent.EXTRA_TEXT, "\n \n" + activity.message.body);
            activity.startActivity(i);
        } catch (Exception e) {
        	activity.showNoEmailClientDialog();
        	e.printStackTrace();
        }
	}
}
