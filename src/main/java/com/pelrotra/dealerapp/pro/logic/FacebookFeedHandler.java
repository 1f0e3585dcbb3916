/*
 * SAX handler for Atom feeds, used for the facebook key. It collects each entry's title, content,
 * published date and link into FeedEntry objects and puts the feed's own title and date on a new
 * FeedChannel. At the end of the document every entry becomes a FeedItem added to the controller's
 * store. The source key and social flag come from controller fields that FeedLoadTask sets just
 * before the parse.
 */
package com.pelrotra.dealerapp.pro.logic;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Handler for Atom feed source
final class FacebookFeedHandler extends DefaultHandler {

    // METHOD AND CLASS VARIABLES
    //================================================

    final FeedListController reader;

    /**
     * The entry being filled; valid only while inEntry is true.
     */
    private FeedEntry entry;

    private FeedEntryList entries;

    /**
     * Separates an entry's title and published date from the feed's own.
     */
    private boolean inEntry = false;

    private StringBuilder text;

    //================================================
    // constructors
    //================================================

    public FacebookFeedHandler(FeedListController feedListController) {
        super();
        this.reader = feedListController;
        entries = new FeedEntryList(reader);
        text = new StringBuilder();
    }

    //================================================
    // SAX methods
    //================================================

    @Override
    public final void startElement(String uri, String localName, String qName,
                                   Attributes attribs) {
        // Text is reset on every opening tag, so at a closing tag it holds only the characters
        // since the last opening tag.
        text = new StringBuilder();
        if (localName.equalsIgnoreCase("feed")) {
            reader.channel = new FeedChannel(reader);
        } else if (localName.equalsIgnoreCase("entry")) {
            inEntry = true;
            entry = new FeedEntry(reader);
        } else if (localName.equalsIgnoreCase("link") && inEntry) {
            int length = attribs.getLength();
            for (int i = 0; i < length; i++) {
                // Any attribute whose local name contains href is taken; with several link
                // elements in one entry the last one wins.
                if (attribs.getLocalName(i).contains("href")) {
                    String value = attribs.getValue(i);
                    entry.setLink(value);
                }
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        if (localName.equalsIgnoreCase("title")) {
            if (inEntry) {
                entry.setTitle(text.toString());
            } else {
                // Outside an entry the title goes to the channel, which assumes the feed element
                // opened first and created it.
                reader.channel.setTitle(text.toString());
            }
        } else if (localName.equalsIgnoreCase("content")) {
            if (inEntry) {
                entry.setContent(text.toString());
            }
        } else if (localName.equalsIgnoreCase("published")) {
            if (inEntry) {
                entry.setPubDate(text.toString());
            } else {
                reader.channel.setPubDate(text.toString());
            }
        } else if (localName.equalsIgnoreCase("entry")) {
            inEntry = false;
            // Entries are added only at their closing tag.
            entries.add(entry);
        } else if (localName.equalsIgnoreCase("feed")) {
            // End of feed
            reader.channel.setEntries(entries);
        }
    }

    @Override
    public final void characters(char ch[], int start, int length) {
        text.append(ch, start, length);
    }

    //================================================
    // event methods
    //================================================

    /*
    * Converts each parsed entry into a FeedItem and adds it to the store.
    */
    @Override
    public final void endDocument() {
        // Called only when parsing reaches the end, so a feed that fails mid-parse adds nothing to
        // the store. The channel's entries are this handler's own list, set when the feed closed.
        reader.itemSources = new String[reader.channel.entries.size()];
        reader.itemLinks = new String[reader.channel.entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            FeedItem item = new FeedItem();
            item.title = entries.get(i).getTitle();
            item.content = entries.get(i).getContent();
            if (!reader.loadingSocial) {
                // The key is feeds[feedIndex] of the manufacturer at sourceIndex, both set by
                // FeedLoadTask before this parse.
                item.source = reader.manufacturers.get(reader.sourceIndex).feeds[reader.feedIndex].key;
            } else {
                item.source = reader.dealership.socialLinks[reader.feedIndex].key;
            }
            // The image URL is pulled from the entry's content markup, "" when none is found.
            item.image = FeedListController.extractImageUrl(entries.get(i).getContent());
            item.link = entries.get(i).getLink();
            item.setPubDate(entries.get(i).getPubDate());
            item.icon = R.drawable.facebook_socialmedia_icon;
            item.channelTitle = reader.channel.title;
            if (!reader.loadingSocial) {
                item.social = false;
            } else {
                item.social = true;
            }
            // Runs on the task's background thread, since parse is called from doInBackground.
            reader.store.add(item);
        }
    }
}
