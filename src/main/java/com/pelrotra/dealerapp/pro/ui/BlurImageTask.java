/*
 * Finishes the blur-and-save step started by a refresh. It reloads the fragment's message list and
 * cross-fades the loading panel out and the list in. It then reads the saved list position from
 * the "UserData" preferences and scrolls there, and swaps in the empty panel when no messages
 * remain.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

public final class BlurImageTask extends SaveBitmapTask {

	final PushMessageFragment fragment;

	public BlurImageTask(final PushMessageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		Thread.currentThread().setName(
				"PushMessageFragment - BlurImageAsync (AsyncTask)");
		fragment.refreshMessages();

		Animation fadeInAnim = AnimationUtils.loadAnimation(this.fragment.context,
				R.anim.fade_in_anim);
		Animation fadeOutAnim = AnimationUtils.loadAnimation(this.fragment.context,
				R.anim.fade_out_anim);

		fragment.loadingLayout.startAnimation(fadeOutAnim);
		fragment.loadingLayout.setVisibility(View.GONE);

		fragment.listView.startAnimation(fadeInAnim);					
		fragment.listView.setVisibility(View.VISIBLE);
		
		int position = this.fragment.context.getSharedPreferences("UserData",
				Context.MODE_PRIVATE).getInt("pushMessageListPosition", 0);
		fragment.listView.requestFocusFromTouch();
		fragment.listView.setSelection(position);
		// Writing 0 after restoring means a stored position is applied once; later refreshes start
		// at the top unless a tap saves a new one.
		fragment.savePosition(0);

		// This is checked after the list was made visible, so with no messages the list is hidden
		// again and the empty panel shown instead.
		if (fragment.messages == null || fragment.messages.size() == 0) {
			fragment.listView.setVisibility(View.GONE);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
