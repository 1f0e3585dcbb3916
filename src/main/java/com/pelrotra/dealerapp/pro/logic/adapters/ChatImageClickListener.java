/*
 * Opens ImageActivity to show the full image of an incoming chat message.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.ui.ImageActivity;

final class ChatImageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final int position;

    ChatImageClickListener(ChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        Intent i = new Intent(adapter.context, ImageActivity.class);
        // The position was fixed when the row was bound, and the URL is the appcenter string with
        // the item's imageUrl appended directly, with no separator added.
        i.putExtra("imageUrl", adapter.context.getString(R.string.appcenter) + ((ChatItem) this.adapter.items.get(this.position)).imageUrl);
        adapter.context.startActivity(i);
    }
}
