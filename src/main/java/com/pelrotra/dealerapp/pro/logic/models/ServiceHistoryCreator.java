/*
 * Rebuilds ServiceHistory objects from a Parcel through ServiceHistory's Parcel constructor and
 * makes arrays of ServiceHistory for Android's Parcelable unmarshalling.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceHistoryCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ServiceHistory(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ServiceHistory[size];
	}
}
