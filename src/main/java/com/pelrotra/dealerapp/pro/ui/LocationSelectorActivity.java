/*
 * Shows the list of dealer locations over a blurred background image and hands item clicks to
 * LocationItemClickListener. The same dealers list goes to both the adapter and the click
 * listener, so a clicked row's position matches the dealer it displays.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.LocationAdapter;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;

public class LocationSelectorActivity extends SherlockActivity {
	Context context;

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.shared_main);

		AnalyticsHelper.trackScreen(context, "Location Selector");

		ImageView backgroundImageView = (ImageView) this
				.findViewById(R.id.locationSelectorBg);
		Bitmap bmp = BitmapFactory
				.decodeFile(context
						.getFileStreamPath(getString(R.string.blurred_background_image))
						.toString());
		backgroundImageView.setImageBitmap(bmp);
		
		// Requires getDealers to return an ArrayList, since the result is cast to that raw type
		// for both the adapter and the listener.
		ArrayList dealers = (ArrayList) DealerHelper.getDealers(context);

		ListView listViewLoc = (ListView) findViewById(R.id.listViewLoc);
		LocationAdapter adapter = new LocationAdapter(getApplicationContext(),
				dealers);
		listViewLoc.setAdapter(adapter);
		listViewLoc.setClickable(true);
		listViewLoc.setOnItemClickListener(new LocationItemClickListener(this, dealers));
	}
}
