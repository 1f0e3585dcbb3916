/*
 * A Parcelable creator that rebuilds InventorySearchData from a Parcel and allocates typed arrays
 * of it for Android parceling.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.os.Parcel;
import android.os.Parcelable;

final class InventorySearchDataCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new InventorySearchData( source, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
        return new InventorySearchData[size];
    }
}
