/*
 * Displays one URL, passed in the "url" intent extra, inside a WebView, with the selected dealer's
 * name and icon in the action bar. onCreate rewrites PDF links to the embedded docs.google.com
 * viewer, adjusts the user agent for Twitter pages, attaches the page and chrome clients and a
 * touch listener, and then starts loading. The back key steps through the WebView history before
 * it leaves the activity. onSaveInstanceState stores the WebView state, which onCreate restores
 * when the activity is recreated. The action bar up button finishes the activity.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.IconFileNames;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

/**
 * Shows a web page in an in-app WebView. PDF links are opened through the Google Docs viewer.
 */
public class dealerappWebView extends SherlockActivity {
	/**
	 * The address to load. It is read from the intent and may be rewritten before loadUrl is
	 * called.
	 */
	String url = null;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
        // Window features must be requested before setContentView, or the framework throws. This
        // call turns on the progress indicator.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.shared_dealerappwebview);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");

        if (url.contains(".pdf")) {
            url = "https://docs.google.com/gview?embedded=true&url="+url;
        }

		webView = (WebView) findViewById(R.id.webview);
	    // On recreation the saved history is restored from the bundle that onSaveInstanceState
	    // wrote. The loadUrl call further down still runs afterwards.
	    if (savedInstanceState != null){
		      webView.restoreState(savedInstanceState);
	    }
	    // The WebView starts hidden, and no code in this class sets it visible again.
	    webView.setVisibility(View.GONE);
	    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	    
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setTitle(DealerHelper.getSelectedDealer(this).name);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The logo is read from an app-private file named by IconFileNames for the selected
		// dealer's resId. Drawable.createFromPath returns null if the file cannot be decoded.
		actionBar.setLogo(Drawable.createFromPath(getFileStreamPath(IconFileNames.getLocationActionBarIconFileName(DealerHelper.getSelectedDealer(this).id)).toString()));
		actionBar.setDisplayUseLogoEnabled(true);
		
		//Twitter pages get a user agent that reports Android 2.0.
		if (url!=null && url.contains("twitter")) {
			// Only the first listed version that matches is replaced, and 2.3.3 is checked first.
			// For example, "...Android 2.2; en-us..." becomes "...Android 2.0; en-us...". Any
			// other user agent is replaced by the fixed string below.
			String userAgent = webView.getSettings().getUserAgentString();
			String newUserAgent = userAgent;
			if (userAgent.contains("Android 2.3.3")) {
				newUserAgent = userAgent.replace("Android 2.3.3", "Android 2.0"); 	
				webView.getSettings().setUserAgentString(newUserAgent);
			} else if (userAgent.contains("Android 2.1")) {
				newUserAgent = userAgent.replace("Android 2.1", "Android 2.0");
				webView.getSettings().setUserAgentString(newUserAgent);
			} else if (userAgent.contains("Android 2.2")) {
				newUserAgent = userAgent.replace("Android 2.2", "Android 2.0");
				webView.getSettings().setUserAgentString(newUserAgent);
			} else {
				//Otherwise mimic a Droid on Android 2.0.
				webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
			}
		}
				
		final RelativeLayout loadingLayout = (RelativeLayout) findViewById(R.id.webViewLoadingLayout);
		RelativeLayout background = (RelativeLayout) findViewById(R.id.RelativeLayoutWebview);
		
		// The client receives both this activity and the loading overlay, so it can act on them
		// while pages load.
		webView.setWebViewClient(new DealerWebViewClient(this, loadingLayout));
		webView.setWebChromeClient(new WebChromeClient());
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new WebViewTouchListener(this));
		
		// DOM storage and JavaScript are enabled before loadUrl, so they are already in effect for
		// the very first page.
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);

		background.setBackgroundColor(Color.WHITE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // While the WebView has history, Back navigates within it. Only on the first page does the
	    // key fall through to the superclass and close the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	  // Writes the WebView history into the same bundle that onCreate later hands to restoreState.
	  webView.saveState(outState);
	  super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up icon closes this screen directly. The call still falls through to the
			// superclass afterwards.
			case android.R.id.home: {
				this.finish();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
