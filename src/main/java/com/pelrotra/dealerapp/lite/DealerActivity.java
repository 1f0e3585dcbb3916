/*
 * Home tab for the selected dealer. It fills the name, icon, slogan and background, and sets up a
 * cancel button that is hidden when only one dealer exists. Six action cells each get a background
 * coloured by the dealer's theme suffix and their own click listener. Every cell starts hidden and
 * is shown only if its keyword appears in the comma-separated mainButtonOrder. showRoadsideNumbers
 * builds a dialog from a contact list and passes the matching numbers to the dialog's click
 * listener.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerContact;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home Tab activity
 */
public class DealerActivity extends Activity {

	final String tag = "DealerActivity";
	DealerSettings dealer;
	Context context;
	ArrayList items = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// The dealer is loaded before the layout and is read throughout the code below without a
		// null check, so a selected dealer must exist.
		dealer = DealerHelper.getSelectedDealer(context);
		
		setContentView(R.layout.lite_dealer_tab);
		
		Button cancel = (Button) findViewById(R.id.dealer_tab_cancel_btn);
		ArrayList dealers = (ArrayList) DealerHelper.getDealers(context);
		// With exactly one dealer the button becomes INVISIBLE, so it keeps its space in the
		// layout, and its listener is still attached.
		if(dealers.size() == 1)
			cancel.setVisibility(View.INVISIBLE);
		cancel.setOnClickListener(new LocationSelectorClickListener(this));
		

		// The index becomes part of the icon file name, so index 0 gives "icon0.png".
		String dealerID = Integer.toString(DealerHelper.getSelectedIndex(getBaseContext()));

		// dealer name label
		AutoResizeTextView mainTextView = (AutoResizeTextView) findViewById(R.id.textViewDealerName);
		mainTextView.setText(dealer.name);
		// setTextSize(float) is in sp; on API 15 and up this sets 14sp, and AutoResizeTextView
		// records the resulting pixel size as its new reference size. On older versions the size
		// from the layout stays.
		if(Build.VERSION.SDK_INT > 14)
			mainTextView.setTextSize(14.0f);
		// dealer Icon
		ImageView img = (ImageView) findViewById(R.id.imageViewDealerTabIcon);
		File iconFile = getFileStreamPath("icon" + dealerID + ".png");
		Drawable myDrawable = Drawable.createFromPath(iconFile.toString());
		img.setImageDrawable(myDrawable);

		Button aboutUsButton = (Button) findViewById(R.id.button1);
		aboutUsButton.setOnClickListener(new AboutUsClickListener(this));

