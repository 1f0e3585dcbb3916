/*
 * Starts an email reply to the open push message once the user confirms. The reply is addressed to
 * the selected dealer's main email, with an "Re: " subject prefix and the body quoted after a
 * blank line.
 */
package com.pelrotra.dealerapp.lite;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

final class ReplyConfirmListener implements android.content.DialogInterface.OnClickListener {
	final PushMessageView activity;
	
  	ReplyConfirmListener(PushMessageView activity) {
  		this.activity = activity;
  	}
  	
	public final void onClick(DialogInterface dialog, int which) {
		try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            // mainEmail may hold several addresses separated by commas. Splitting it gives the
            // String[] that EXTRA_EMAIL needs, so a value with one comma becomes two recipients.
            i.putExtra(android.content.Intent.EXTRA_EMAIL, DealerHelper.getSelectedDealer(activity.getBaseContext()).mainEmail.split(","));														
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Re: " + activity.message.subject);
            i.setType("plain/text");
            i.putExtra(android.content.Intent.EXTRA_TEXT, "\n \n" + activity.message.body);  
            i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            activity.startActivity(i);        
        } catch (Exception e) {
        	activity.showNoEmailClientDialog();
        	e.printStackTrace();
        }
	}
}
