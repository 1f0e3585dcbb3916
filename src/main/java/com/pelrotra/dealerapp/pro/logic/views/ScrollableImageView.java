/*
 * A plain View that draws its bitmap, when one is set, at its top-left corner with a default
 * Paint; with no bitmap it draws nothing.
 */
package com.pelrotra.dealerapp.pro.logic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrollable Image View
 */
public class ScrollableImageView extends View {

	private Bitmap bitmap;
	private Paint paint;
	private int scrollOffset = 0;

	public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Created once here so onDraw allocates nothing per frame.
		paint = new Paint();
	}

	public ScrollableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}

}
