/*
 * Shows the selected dealer's "about" screen, full-screen and without a title bar. Header and
 * footer images are picked by the dealer's background style, and the name, address, phone and
 * about text are copied into text views. The logo is loaded from a file in the app's private
 * storage. The close button and the version label each get a listener built with this activity.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.io.File;

public class AboutUs extends Activity {

	/**
	 * These view references are filled once in onCreate and are not touched again in this class.
	 */
	TextView dealerNameView;
	TextView addressView;
	TextView phoneView;
	TextView aboutView = null;
	ImageView logoView = null;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and requestWindowFeature must run before setContentView, because requesting
		// a feature after content is set throws at runtime.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lite_aboutus);
		DealerSettings settings = DealerHelper.getSelectedDealer(this);

		// header background
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAboutUsHeader);
		// Resource names are built as style plus suffix: a style value s gives "s_about_header_bg"
		// here and "s_about_footer_bg" for the footer, and both are resolved by
		// ResourceIdMap.getResourceId.
		String menuID = settings.backgroundStyle;
		layout.setBackgroundResource(ResourceIdMap.getResourceId(this, menuID
				+ "_about_header_bg")); // apply saved background image

		// footer background
		ImageView footer = (ImageView) findViewById(R.id.imageViewAboutUsFooter);
		footer.setImageResource(ResourceIdMap.getResourceId(this, menuID
				+ "_about_footer_bg")); // apply saved background image

		Button close = (Button) findViewById(R.id.buttonAboutCancel);
		close.setOnClickListener(new AboutUsCloseListener(this));

		TextView AppVersion = (TextView) findViewById(R.id.TextViewDealerApp);
		AppVersion.setOnClickListener(new AboutUsSiteClickListener(this));

		dealerNameView = (TextView) findViewById(R.id.DealerName);
		addressView = (TextView) findViewById(R.id.Address);
		phoneView = (TextView) findViewById(R.id.Phone);
		aboutView = (TextView) findViewById(R.id.AboutUs);
		logoView = (ImageView) findViewById(R.id.DealerLogo);

		dealerNameView.setText(settings.name);
		addressView.setText(settings.address);
		phoneView.setText(settings.mainPhone);
		
		/**************** ABOUT US GOES HERE *******************/
		try {
			// Only the about text is guarded, so an exception here is printed and the logo below
			// still loads.
			String tempValue = settings.aboutText;
			aboutView.setText(tempValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The file name uses the selected dealer index, so index 2 gives "icon2.png" in the app's
		// private files directory; if that file can't be decoded, createFromPath returns null and
		// the view shows no image.
		File iconFile = getFileStreamPath("icon"
				+ DealerHelper.getSelectedIndex(this) + ".png");
		logoView.setImageDrawable(Drawable.createFromPath(iconFile.toString()));

	}
}
