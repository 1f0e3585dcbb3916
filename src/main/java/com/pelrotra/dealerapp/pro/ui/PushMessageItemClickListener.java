/*
 * Opens the detail screen for a tapped message. It saves the tapped position, passes the message
 * from the fragment's sorted list as the "pushMessage" extra, starts PushMessageDetailActivity,
 * then logs an analytics event with the message id and subject.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class PushMessageItemClickListener implements AdapterView.OnItemClickListener {
	final PushMessageFragment fragment;

	PushMessageItemClickListener(final PushMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView,
			final View view, final int position, final long row) {
		this.fragment.savePosition(position);
		final Intent intent = new Intent(this.fragment.getActivity(),
				PushMessageDetailActivity.class);
		// The position indexes fragment.messages directly, which works because the adapter was
		// built on that same list.
		final PushMessage message = (PushMessage) this.fragment.messages.get(position);
		intent.putExtra("pushMessage", message);
		this.fragment.getActivity().startActivity(intent);
		AnalyticsHelper.sendEventToTrackers(this.fragment.context,
				"push_message", "ui_button_press", "viewMessageDetailButton/messageId=" + message.messageId + "/subject=" + message.subject);
	}
}
