/*
 * Orders push messages newest first by comparing the second message's date against the first's,
 * reversing natural date order, with dates resolved through the fragment's context.
 */
package com.pelrotra.dealerapp.pro.ui;

import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.util.Comparator;

final class PushMessageComparator implements Comparator {
	final PushMessageFragment fragment;

	PushMessageComparator(final PushMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(final Object first, final Object second) {
		PushMessage message1 = (PushMessage) first;
		PushMessage message2 = (PushMessage) second;
		return message2.getDate(this.fragment.context).compareTo(
				message1.getDate(this.fragment.context));
	}

}