		// Dealer Slogan
		TextView sub = (TextView) findViewById(R.id.textViewSlogan);
		sub.setText(dealer.slogan);

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutDealerBg);
		// The bitmap is wrapped with this activity's resources so the drawable is scaled for the
		// screen density.
		layout.setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));

		// cell layout
		RelativeLayout call = (RelativeLayout) findViewById(R.id.RelativeLayout100);
		// The RelativeLayout10x lookups below find the same ids again, so the backgrounds and
		// listeners set there land on these same six cells.
		RelativeLayout message = (RelativeLayout) findViewById(R.id.RelativeLayout101);
		RelativeLayout service = (RelativeLayout) findViewById(R.id.RelativeLayout102);
		RelativeLayout website = (RelativeLayout) findViewById(R.id.RelativeLayout103);
		RelativeLayout roadside = (RelativeLayout) findViewById(R.id.RelativeLayout104);
		RelativeLayout directions = (RelativeLayout) findViewById(R.id.RelativeLayout105);
		// call department button
		RelativeLayout RelativeLayout100 = (RelativeLayout) findViewById(R.id.RelativeLayout100);
		// The suffix is appended to a colour prefix, so a suffix s gives "custom_cell_bg_green_s";
		// each cell uses its own prefix.
		String menuID = dealer.themeSuffix;
		RelativeLayout100.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_green_"
				+ menuID)); // apply saved background image
		TextView textViewDealerNumber = (TextView) findViewById(R.id.TextView1002);
		// A non-empty alternate phone number is displayed in place of the main number; this
		// affects only the label text.
		if( dealer.alternatePhone != null && dealer.alternatePhone.length() > 0) {
			// alternate phone number
			textViewDealerNumber.setText(dealer.alternatePhone);
		}
		else
			textViewDealerNumber.setText(dealer.mainPhone);
		call.setOnClickListener(new DealerPhoneClickListener(this));

		// message department button
		RelativeLayout layoutRelativeLayout101 = (RelativeLayout) findViewById(R.id.RelativeLayout101);
		layoutRelativeLayout101.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_"
				+ menuID)); // apply saved background image
		message.setOnClickListener(new DealerMailingFormClickListener(this));

		// schedule service button
		RelativeLayout layoutRelativeLayout102 = (RelativeLayout) findViewById(R.id.RelativeLayout102);
		layoutRelativeLayout102.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_red_"
				+ menuID)); // apply saved background image
		service.setOnClickListener(new ServiceMailingFormClickListener(this));

		// go to dealerships website button
		RelativeLayout layoutRelativeLayout103 = (RelativeLayout) findViewById(R.id.RelativeLayout103);
		layoutRelativeLayout103.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_"
				+ menuID)); // apply saved background image
		website.setOnClickListener(new DealerWebViewClickListener(this));

		// roadside number button
		RelativeLayout layoutRelativeLayout104 = (RelativeLayout) findViewById(R.id.RelativeLayout104);
		layoutRelativeLayout104.setBackgroundResource(ResourceIdMap.getResourceId(this,
				"custom_cell_bg_roadside_" + menuID)); // apply saved background image
		roadside.setOnClickListener(new ItemListToggleClickListener(this));

		// directions button
		RelativeLayout layoutRelativeLayout105 = (RelativeLayout) findViewById(R.id.RelativeLayout105);
		layoutRelativeLayout105.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_grey_"
				+ menuID)); // apply saved background image
		directions.setOnClickListener(new MapsClickListener(this));

		/*
		 * Dealer Buttons: 0 - Call Dept. 1 - Message Dept. 2 - Schedule
		 * Service 3 - Go to Dealerships Web Site 4 - Call Towing/Roadside 5 -
		 * Directions
		 */
		// Set all buttons to not visible and then enable the appropriate
		// ones.
		call.setVisibility(View.GONE);
		// The cells are hidden first so that only the ones named in mainButtonOrder end up
		// visible.
		message.setVisibility(View.GONE);
		service.setVisibility(View.GONE);
		website.setVisibility(View.GONE);
		roadside.setVisibility(View.GONE);
		directions.setVisibility(View.GONE);

		// Tokens are matched exactly, case-sensitive and untrimmed, so "call, message" matches
		// "call" but not " message". Token order has no effect on screen order, and an empty
		// string splits to [""], which matches nothing, leaving every cell hidden.
		String string = dealer.mainButtonOrder;
		String[] parts = string.split(",");

		// Loop to run the string array and enable the appropriate Dealer
		// Buttons
		// above
		for (int i = 0; i < parts.length; i++) {

			// Each pass tests the whole array rather than parts[i], so the result is the same as a
			// single pass, whatever the number of tokens.
			if (Arrays.asList(parts).contains("call")) {
				call.setVisibility(View.VISIBLE);		
			}

			if (Arrays.asList(parts).contains("message")) {
				message.setVisibility(View.VISIBLE);		
			}

			if (Arrays.asList(parts).contains("service")) {
				service.setVisibility(View.VISIBLE);
			}

			if (Arrays.asList(parts).contains("website")) {
				website.setVisibility(View.VISIBLE);
			}

			if (Arrays.asList(parts).contains("roadside")) {
				roadside.setVisibility(View.VISIBLE);		
			}

			if (Arrays.asList(parts).contains("directions")) {
				directions.setVisibility(View.VISIBLE);		
			}

		}
	}

	/**
	 * Builds two parallel arrays from the DealerContact list, so the name at index i pairs with
	 * the number at index i. An empty list gives a titled dialog with no items.
	 */
	public final void showRoadsideNumbers(ArrayList rNums) {

		String[] OptionName = new String[rNums.size()];
		String[] OptionCall = new String[rNums.size()];
		for (int cnt = 0; rNums.size() > cnt; cnt++) {
			OptionName[cnt] = ((DealerContact) rNums.get(cnt)).getName();
			OptionCall[cnt] = ((DealerContact) rNums.get(cnt)).getNumber();
		}

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Call Roadside Number");

		// The listener receives the numbers array, so the index of the tapped name selects the
		// number at that same index.
		alertDialog.setItems(OptionName, new DealerItemDialogClickListener(this, OptionCall));
		alertDialog.create().show();
	}
}
