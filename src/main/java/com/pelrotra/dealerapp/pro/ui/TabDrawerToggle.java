/*
 * Drawer toggle for the tab activity that defers fragment swaps. A fragment picked while the
 * drawer is open is held in the activity's pendingFragment, with fragmentPending set. When the
 * drawer finishes closing, that fragment replaces the content frame and becomes currentFragment.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.pelrotra.dealerapp.R;

final class TabDrawerToggle extends ActionBarDrawerToggle
{
	final ActionBarTabs tabs;

	TabDrawerToggle(ActionBarTabs paramActionBarTabs, Activity paramActivity, DrawerLayout paramDrawerLayout)
	{
		// The two string resources are the open and close descriptions that the support toggle
		// announces for accessibility.
		super(paramActivity, paramDrawerLayout, R.drawable.ic_drawer, R.string.any, R.string.all);
		this.tabs = paramActionBarTabs;
	}

	public final void onDrawerClosed(View paramView)
	{
		// Swap in the fragment picked while the drawer was open
		if (this.tabs.fragmentPending)
		{
			FragmentManager localFragmentManager = this.tabs.getSupportFragmentManager();
			Fragment localFragment = this.tabs.pendingFragment;
			// The replace happens after the close animation, so the fragment swap does not run
			// while the drawer is still moving.
			localFragmentManager.beginTransaction().setTransition(4097).replace(R.id.content_frame, localFragment).commit();
			this.tabs.currentFragment = this.tabs.pendingFragment;
			// Clearing both fields stops a later close from replacing the content again.
			this.tabs.pendingFragment = null;
			this.tabs.fragmentPending = false;
		}
	}

	public final void onDrawerOpened(View paramView)
	{
	}
}
