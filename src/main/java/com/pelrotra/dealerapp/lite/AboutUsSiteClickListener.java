/*
 * Opens a fixed web address in the in-app dealerappWebView screen when clicked, passing the
 * address in the "url" intent extra.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;

final class AboutUsSiteClickListener implements View.OnClickListener {
	final AboutUs activity;
	
  	AboutUsSiteClickListener(AboutUs activity) {
  		this.activity = activity;
  	}
  	
	public final void onClick(View v) {
		Intent i = new Intent(activity, dealerappWebView.class);
		i.putExtra("url", "http://www.studio.example");
		activity.startActivityForResult(i, 0);
	}
}
