/*
 * A plain list of parsed entries; the controller reference is stored but not read here.
 */
package com.pelrotra.dealerapp.pro.logic;

import java.util.ArrayList;

@SuppressWarnings("serial")
public final class FeedEntryList extends ArrayList<FeedEntry> {

    final FeedListController reader;

    public FeedEntryList(FeedListController feedListController) {
        super();
        this.reader = feedListController;
    }
}
