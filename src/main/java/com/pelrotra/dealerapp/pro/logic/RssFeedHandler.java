/*
 * SAX handler for RSS feeds. Opening tags create a FeedChannel for the channel and a FeedEntry for
 * each item, and closing tags copy the collected text into the entry or, outside items, into the
 * channel. At the end of the document each entry becomes a FeedItem: its source key comes from the
 * controller's current feed, relative blog links and images are made absolute with the
 * controller's host, a sort key is computed once per feed, an icon is chosen by source, and the
 * item goes into the store.
 */
package com.pelrotra.dealerapp.pro.logic;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Handler for RSS feed source
final class RssFeedHandler extends DefaultHandler {

    // METHOD AND CLASS VARIABLES
    //================================================

    final FeedListController reader;
    private FeedEntry entry;
    private FeedEntryList entries;
    /**
     * inItem routes fields to the entry or the channel; inImage keeps an image block's title from
     * replacing the channel title.
     */
    private boolean inItem = false;
    /**
     * Ensures only the first description inside an item becomes its content.
     */
    private boolean descriptionSeen = false;
    private boolean inImage = false;
    /**
     * Computed for the first item and reused for the rest of this feed; a new handler is made per
     * feed, so it starts at 0 each time.
     */
    private int sortKey = 0;
    private StringBuilder text;

    //================================================
    // constructors
    //================================================

    public RssFeedHandler(FeedListController feedListController) {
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
        // Reset text for new element
        text = new StringBuilder();
        if (localName.equalsIgnoreCase("channel")) {
            reader.channel = new FeedChannel(reader);
        } else if (localName.equalsIgnoreCase("item")) {
            inItem = true;
            entry = new FeedEntry(reader);
        } else if (localName.equalsIgnoreCase("image")) {
            inImage = true;
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        if (localName.equalsIgnoreCase("title")) {
            if (inItem) {
                entry.setTitle(text.toString());
            } else if (!inImage) {
                // The null check ignores a title seen before any channel element.
                if (reader.channel != null) {
                    reader.channel.setTitle(text.toString());
                }
            }
        } else if (localName.equalsIgnoreCase("link")) {
            // A link inside an image block is not excluded, so it also lands on the channel link.
            if (inItem) {
                entry.setLink(text.toString());
            } else {
                if (reader.channel != null) {
                    reader.channel.setLink(text.toString());
                }
            }
        } else if (localName.equalsIgnoreCase("description")) {
            // A later description in the same item is ignored; one outside any item is stored as
            // the channel description.
            if (inItem) {
                if (!descriptionSeen) {
                    entry.setContent(text.toString());
                    descriptionSeen = true;
                }
            } else {
                reader.channel
                        .setDescription(text.toString());
            }
        } else if (localName.equalsIgnoreCase("pubDate")) {
            if (inItem) {
                entry.setPubDate(text.toString());
            } else {
                reader.channel.setPubDate(text.toString());
            }
        } else if (localName.equalsIgnoreCase("image")) {
            inImage = false;
        } else if (localName.equalsIgnoreCase("item")) {
            inItem = false;
            // Reset so the next item takes its own first description.
            descriptionSeen = false;
            entries.add(entry);
        } else if (localName.equalsIgnoreCase("channel")) {
            // End of channel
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
    * Converts each parsed item into a FeedItem and adds it to the store.
    * Relative blog links and images are made absolute using the feed's host.
    */
    @Override
    public final void endDocument() {
        reader.itemSources = new String[reader.channel.entries.size()];
        reader.itemLinks = new String[reader.channel.entries.size()];
        // Called only when parsing reaches the end, so a feed that fails mid-parse adds nothing to
        // the store.
        for (int i = 0; i < reader.channel.entries.size(); i++) {
            FeedItem item = new FeedItem();
            item.title = reader.channel.entries.get(i).getTitle();
            item.channelTitle = reader.channel.getTitle();
            if (!reader.loadingSocial) {
                item.source = reader.manufacturers.get(reader.sourceIndex).feeds[reader.feedIndex].key;
            } else {
                item.source = reader.dealership.socialLinks[reader.feedIndex].key;
            }
            item.image = FeedListController.extractImageUrl(reader.channel.entries.get(i).getContent());
            // Only blog sources are rewritten, and only when an image was found that does not
            // start with http.
            if (!item.image.startsWith("http") && !item.image.equals("")
                    && item.source.equals("blog")) {
                item.content = reader.channel.entries.get(i)
                        .getContent()
                        .replace(item.image,
                                "http://" + reader.host + item.image);
                item.image = (!item.image.startsWith("http")) ? "http://"
                        + reader.host + item.image : item.image;
            } else {
                item.content = reader.channel.entries.get(i).getContent();
            }
            if (!item.source.equals("blog")) {
                item.link = reader.channel.entries.get(i).getLink();
            } else {
                // Relative blog links get the same http prefix and host; links starting with http
                // are kept.
                String blogLink = reader.channel.entries.get(i).getLink();
                item.link = (!blogLink.startsWith("http")) ? "http://"
                        + reader.host + blogLink : blogLink;
            }
            // A blog takes its key from parseSortKey on the first item's date, other sources get
            // 1; a blog key that parses as 0 is tried again on the next item.
            if (item.source.equals("blog") && (sortKey == 0)) {
                sortKey = item.parseSortKey(reader.channel.entries.get(i).getPubDate());
            } else if (sortKey == 0) {
                sortKey = 1;
            }
            item.setPubDate(reader.channel.entries.get(i).getPubDate(), sortKey);
            // Flickr, Twitter and YouTube get their drawables, a social blog gets -1, and anything
            // else stores the manufacturer index from sourceIndex.
            if (item.source.equals("flickr")) {
                item.icon = R.drawable.flickr_socialmedia_icon;
            } else if (item.source.equals("twitter")) {
                item.icon = R.drawable.twitter_socialmedia_icon;
            } else if (item.source.equals("youtube")) {
                item.icon = R.drawable.youtube_socialmedia_icon;
            } else if (reader.loadingSocial && item.source.equals("blog")) {
                item.icon = -1;
                item.hasLocalIcon = true;
            } else {
                item.icon = reader.sourceIndex;
            }
            // social mirrors loadingSocial, which is how splitItems later sends the item to the
            // social or manufacturer list.
            if (!reader.loadingSocial) {
                item.social = false;
            } else {
                item.social = true;
            }
            reader.store.add(item);
        }
    }
}
