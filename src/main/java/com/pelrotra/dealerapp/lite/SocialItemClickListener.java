/*
 * Opens the tapped social link in the in-app web view.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SocialItemClickListener implements AdapterView.OnItemClickListener {
	final SocialActivity activity;
	final ArrayList urls;
	
  	SocialItemClickListener(SocialActivity activity, ArrayList urls) {
  		this.activity = activity;
  		this.urls = urls;
  	}
	
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent i = new Intent(activity, dealerappWebView.class);
		            		
		// position indexes urls, which SocialActivity fills in the same order as the row titles.
		i.putExtra("url", (String)urls.get(position));

		activity.startActivityForResult(i, 0);
	}
}
