/*
 * Background task that fetches push messages for BoardActivity. On the UI thread, onPreExecute
 * builds the request URL from string resources and shows the loading layout. doInBackground then
 * loads the messages off the UI thread. Back on the UI thread, onPostExecute stores them in
 * activity.posts, hides the loading layout and redraws the posts.
 */
package com.pelrotra.dealerapp.lite;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.PushMessageLoader;

import java.util.ArrayList;

final class DownloadPushXmlTask extends AsyncTask {
	final BoardActivity activity;	
	String url;
	ArrayList messages;

	private DownloadPushXmlTask(BoardActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		Thread.currentThread().setName("BoardActivity - DownloadPushXML (AsyncTask)");

		messages = PushMessageLoader.loadMessages(url);

		return null;
	}

	protected final void onPostExecute(Object result) {
		activity.posts = messages;		
		activity.loadingLayout.setVisibility(View.GONE);
		activity.displayPosts();
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		messages = activity.posts;

        // The URL is appcenter plus api_push, followed by the api_key and bundle_id query
        // parameters.
        url = activity.getString(R.string.appcenter) + activity.getString(R.string.api_push) + "api_key=" + activity.getString(R.string.api_key) + "&bundle_id=" + activity.getString(R.string.bundle_id);
        activity.loadingLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
	
    /**
     * The byte parameter is unused. This constructor only gives other classes a non-private way to
     * create the task.
     */
    DownloadPushXmlTask(BoardActivity activity, byte b) {
    	this(activity);
    }
}
