/*
 * Social tab that lists the selected dealer's social links and opens the tapped one in the in-app
 * web view. It loads the dealer and sets the stored background bitmap behind the tab. It then
 * builds two parallel lists from socialLinks: keys for the row titles and URLs for the click
 * handler.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;

public class SocialActivity extends Activity {
	Context context;
	DealerSettings dealerInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lite_social_tab);		
		context = this;
		
		dealerInfo = DealerHelper.getSelectedDealer(context);
		
		final LinearLayout tabContainer = (LinearLayout) findViewById(R.id.linearLayoutSocialBg);
		tabContainer.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));
		
		// titles and urls are filled from the same array in the same order. That way a row's
		// position picks its matching URL in SocialItemClickListener.
		ArrayList titles = new ArrayList();
		for (int x = 0; x < dealerInfo.socialLinks.length; x++)
			titles.add(dealerInfo.socialLinks[x].key);

		ArrayList urls = new ArrayList();
        for (int x = 0; x < dealerInfo.socialLinks.length; x++)
        	urls.add(dealerInfo.socialLinks[x].url);

        SocialAdapter adapter = new SocialAdapter(this, titles);

        ListView lv = (ListView) findViewById(R.id.listView1);
        lv.setAdapter(adapter);
        lv.setClickable(true);
        lv.setDivider(null);       
		lv.setOnItemClickListener( new SocialItemClickListener(this, urls) );
	}
	
}
