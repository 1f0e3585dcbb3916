/*
 * Caches the child views of one chat row so getView can rebind recycled rows without calling
 * findViewById again. Each view type fills only the fields its own layout has and leaves the rest
 * null.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChatViewHolder {
    public View bottomLine;
    public ImageView checkMark;
    public ImageView completedStamp;
    public TextView infoText;
    public RelativeLayout buttonLayout;
    public ImageView image;
    public RelativeLayout imageLayout;
    public TextView timeText;
    public TextView messageText;
    public TextView total;
    public Button noThanksButton;
    public Button makePaymentButton;
}
