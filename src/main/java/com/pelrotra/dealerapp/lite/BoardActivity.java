package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerParser;
import com.pelrotra.dealerapp.pro.logic.models.Dealer;

import java.util.ArrayList;

public class BoardActivity extends Activity {

	ArrayList posts;
	Dealer dealer;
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
		
		dealer = DealerParser.getDealer(this);

		(new String[1])[0] = "Postboard - Opened";

		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean networkActive = connManager.getActiveNetworkInfo() != null;

		if (!networkActive) {
			// you need to be connected to the internet to see your messages
			emptyLayout.setVisibility(View.VISIBLE);
			TextView emptyTextSmall = (TextView) findViewById(R.id.proPostBoardEmptyTextViewSmall);
			emptyTextSmall
					.setText("You must be connected to the internet to see messages.");
		} else if (posts == null) {
			// get posts for first time
			new DownloadPushXmlTask(this).execute();
		}
	}
}
