/*
 * An ImageView that scales its drawable uniformly to the view's width each time its frame is set.
 */
package com.pelrotra.dealerapp.pro.logic.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This extends ImageView to scale its image to the width of the view.
 */
public class ToolkitImageView extends ImageView {

	public ToolkitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The MATRIX scale type is needed for the matrix set in setFrame to take effect, so both
		// constructors set it.
		setScaleType(ScaleType.MATRIX);
	}

	public ToolkitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean result;

		Drawable d = getDrawable();

		if (d == null) {
			result = super.setFrame(l, t, r, b);
		} else {
			Matrix matrix = getImageMatrix();

			// For example, a view 720 wide and a drawable 360 wide give a factor of 2. The factor
			// is applied to both axes from the top-left, so the height scales too.
			float scaleFactor = (float) (r - l) / (float) d.getIntrinsicWidth();
			matrix.setScale(scaleFactor, scaleFactor, 0, 0);

			setImageMatrix(matrix);
			result = super.setFrame(l, t, r, b);

		}

		return result;
	}

}
