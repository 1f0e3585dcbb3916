/*
 * Hands dp-to-pixel conversion to AppUtils.dpToPx unchanged.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;

public final class DisplayUtils {

	public static int dpToPx(int dp, Context context) {
		return AppUtils.dpToPx(dp, context);
	}
}
