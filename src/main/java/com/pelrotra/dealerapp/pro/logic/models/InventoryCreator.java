/*
 * Backs Inventory.CREATOR: builds an Inventory from a parcel and allocates typed Inventory arrays.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class InventoryCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new Inventory(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Inventory[size];
	}
}
