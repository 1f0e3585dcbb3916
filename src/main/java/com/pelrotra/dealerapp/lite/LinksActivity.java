package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerParser;
import com.pelrotra.dealerapp.pro.data.xml.ThemeResources;
import com.pelrotra.dealerapp.pro.logic.models.Dealer;

import java.util.ArrayList;

public class LinksActivity extends Activity {
	final ArrayList linkNames = new ArrayList();
	final ArrayList linkTypes = new ArrayList();
	final ArrayList linkValues = new ArrayList();
	Context context;
	Dealer dealer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lite_links_tab);
		context = this;	
		
		dealer = DealerParser.getDealer(context);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutLinksBg);
		layout.setBackground(new BitmapDrawable(getResources(), ThemeResources.getBackground(this)));
		
		for (int cnt = 0; dealer.links.length > cnt; cnt++) {
			linkNames.add(dealer.links[cnt].name);
			Log.d("TEST", dealer.links[cnt].name);
		}
		for (int cnt = 0; dealer.links.length > cnt; cnt++) {
			linkTypes.add(dealer.links[cnt].type);
		}

		for (int cnt = 0; dealer.links.length > cnt; cnt++) {
			linkValues.add(dealer.links[cnt].value);
		}
		
		ArrayList iconNames = new ArrayList();
		for (int i = 0; i < dealer.links.length; i++) {
			iconNames.add(dealer.links[i].iconName);
		}

		ListView listview = (ListView) findViewById(R.id.listViewLinks);
		listview.setAdapter(new LinksAdapter(this, this, linkNames));

		listview.setDivider(null);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setOnItemClickListener(new LinksItemClickListener(this, iconNames));
	}

}
