/*
 * Opens ProPaymentWebview for the payment item at the row's position, passing along the adapter's
 * vehicleName.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.ProPaymentWebview;

final class PaymentClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final int position;

    PaymentClickListener(ChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        Log.d("TEST", "Make Payment clicked");
        Intent i = new Intent(adapter.context, ProPaymentWebview.class);
        // The item goes into the intent under chat_item, so the ChatItem must implement
        // Parcelable; vehicleName is null if the owner never set it.
        i.putExtra("chat_item", (Parcelable) this.adapter.items.get(this.position));
        i.putExtra("vehicleName", this.adapter.vehicleName);
        adapter.context.startActivity(i);
    }
}
