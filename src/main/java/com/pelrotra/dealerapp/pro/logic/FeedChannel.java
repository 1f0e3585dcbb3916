/*
 * Holds the metadata of the channel or feed being parsed and, once its closing tag is seen, the
 * parsed entry list; a parser creates it on the opening tag and its endDocument reads title and
 * entries to build FeedItems.
 */
package com.pelrotra.dealerapp.pro.logic;

import java.io.Serializable;

public final class FeedChannel implements Serializable {

    final FeedListController reader;

    public FeedChannel(FeedListController feedListController) {
        this.reader = feedListController;
        entries = null;
        this.title = null;
        this.link = null;
        this.description = null;
        this.pubDate = null;
    }

    /**
     * Null until the closing channel or feed tag; endDocument sizes itemSources and itemLinks from
     * it.
     */
    FeedEntryList entries;

    String title;

    private String link;
    private String description;
    private String pubDate;

    public final void setEntries(FeedEntryList e) {
        this.entries = e;
    }

    public final void setTitle(String t) {
        this.title = t;
    }

    public final String getTitle() {
        return title;
    }

    public final void setLink(String l) {
        this.link = l;
    }

    public final void setDescription(String d) {
        this.description = d;
    }

    public final void setPubDate(String p) {
        this.pubDate = p;
    }
}
