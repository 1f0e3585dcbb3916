/*
 * Holds one parsed entry's title, content, link and date between the parser's closing tags and
 * endDocument, which copies them into a FeedItem.
 */
package com.pelrotra.dealerapp.pro.logic;

import java.io.Serializable;

public final class FeedEntry implements Serializable {

    // One parsed feed entry, converted into a FeedItem when the document ends
    final FeedListController reader;
    /**
     * Each field stays null when its element is absent from the entry.
     */
    private String title;

    private String content;
    /**
     * Set from an Atom link's href attribute or from an RSS link element's text.
     */
    String link;

    private String pubDate;

    //================================================
    // constructors
    //================================================

    public FeedEntry(FeedListController feedListController) {
        this.reader = feedListController;
        this.title = null;
        this.content = null;
        this.link = null;
        this.pubDate = null;
    }

    //================================================
    // core methods
    //================================================

    public final void setTitle(String t) {
        this.title = t;
    }

    public final String getTitle() {
        return title;
    }

    public final void setLink(String l) {
        this.link = l;
    }

    public final String getLink() {
        return link;
    }

    public final void setContent(String c) {
        this.content = c;
    }

    public final String getContent() {
        return content;
    }

    public final void setPubDate(String p) {
        this.pubDate = p;
    }

    public final String getPubDate() {
        return pubDate;
    }
}
