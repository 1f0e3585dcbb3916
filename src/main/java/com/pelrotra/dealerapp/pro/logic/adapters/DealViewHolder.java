/*
 * Caches the four views of one deal row so OfferLogixDealAdapter can reuse them.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

final class DealViewHolder {
	public LinearLayout background;
	public TextView divider;
	public TextView loanType;
	public TextView payment;
}
