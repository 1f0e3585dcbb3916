package com.pelrotra.dealerapp.pro.ui;

import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.util.Comparator;

final class PushMessageComparator implements Comparator {
	final PushMessageFragment fragment;

	PushMessageComparator(final PushMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(final Object arg0, final Object arg1) {
		PushMessage obj1 = (PushMessage) arg0;
		PushMessage obj2 = (PushMessage) arg1;
		return obj2.getDate(this.fragment.context).compareTo(
				obj1.getDate(this.fragment.context));
	}

}
