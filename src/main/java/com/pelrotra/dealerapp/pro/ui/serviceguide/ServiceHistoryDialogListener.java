/*
 * Dialog button handler owned by a ServiceGuideDropOffResultTask; whichever button it is attached
 * to opens the service history screen through that task's summary activity.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.DialogInterface;

/**
 * Opens the service history screen.
 */
final class ServiceHistoryDialogListener implements DialogInterface.OnClickListener {
	private final ServiceGuideDropOffResultTask owner;

	ServiceHistoryDialogListener(final ServiceGuideDropOffResultTask owner) {
		super();
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		owner.summary.openServiceHistory();
	}
}
