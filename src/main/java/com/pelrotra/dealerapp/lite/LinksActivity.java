/*
 * Links tab. It sets the shared background bitmap and copies each dealer link into three parallel
 * lists of names, types and URLs, all in array order. The list view shows only the names. A tap is
 * handled by a LinksItemClickListener given the URL list, so position i selects the URL of link i.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;

public class LinksActivity extends Activity {
	/**
	 * The three lists are parallel: index i in each refers to dealer.links[i], and this must stay
	 * true for the click listener to match names to URLs.
	 */
	final ArrayList linkNames = new ArrayList();
	final ArrayList linkTypes = new ArrayList();
	final ArrayList linkValues = new ArrayList();
	Context context;
	DealerSettings dealer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lite_links_tab);
		context = this;	
		
		dealer = DealerHelper.getSelectedDealer(context);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutLinksBg);
		layout.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));
		
		// Each loop walks dealer.links in the same order, which keeps the lists aligned; each name
		// is also written to the debug log under the tag "TEST".
		for (int cnt = 0; dealer.links.length > cnt; cnt++) {
			linkNames.add(dealer.links[cnt].name);
			Log.d("TEST", dealer.links[cnt].name);
		}
		for (int cnt = 0; dealer.links.length > cnt; cnt++) {
			linkTypes.add(dealer.links[cnt].type);
		}

		for (int cnt = 0; dealer.links.length > cnt; cnt++) {
			linkValues.add(dealer.links[cnt].url);
		}
		
		ArrayList iconNames = new ArrayList();
		for (int i = 0; i < dealer.links.length; i++) {
			iconNames.add(dealer.links[i].type);
		}

		ListView listview = (ListView) findViewById(R.id.listViewLinks);
		// The adapter receives only the names list, so the displayed rows follow its order.
		listview.setAdapter(new LinksLocationListAdapter(this, this, linkNames));

		listview.setDivider(null);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The URL list passed here must line up with linkNames, because the listener indexes it by
		// the tapped position.
		listview.setOnItemClickListener(new LinksItemClickListener(this, linkValues));
	}

}
