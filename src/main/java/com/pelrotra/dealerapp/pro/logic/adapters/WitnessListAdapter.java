/*
 * Binds a list of Witness objects to pro_witness_list_item rows showing name, address, phone and
 * email. A row is inflated only when no view can be recycled, and its views are cached in a
 * WitnessViewHolder stored as the tag, so recycled rows only get new text.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.Witness;

import java.util.List;

public final class WitnessListAdapter extends ArrayAdapter {
    List items;
    Context context;

    public WitnessListAdapter(Context context, List items) {
        super(context, R.layout.pro_witness_list_item, items);
        this.items = items;
        this.context = context;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        WitnessViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pro_witness_list_item, null);

            holder = new WitnessViewHolder();
            holder.otherDriverItems = (LinearLayout) convertView.findViewById(R.id.proWitnessOtherDriverItems);
            holder.name = (TextView) convertView.findViewById(R.id.proWitnessItemName);
            holder.address = (TextView) convertView.findViewById(R.id.proWitnessItemAddress);
            holder.phone = (TextView) convertView.findViewById(R.id.proWitnessItemPhone);
            holder.email = (TextView) convertView.findViewById(R.id.proWitnessItemEmail);
            // The other-driver section is hidden only at inflation and nothing here shows it
            // again, so recycled rows keep it hidden too.
            holder.otherDriverItems.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (WitnessViewHolder) convertView.getTag();
        }

        // Items are read by position from the constructor's list, the same list ArrayAdapter uses
        // for its count.
        if (items != null) {
            holder.name.setText(((Witness) items.get(position)).getName());
            holder.address.setText(((Witness) items.get(position)).getAddress());
            holder.phone.setText(((Witness) items.get(position)).getPhone());
            holder.email.setText(((Witness) items.get(position)).getEmail());
        }

        return convertView;
    }
}
