/*
 * Holds a search row's label and checkbox, stored in the row's tag.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

final class SearchViewHolder {

	public TextView text;
    public CheckBox checkBox;

}
