/*
 * A ViewPager whose swiping is switched by a string resource, and which can ignore touches that
 * land on one chosen child view so that view keeps its own gestures.
 */
package com.pelrotra.dealerapp.pro.logic.pagers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.pelrotra.dealerapp.R;

public final class SlideViewPager extends ViewPager {

	/**
	 * Static, so every instance shares the value last read by any constructor.
	 */
	static boolean slideEnabled = false;

	/**
	 * Zero means no view is excluded.
	 */
	private int excludedViewId;

	public SlideViewPager(Context context) {
		super(context);
		String def = context.getString(R.string.slidescreen_ui);
		if (def.equalsIgnoreCase("true")) {
			slideEnabled = true;
		} else {
			slideEnabled = false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (slideEnabled) {
			// Returning false here leaves every gesture with the child views, so the pager never
			// takes over a drag at this point.
			return false;
		} else {
			// Let touches on the excluded view (e.g. the gallery) pass through
			if (excludedViewId > 0) {
				View v = findViewById(excludedViewId);
				if (v != null) {
					Rect rect = new Rect();
					v.getHitRect(rect);
					if (rect.contains((int) ev.getX(), (int) ev.getY())) {
						return false;
					}

				}
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	public final void excludeGalleryView() {
		excludedViewId = R.id.inventoryDetailGallery;
	}

}
