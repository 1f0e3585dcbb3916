/*
 * Opens the tapped video thumbnail's page with an ACTION_VIEW intent, so the system picks the app
 * that shows it.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class PushMessageLinkClickListener implements AdapterView.OnItemClickListener {
	final PushMessageView activity;

	PushMessageLinkClickListener(PushMessageView activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The gallery position indexes videoUrls, so the thumbnails and videoUrls must stay in the
		// same order.
		Uri uri = Uri.parse((String) activity.videoUrls.get(position));
		Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
	}
}
