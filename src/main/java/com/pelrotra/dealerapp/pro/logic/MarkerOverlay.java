/*
 * Serves map overlay items from its own list, with the marker drawable's bounds set by
 * boundCenterBottom so the image's bottom center sits on each point.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay {
   private ArrayList items = new ArrayList();

   public MarkerOverlay(Drawable marker) {
      super(boundCenterBottom(marker));
   }

   protected final OverlayItem createItem(int position) {
      return (OverlayItem)this.items.get(position);
   }

   public final int size() {
      return this.items.size();
   }
}
