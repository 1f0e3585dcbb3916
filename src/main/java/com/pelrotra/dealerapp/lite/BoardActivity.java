/*
 * Post board tab. On create it checks for an active network: with none, it shows the empty layout
 * with an offline message; otherwise, while posts is still null, it starts a DownloadPushXmlTask
 * built with this activity. displayPosts turns the posts into a list of subjects. A tap opens
 * PushMessageView with the message at the same position under the extra key "pushMessage".
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.util.ArrayList;

public class BoardActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Holds PushMessage objects. This class never assigns it: onCreate starts a download only
	 * while it is null, and displayPosts treats null the same as an empty list.
	 */
	ArrayList posts;
	DealerSettings dealer;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_postboard_tab);
		
		context = this;
		loadingLayout = (RelativeLayout) findViewById(R.id.ProPostBoardLoadingLayout);
		emptyLayout = (RelativeLayout) findViewById(R.id.proPostBoardEmpty);
		
		dealer = DealerHelper.getSelectedDealer(this);

		(new String[1])[0] = "Postboard - Opened";

		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a null active network counts as offline; a non-null value is taken as connected
		// without further checks.
		boolean networkActive = connManager.getActiveNetworkInfo() != null;

		if (!networkActive) {
			// you need to be connected to the internet to see your messages
			emptyLayout.setVisibility(View.VISIBLE);
			TextView emptyTextSmall = (TextView) findViewById(R.id.proPostBoardEmptyTextViewSmall);
			emptyTextSmall
					.setText("You must be connected to the internet to see messages.");
		} else if (posts == null) {
			// get posts for first time
			new DownloadPushXmlTask(this, (byte) 0).execute();
		}
	}

	final void displayPosts() {
		// With no posts, the empty layout is shown and the list view is left without an adapter or
		// click listener.
		if (posts == null || posts.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
		// Subjects are added in the same order as posts, so list position i matches posts.get(i),
		// which onItemClick relies on.
		ArrayList titles = new ArrayList();
		for (int i = 0; i < posts.size(); i++)
			titles.add(((PushMessage) posts.get(i)).subject);

		ListView listView = (ListView) findViewById(R.id.proPostBoardListView);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PushMessageView.class);
		// The cast picks the putExtra overload that matches the message's type; the receiving
		// activity reads it back under the same key.
		intent.putExtra("pushMessage", (PushMessage) posts.get(position));
		startActivity(intent);
	}
}
