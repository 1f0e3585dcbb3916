/*
 * Opens the open push message's attachment when its button is clicked, and picks the viewer by
 * file type. The full address is the appcenter string resource followed by the message's
 * attachment path.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.ImageActivity;

final class AttachmentClickListener implements View.OnClickListener {
	final PushMessageView activity;
	
  	AttachmentClickListener(PushMessageView activity) {
  		this.activity = activity;
  	}
  	
	public final void onClick(View v) {
		// Any path containing ".png" anywhere goes to the image viewer as "imageUrl". Every other
		// path opens in the web view as "url".
		if ( activity.message.attachmentPath.contains(".png")) {
	 		Intent i = new Intent(activity, ImageActivity.class);
		 	i.putExtra("imageUrl", activity.getResources().getString(R.string.appcenter) + activity.message.attachmentPath);				 	
		 	activity.startActivityForResult(i, 0);
 		} else {
 			Intent i = new Intent(activity, dealerappWebView.class);
		 	i.putExtra("url", activity.getResources().getString(R.string.appcenter) + activity.message.attachmentPath);					 	
		 	activity.startActivityForResult(i, 0);
 		}
	}
}
