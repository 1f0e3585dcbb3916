/*
 * Backs PushMessage.CREATOR: builds a message from a parcel and allocates typed PushMessage
 * arrays.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new PushMessage(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PushMessage[size];
	}
}
