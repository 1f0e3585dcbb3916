package com.pelrotra.dealerapp.lite;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
	private boolean needsResize;
	private float lastTextSize;
	private float minTextSize;
	private float lineSpacingMultiplier;
	private float lineSpacingExtra;
	private boolean addEllipsis;
	private Identifiable resizeListener;
	private float currentTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lineSpacingExtra = 0;
		lineSpacingMultiplier = 1f;
		minTextSize = 20;
		lastTextSize = 0;
		needsResize = false;
		addEllipsis = true;
		currentTextSize = getTextSize();
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		needsResize = true;
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
		lastTextSize = currentTextSize;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			needsResize = true;
		}
	}

	/**
	 * Override the set text size to update our internal reference values
	 */
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		currentTextSize = getTextSize();
	}

	/**
	 * Override the set text size to update our internal reference values
	 */
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		currentTextSize = getTextSize();
	}

	/**
	 * Override the set line spacing to update our internal reference values
	 */
	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed || needsResize) {
			int widthLimit = (right - left) - getCompoundPaddingLeft()
					- getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom()
					- getCompoundPaddingTop();

			CharSequence text = getText();
			// resize only once the layout is ready
			if (text != null && text.length() != 0 && heightLimit > 0
					&& widthLimit > 0 && currentTextSize != 0) {

				// reset text size
				TextPaint textPaint = getPaint();
				float targetTextSize;
				if (lastTextSize > 0) {
					targetTextSize = Math.min(currentTextSize, lastTextSize);
				} else {
					targetTextSize = currentTextSize;
				}
				int textHeight = 0;
				StaticLayout layout = null;
				for (;;) {
					// update the paint and layout with target text size
					textPaint.setTextSize(targetTextSize);
					layout = new StaticLayout(text, textPaint, widthLimit,
							Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
							lineSpacingExtra, true);
					layout.draw(measureCanvas);
					textHeight = layout.getHeight();

					if (textHeight > heightLimit
							&& targetTextSize > minTextSize) {
						// text height is to big and it's still possible to
						// resize the text
						targetTextSize = Math.max(targetTextSize - 2, minTextSize);
					} else {
						break;
					}
				}

				if (addEllipsis && targetTextSize == minTextSize
						&& textHeight > heightLimit) {
					// Make sure we fit the ellipsize in the text
					layout = new StaticLayout(text, textPaint, widthLimit,
							Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
							lineSpacingExtra, false);
					layout.draw(measureCanvas);

					int lineCount = layout.getLineCount();
					if (lineCount > 0) {
						int visibleRange = layout.getLineForVertical(heightLimit) - 1;
						if (visibleRange < 0) {
							setText("");
						} else {
							int lineStart = layout.getLineStart(visibleRange);
							int lineEnd = layout.getLineEnd(visibleRange);
							float lineWidth = layout.getLineWidth(visibleRange);
							float ellipseWidth = textPaint
									.measureText("...");

							while (widthLimit < lineWidth + ellipseWidth) {
								lineWidth = textPaint.measureText(text.subSequence(
										lineStart, --lineEnd + 1).toString());
							}
							setText(text.subSequence(0, lineEnd) + "...");
						}
					}
				}

				// apply the fitted text size and line spacing
				textPaint.setTextSize(targetTextSize);
				setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

				if (resizeListener != null) {
					Identifiable listener = resizeListener;
				}

				// Reset force size to false
				needsResize = false;
			}
		}

		// Finally call the parent Layout
		super.onLayout(changed, left, top, right, bottom);
	}

	private static final Canvas measureCanvas = new Canvas();
}
