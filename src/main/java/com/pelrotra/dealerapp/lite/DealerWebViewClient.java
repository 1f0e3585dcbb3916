/*
 * Web view client for the in-app browser. When a page finishes loading, it hides the loading
 * layout and shows the web view. Phone-number links go to the dialer instead of loading.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

final class DealerWebViewClient extends WebViewClient {
	final RelativeLayout loadingLayout;
	final dealerappWebView activity;

	DealerWebViewClient(dealerappWebView activity, RelativeLayout loading) {
		this.activity = activity;
		loadingLayout = loading;
	}

	public final void onPageFinished(WebView view, String url) {
		// This passes the activity's web view rather than the view argument, so the client assumes
		// it is attached to that web view.
		super.onPageFinished(activity.webView, url);
		
		loadingLayout.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops tel: links from loading. ACTION_DIAL only fills in the dialer and
		// places no call. Other addresses return false and load in place.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
			return true;
		}

		return false;
	}
}
