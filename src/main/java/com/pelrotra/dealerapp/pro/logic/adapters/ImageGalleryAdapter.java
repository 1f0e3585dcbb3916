/*
 * Supplies ImageViews to a gallery, either from drawable resource ids or from bitmaps, depending
 * on which constructor was used. useResourceIds records that choice, and getCount and getView read
 * only the matching array. Both constructors read the first attribute of StyleableIds.layoutAttrs
 * from the context's theme into styleId, using 0 when it is absent, and then recycle the
 * TypedArray.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrotra.dealerapp.StyleableIds;

public final class ImageGalleryAdapter extends BaseAdapter {
    private Bitmap[] bitmaps;
    private Context context;
    private Integer[] resourceIds;
    private boolean useResourceIds;
    /**
     * Package-visible so other classes in this package can read the resolved style resource.
     */
    int styleId;

    public ImageGalleryAdapter(Context context, Integer[] resourceIds) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.useResourceIds = true;
        TypedArray styledAttributes = this.context.obtainStyledAttributes(StyleableIds.layoutAttrs);
        this.styleId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
    }

    public ImageGalleryAdapter(Context context, Bitmap[] bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.useResourceIds = false;
        TypedArray styledAttributes = this.context.obtainStyledAttributes(StyleableIds.layoutAttrs);
        this.styleId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
    }

    public final int getCount() {
        // The count comes only from whichever array the constructor supplied; the other array
        // stays null.
        if (useResourceIds) {
            return this.resourceIds.length;
        }
        return this.bitmaps.length;
    }

    public final Object getItem(int i) {
        // Returns the position itself, boxed, rather than the image; getItemId also returns the
        // position.
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is built on every call and convertView is ignored, so no view ever
        // shows a stale image.
        ImageView imageView = new ImageView(this.context);
        if (useResourceIds) {
            imageView.setImageResource(this.resourceIds[position].intValue());
        } else {
            imageView.setImageBitmap(this.bitmaps[position]);
        }
        // CENTER_INSIDE shrinks large images to fit without cropping and never enlarges small
        // ones.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }
}
