// Stand-in for Google Maps v1's ItemizedOverlay (not served by any registry): keeps the default marker; draws nothing.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay {
	protected final Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract OverlayItem createItem(int position);

	public abstract int size();
}
