/*
 * Sends every click on a link view to LinksFragment.handleLinkClick along with the fragment.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class LinksClickListener implements View.OnClickListener {
	LinksClickListener(final LinksFragment parentFragment) {
		this.fragment = parentFragment;
	}


	final LinksFragment fragment;


	@Override
	public final void onClick (final View v) {
		LinksFragment.handleLinkClick(this.fragment, v);
	}
}
