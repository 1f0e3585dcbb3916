/*
 * Selects the tab named by tabs.selectedTab, which is read when this runs rather than when it is
 * created.
 */
package com.pelrotra.dealerapp.pro.ui;

final class TabSelectRunnable implements Runnable {
	
	private final ActionBarTabs tabs;
	
	TabSelectRunnable(ActionBarTabs tabs) {
		this.tabs = tabs;
	}
	
	@Override
	public final void run() {
		// Select the specified tab
		tabs.tabHost.selectTab(tabs.selectedTab);
	}
}
