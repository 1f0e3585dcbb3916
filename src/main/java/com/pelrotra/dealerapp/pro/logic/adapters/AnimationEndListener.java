/*
 * Hides a payment row's button layout once its fade-out animation ends, so the buttons disappear
 * only after the slide started by DialogConfirmListener has played.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final ChatListAdapter adapter;
    final ChatViewHolder holder;

    AnimationEndListener(ChatListAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * INVISIBLE keeps the layout's space, so the row keeps its height after the buttons vanish.
     */
    public final void onAnimationEnd(Animation animation) {
        this.holder.buttonLayout.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {}

    public final void onAnimationStart(Animation animation) {}
}
