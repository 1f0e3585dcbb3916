package com.pelrotra.dealerapp.pro.logic.imaging;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the image loader the messages in the order the postboard shows them. The postboard
 * sorts them newest first before building its adapter, and the adapter's positions index this
 * same list.
 */
public final class MessageSorter {

	public static List sortedMessages = new ArrayList();

	public static void sort(ArrayList messages) {
		sortedMessages = messages;
	}
}
