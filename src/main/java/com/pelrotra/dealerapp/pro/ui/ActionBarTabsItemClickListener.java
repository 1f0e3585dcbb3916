/*
 * Handles a tap in the tab list by removing the fragment now shown and selecting the tab at the
 * tapped position.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class ActionBarTabsItemClickListener implements AdapterView.OnItemClickListener {

    final ActionBarTabs tabs;

    private ActionBarTabsItemClickListener(ActionBarTabs activity) {
        this.tabs = activity;
    }

    ActionBarTabsItemClickListener(ActionBarTabs activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tabs.getSupportFragmentManager().beginTransaction().remove(tabs.currentFragment).commit();
        // Position indexes navItems directly, so the list rows and the array must share order and
        // length.
        tabs.selectTab(tabs.navItems[position], true);
    }

}
