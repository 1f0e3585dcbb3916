package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;

/** The garage screens' name for SyncHelper's vehicle upload. */
public final class VehicleSyncHelper extends SyncHelper {

	public VehicleSyncHelper(Context context) {
		super(context);
	}
}
