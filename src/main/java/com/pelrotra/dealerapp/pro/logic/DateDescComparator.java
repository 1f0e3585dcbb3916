/*
 * Orders FeedItems newest first by publication date and puts undated items after dated ones;
 * FeedListController sorts both lists with it.
 */
package com.pelrotra.dealerapp.pro.logic;

import java.util.Comparator;

import com.pelrotra.dealerapp.pro.logic.models.FeedItem;

// Comparator to sort date descending (newest to oldest); items without a date go last.
final class DateDescComparator implements Comparator {

    final FeedListController reader;

    DateDescComparator(FeedListController feedListController) {
        this.reader = feedListController;
    }

    @Override
    public final int compare(Object a, Object b) {
        FeedItem o1 = (FeedItem) a;
        FeedItem o2 = (FeedItem) b;
        // Example: undated against dated returns 1, dated against undated returns -1, and two
        // undated items return 0.
        if (o1.getPubDate() == null || o2.getPubDate() == null) {
            int compareBSL = o2.getPubDate() == null ? 0 : 1;
            if (o1.getPubDate() != null) {
                compareBSL = -1;
            }
            return compareBSL;
        }
        // The arguments are reversed for descending order: when o1 is older than o2 the result is
        // positive, so o1 sorts after o2.
        return o2.getPubDate().compareTo(o1.getPubDate());
    }
}
