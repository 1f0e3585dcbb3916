/*
 * Handles list taps once showFeeds has bound the loaded items, starting RSSPagerActivity with the
 * tapped position and whether social items were showing.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.ui.RSSPagerActivity;

final class FeedItemClickListener implements AdapterView.OnItemClickListener {

    final FeedListController reader;

    FeedItemClickListener(FeedListController feedListController) {
        this.reader = feedListController;
    }

    //================================================
    // event methods
    //================================================

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Tracking label, currently not sent anywhere
        String[] trackingLabel = new String[1];
        // socialShown is read at tap time, so it reflects the list shown now, not when the
        // listener was set.
        if (reader.socialShown) {
            trackingLabel[0] = "Social Item Opened - " + FeedListController.socialItems.get(position).source;
        } else {
            trackingLabel[0] = "Manufacturer News Read";
        }
        Intent i = new Intent(reader.context, RSSPagerActivity.class);
        // Only position and isSocial travel in the intent; the item itself is not passed.
        i.putExtra("position", position);
        i.putExtra("isSocial", reader.socialShown);
        reader.context.startActivity(i);
    }
}
