/*
 * Sets up the Sherlock action bar of an activity passed in as a Context, with an optional title
 * and a logo loaded from a per-dealer icon file in app storage. Both init methods call applyLogo,
 * so the logo always comes from the currently selected dealer; a null title hides the title area
 * instead of showing an empty one.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.pro.data.IconFileNames;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;

import java.io.File;

public final class ActionBarHelper 
{
	/**
	 * The context must be a SherlockActivity or the cast throws ClassCastException; fragment
	 * activities go through initFragmentActionBar instead.
	 */
	public static ActionBar initActionBar(final Context context, boolean shouldDisplayHomeAsUp, String title)
	{
		ActionBar actionBar = ((SherlockActivity) context).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(shouldDisplayHomeAsUp); 
		applyLogo(context, actionBar);
		if (title != null)
			actionBar.setTitle(title);
		else
			actionBar.setDisplayShowTitleEnabled(false);
		return actionBar;
	}
	
	public static ActionBar initFragmentActionBar(final Context context, String title) 
	{
		ActionBar actionBar = ((SherlockFragmentActivity) context).getSupportActionBar();
		applyLogo(context, actionBar);
		if (title != null)
			actionBar.setTitle(title);
		else
			actionBar.setDisplayShowTitleEnabled(false);
		return actionBar;
	}
	
	public static ActionBar applyLogo(final Context context, ActionBar actionBar)
	{
		// The icon file name is derived from the selected dealer's id and resolved inside the
		// app's private files directory.
		File logoFile = new File(context.getFileStreamPath(IconFileNames.getLocationActionBarIconFileName(DealerHelper.getSelectedDealer(context).id)).getAbsolutePath());
		// decodeFile returns null when the file is missing or unreadable, and the drawable is then
		// built around that null bitmap.
		Bitmap logo = BitmapFactory.decodeFile(logoFile.getAbsolutePath());	
		actionBar.setLogo(new BitmapDrawable(context.getResources(), logo));
		actionBar.setDisplayUseLogoEnabled(true);
		return actionBar;
	}
}
