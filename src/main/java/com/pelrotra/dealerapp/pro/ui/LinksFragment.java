/*
 * Builds a vertical list of link buttons for the selected dealer and opens each link's target when
 * one is tapped. onActivityCreated reads the dealer's links, skips those of type bank, and adds a
 * button and a thin black border to a RelativeLayout for each remaining link, stacking each button
 * below the previous visible one. getLinkIcon picks each button's icon from stored files or
 * bundled drawables. handleLinkClick maps the button id back to its link and chooses between the
 * Play Store, a share chooser, an external view intent and the in-app web view.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.LinkItem;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.File;

public class LinksFragment extends SherlockFragment {

    /**
     * Sized to hold every link; slots for bank links stay null because no button is made for them.
     */
    Button linkButtons[];
    
    RelativeLayout buttonsLayout;
    
    /**
     * Assigned in onActivityCreated; handleLinkClick reads it, so clicks depend on that having
     * run.
     */
    Context context;
    
    // Handles a tap on a link button; the button id is the link index plus one
    static void handleLinkClick(LinksFragment fragment, View view) {
        // Button ids are the link index plus one, so id - 1 recovers the link position even when
        // bank links before it were skipped. The url is split on commas to separate a keyword from
        // its argument.
        String[] parts = DealerHelper.getSelectedDealer(fragment.context).links[view.getId() - 1].url.split(",");
        if (parts[0].equals("RATE_THIS_APP")) {
            // Opens this app's store listing through a market: URI built from bundle_id.
            Uri uri = Uri.parse("market://details?id=" + fragment.getString(R.string.bundle_id));
            fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
        } else if (parts[0].equals("SHARE_THIS_APP")) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "Download this app!");
            intent.putExtra("android.intent.extra.TEXT",
                    "http://play.google.com/store/apps/details?id=" + fragment.getString(R.string.bundle_id));
            fragment.context.startActivity(Intent.createChooser(intent, "Share with"));
        } else if (parts[0].equals("FACEBOOK_LIKE")) {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), dealerappWebView.class);
            intent.putExtra("url", parts[1]);
            fragment.startActivity(intent);
        } else if (parts[0].contains("plus.google.com")) {
            Uri uri = Uri.parse(parts[0]);
            fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
        } else if (parts[0].length() > 0) {
            String url = parts[0];
            // For example, "a,b" splits into ["a","b"] and is joined back to "a,b" before loading.
            // An empty first part opens nothing.
            if (parts.length > 1) {
                // Rejoin a url that contained commas
                StringBuilder builder = new StringBuilder();
                int length = parts.length;
                for (int i = 0; i < length; i++) {
                    if (i > 0) {
                        builder.append(",");
                    }
                    builder.append(parts[i]);
                }
                url = builder.toString();
            }
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), dealerappWebView.class);
            intent.putExtra("url", url);
            fragment.startActivity(intent);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // With no container there is no place for the fragment's view, so nothing is inflated.
        if (container == null)
        {
            return null;
        }
        
        return inflater.inflate(R.layout.pro_links_fragment, container, false);
    }
    
    DealerSettings dealerSettings;
    @SuppressWarnings("deprecation")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        
        // Kept in a field because getLinkIcon reads links through it.
        dealerSettings = DealerHelper.getSelectedDealer(context);
        
        linkButtons = new Button[dealerSettings.links.length];
        
        buttonsLayout = (RelativeLayout)getActivity().findViewById(R.id.linkButtonsLayout);
        // Cleared first so that each run rebuilds the list from scratch.
        buttonsLayout.removeAllViews();
        
        // nBank counts the bank links skipped since the last visible button; bFoundBank marks that
        // such a run exists, and both reset after the next button is placed.
        boolean bFoundBank = false;
        int nBank = 0;
        
        for (int i = 0 ; i < dealerSettings.links.length; i++)
        {
        	if (!dealerSettings.links[i].type.equals("bank"))
        	{
	            linkButtons[i] = new Button(getActivity().getApplicationContext());
	           
	            Drawable drawable = getLinkIcon(i);
	            // setCompoundDrawables draws nothing without bounds, so the icon is first given a
	            // 50dp square.
	            drawable.setBounds(0, 0, AppUtils.dpToPx(50, context), AppUtils.dpToPx(50, context));
	            linkButtons[i].setCompoundDrawables(drawable, null, null, null);
	            linkButtons[i].setCompoundDrawablePadding(AppUtils.dpToPx(8, context));
	            
	            // Set background
	            linkButtons[i].setBackgroundColor(Color.WHITE);
	
	            // Label
	            linkButtons[i].setText(dealerSettings.links[i].name);
	            linkButtons[i].setTextSize(20);
	            
	            // Alignment
	            linkButtons[i].setGravity(Gravity.LEFT);
	            linkButtons[i].setGravity(Gravity.CENTER_VERTICAL);
	            linkButtons[i].setPadding(
	            		AppUtils.dpToPx(16, context), 
	            		AppUtils.dpToPx(8, context), 
	            		AppUtils.dpToPx(16, context), 
	            		AppUtils.dpToPx(8, context)
	            );
	            
	            // ID
	            linkButtons[i].setId(i+1);
	            
	            // On click
	            linkButtons[i].setOnClickListener(new LinksClickListener(LinksFragment.this));
	            
	            // Text color
	            linkButtons[i].setTextColor(Color.BLACK);
	            
	            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	                                                       LayoutParams.MATCH_PARENT,
	                                                       LayoutParams.WRAP_CONTENT
	            );
	            
	            // Placement
	            params.addRule(RelativeLayout.CENTER_HORIZONTAL, buttonsLayout.getId());
	            
	            if (i == 0) { // Top button
	                // FILL_PARENT is -1, the same value as RelativeLayout.TRUE, so this switches
	                // the rule on.
	                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, LayoutParams.FILL_PARENT);
	                params.setMargins(0, AppUtils.dpToPx(2, context), 0, 0);
	            }
	            else { // Below previous button
	
	                // The previous visible button has id i - nBank. With links [web, bank, bank,
	                // web], the button at index 3 goes below id 3 - 2 = 1, the button for index 0.
	                LinkItem linkItems[] = dealerSettings.links;
	                
	                // Rule directly below previous button
	                params.addRule(RelativeLayout.BELOW, i-nBank);
	                params.setMargins(0, AppUtils.dpToPx(2, context), 0, 0);                
	            }
	                    
	            // Add bottom border
	            View border = new View(context);
	            // A 2-pixel black strip placed directly below this button's id serves as its
	            // bottom border.
	            RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(
	                    RelativeLayout.LayoutParams.FILL_PARENT,
	                    2
	            );
	            borderParams.addRule(RelativeLayout.BELOW, linkButtons[i].getId());
	            border.setBackgroundColor(0xff000000);
	            border.setLayoutParams(borderParams);
	            
	            linkButtons[i].setLayoutParams(params); 
	            buttonsLayout.addView(linkButtons[i]);
	            buttonsLayout.addView(border);
	            
	            // Reset once a visible button is placed, so the count covers only the bank run
	            // just before the next one.
	            if (bFoundBank) {
	            	bFoundBank = false;
	            	nBank = 0;
	            }
        	}
        	else
        	{
        		bFoundBank = true;
        		nBank++;
        	}
        }
    
    }
    
    /**
     * Tries sources in order and returns the first hit. These are an uploaded file Loc<dealer
     * id>Link<link id>.png, fixed drawables for rate_this_app and share_this_app, the manufacturer
     * file manuIcon<manufacturerId>.png, the dealer file icon<selected index>.png, and finally the
     * drawable ResourceIdMap gives for the link type.
     */
    private Drawable getLinkIcon(int index) {
        Drawable drawable;
        try {

        	if (dealerSettings.links[index].iconSource != null) {
            // If the uploaded file is missing, the type-based choices below are tried.
            if (dealerSettings.links[index].iconSource.equals("uploaded")) {
                String whichDealer = "Loc" + DealerHelper.getSelectedDealer(getActivity()).id + "Link" + DealerHelper.getSelectedDealer(getActivity()).links[index].id + ".png";

                File file = getActivity().getFileStreamPath(whichDealer);

                Drawable newDrawable;

                if (file.exists()) {
                    newDrawable = Drawable.createFromPath(file.toString());
                    return newDrawable;
                }
            }
            }

            if (dealerSettings.links[index].type.equals("rate_this_app"))
            {
                drawable = getResources().getDrawable(R.drawable.google_play);
            }
            else if (dealerSettings.links[index].type.equals("share_this_app"))
            {
                drawable = getResources().getDrawable(R.drawable.dashboard_feed_area_row_icon_share_this_app);
            }
            else
            {
            	// Covers other links and bank links whose iconSource is manufacturer_icon; when
            	// the manufacturer file is absent, the dealer icon file is tried.
            	if (dealerSettings.links[index].type.equals("other") ||(dealerSettings.links[index].type.equals("bank") && dealerSettings.links[index].iconSource.equals("manufacturer_icon")))
            	{
                    File file = getActivity().getFileStreamPath("manuIcon" + dealerSettings.links[index].manufacturerId + ".png");
                    Drawable newDrawable;

                    if(file.exists()) {
                        newDrawable = Drawable.createFromPath(file.toString());
                        return newDrawable;
                    }
                    else {
                        file = getActivity().getFileStreamPath("icon" + DealerHelper.getSelectedIndex(getActivity()) + ".png");
                        if(file.exists()) {
                            newDrawable = Drawable.createFromPath(file.toString());
                            return newDrawable;
                        }
                    }

            	}

                // Covers other links and bank links whose iconSource is dealer_logo.
                if (dealerSettings.links[index].type.equals("other")||(dealerSettings.links[index].type.equals("bank") && dealerSettings.links[index].iconSource.equals("dealer_logo")))
                {
                    File file = getActivity().getFileStreamPath("icon" + DealerHelper.getSelectedIndex(getActivity()) + ".png");
                    Drawable newDrawable;

                    if (file.exists()) {
                        newDrawable = Drawable.createFromPath(file.toString());
                        return newDrawable;
                    }
                }

                // Last choice inside the try: a bundled drawable picked by link type.
                drawable = getResources().getDrawable(ResourceIdMap.getResourceId(getActivity(), dealerSettings.links[index].type));
            }
        }
        catch (Exception e) {
        	// Any failure above ends up here, such as a bank link with no iconSource reaching
        	// equals. It then tries the dealer icon file and, if that is missing, the type's
        	// drawable.
        	e.printStackTrace();
        	File file = getActivity().getFileStreamPath("icon" + DealerHelper.getSelectedIndex(getActivity()) + ".png");
        	if (file.exists()) {
        		 return Drawable.createFromPath(file.toString());
        	}
        	else {
        		drawable = getResources().getDrawable(ResourceIdMap.getResourceId(getActivity(), dealerSettings.links[index].type));
        	}
        }

        return drawable;
    }

}
