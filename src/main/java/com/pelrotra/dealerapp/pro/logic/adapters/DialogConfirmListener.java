/*
 * Carries out a confirmed decline. It asks PaymentClient to decline the message at the owner's
 * position, replaces the row's info text, and slides the button layout out.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.pro.data.dropoff.PaymentClient;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final NoThanksClickListener owner;

    DialogConfirmListener(NoThanksClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int id) {
        PaymentClient client = new PaymentClient(owner.adapter.context);
        client.declinePayment(((ChatItem) owner.adapter.items.get(owner.position)).messageId);
        owner.holder.infoText.setText("We look forward to seeing you in the Service Dept!");
        // makeOutAnimation with true slides the layout toward the right. A view animation only
        // changes how the layout is drawn, so AnimationEndListener must set it invisible
        // afterwards.
        Animation fade = AnimationUtils.makeOutAnimation(owner.adapter.context, true);
        fade.setAnimationListener(new AnimationEndListener(owner.adapter, owner.holder));
        owner.holder.buttonLayout.startAnimation(fade);
    }
}
