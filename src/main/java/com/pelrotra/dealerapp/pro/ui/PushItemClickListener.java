package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class PushItemClickListener implements AdapterView.OnItemClickListener {
	
	private final PushMessageDetailActivity activity;
	
	PushItemClickListener(PushMessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Build an Uri with the link connected to the selected item
		Uri deepLinkUri = Uri.parse((String) activity.videoUrls.get(position));
		
		// Create and dispatch an intent to handle the Uri
		Intent intent = new Intent("android.intent.action.VIEW", deepLinkUri);
		activity.startActivity(intent);
	}
}
