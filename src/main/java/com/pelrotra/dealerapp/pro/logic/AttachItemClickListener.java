/*
 * Handles list taps after the controller attached to already loaded items, opening
 * RSSPagerActivity at the tapped position with a flag saying whether the social list was showing.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.ui.RSSPagerActivity;

// Opens the tapped item in the pager after re-attaching to already loaded feeds
final class AttachItemClickListener implements AdapterView.OnItemClickListener {

    final FeedListController reader;

    AttachItemClickListener(FeedListController feedListController) {
        this.reader = feedListController;
    }

    //================================================
    // event methods
    //================================================

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Tracking label, currently not sent anywhere
        String[] trackingLabel = new String[1];
        // The position indexes the static socialItems, so the shown adapter must have been built
        // from that same list.
        if (reader.socialShown) {
            trackingLabel[0] = "Social Item Opened - " + FeedListController.socialItems.get(position).source;
        } else {
            trackingLabel[0] = "Manufacturer News Read";
        }
        Intent i = new Intent(reader.context, RSSPagerActivity.class);
        // Only the position and the isSocial flag are passed, so the item is identified by its
        // index in the shown list.
        i.putExtra("position", position);
        i.putExtra("isSocial", reader.socialShown);
        reader.context.startActivity(i);
    }
}
