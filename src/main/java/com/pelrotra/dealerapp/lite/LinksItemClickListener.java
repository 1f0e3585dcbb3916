/*
 * Opens the tapped entry of the links list in the in-app web view.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class LinksItemClickListener implements AdapterView.OnItemClickListener {
	final LinksActivity activity;
	final ArrayList links;

	LinksItemClickListener(LinksActivity activity, ArrayList links) {
		this.activity = activity;
		this.links = links;
	}

	public final void onItemClick(AdapterView adapter, View view, int position, long id) {
		Intent intent = new Intent(activity, dealerappWebView.class);
		// The list position indexes links directly, so links must hold Strings in the same order
		// as the adapter's rows.
		intent.putExtra("url", (String) links.get(position));

		activity.startActivityForResult(intent, 0);
	}
}
