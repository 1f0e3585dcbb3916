/*
 * Handles taps on the roadside assistance list. On devices reporting the telephony feature it
 * dials the tapped contact's number; otherwise it shows the noPhoneMessage toast. The position
 * indexes assistanceItems directly, so that list must match the adapter's order.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.DealerContact;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class RoadsideItemClickListener implements AdapterView.OnItemClickListener {
	final RoadsideAssistanceActivity activity;

	RoadsideItemClickListener(final RoadsideAssistanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView,
			final View view, final int position, final long row) {
		if (AppUtils.hasFeature(this.activity.activity,
				"android.hardware.telephony")) {
			AlertHelper.dialNumber(
					this.activity.context,
					((DealerContact) this.activity.assistanceItems.get(position))
							.getNumber());
		} else {
			Toast.makeText(this.activity.context,
					this.activity.getString(R.string.noPhoneMessage),
					Toast.LENGTH_LONG).show();
		}
	}
}
