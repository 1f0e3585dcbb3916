/*
 * Caches a witness row's four text views and its other-driver section for reuse.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

final class WitnessViewHolder {
    public TextView address;
    public TextView email;
    LinearLayout otherDriverItems;
    public TextView name;
    public TextView phone;
}
