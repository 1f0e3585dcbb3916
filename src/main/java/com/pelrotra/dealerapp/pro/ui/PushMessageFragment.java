/*
 * Shows the push message board. onActivityCreated sets the blurred background, finds the loading,
 * empty and list views and the selected dealer, then calls refreshMessages. refreshMessages loads
 * that dealer's messages, drops hidden ones, sorts them newest first and binds a fresh adapter and
 * click listener. The refresh menu item starts a PushMessageRefreshTask, and the list position is
 * kept through savePosition.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.PushMessageLoader;
import com.pelrotra.dealerapp.pro.logic.adapters.PostMessageAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Shows a list of newsfeed style push messages. When the user clicks an
 * item a new intent is launched which shows the details of that message.
 */
public final class PushMessageFragment extends SherlockFragment {

	/**
	 * This is set in onActivityCreated, and the helper tasks and listeners read it, so none of
	 * them may run before that.
	 */
	Context context;

	/**
	 * The adapter is bound to this list, and click positions index into it, so its order must
	 * match what is displayed.
	 */
	ArrayList messages;

	DealerSettings filter;

	PostMessageAdapter adapter;

	RelativeLayout loadingLayout;

	RelativeLayout emptyLayout;

	ListView listView;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		setHasOptionsMenu(true);

		return inflater.inflate(R.layout.pro_postboard_tab, container, false);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The context is set first because refreshMessages depends on it. The background is
		// decoded from the blurred image file in app-private storage; decodeFile returns null when
		// that file is absent, leaving the ImageView blank.
		this.context = getActivity();

		((ImageView) getActivity().findViewById(R.id.postBoardBgLayout)).setImageBitmap(BitmapFactory.decodeFile(this.context
				.getFileStreamPath(getString(R.string.blurred_background_image)).toString()));
		this.loadingLayout = (RelativeLayout) getActivity().findViewById(
				R.id.ProPostBoardLoadingLayout);
		this.emptyLayout = (RelativeLayout) getActivity().findViewById(
				R.id.proPostBoardEmpty);
		this.listView = (ListView) getActivity().findViewById(
				R.id.proPostBoardListView);

		// The dealer must be set before refreshMessages, which reads filter.id.
		this.filter = DealerHelper.getSelectedDealer(getActivity());
		refreshMessages();
	}

	/**
	 * Clicks save the tapped row here, and BlurImageTask restores it once and then writes 0.
	 */
	void savePosition(final int position) {
		UserPrefs.putIntPref(this.context, "pushMessageListPosition", position);
	}

	@Override
	public final void onStart() {
		super.onStart();

		AnalyticsHelper.trackScreen(this.context, "Specials/Offers");

	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	void refreshMessages() {
		this.messages = PushMessageLoader.loadMessagesForDealer(this.context,
				filter.id);

		// A null load becomes an empty list, so the filter, sort and adapter below all work on an
		// empty board.
		if (this.messages == null) {
			this.messages = new ArrayList();
		}

		// Filtering edits this.messages in place; the returned reference is not needed here.
		filterMessagesByDealer(this.context, filter.id);

		// The list is sorted before the adapter is built, so row positions match the order the
		// click listener reads from.
		Collections.sort(this.messages, new PushMessageComparator(this));

		this.adapter = new PostMessageAdapter(getActivity(), this.messages);

		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new PushMessageItemClickListener(this));
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		inflater.inflate(R.menu.postboard_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			new PushMessageRefreshTask(this).execute();
			break;
		case R.id.notification_settings:
			final Intent intent = new Intent(this.context,
					NotificationSettingsActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	// Removes from the list the dealer's messages whose flag is empty
	ArrayList filterMessagesByDealer(final Context context, final String id) {
		// All stored messages are reloaded, and a message is kept when its dealerCodes contain the
		// id as a substring, so id "12" also matches codes "123".
		final ArrayList<PushMessage> messages = PushMessageLoader.loadMessages(context);
		final ArrayList<PushMessage> matchingMessages = new ArrayList<PushMessage>();
		for (int i = 0; messages.size() > i; i++) {
			final PushMessage message = messages.get(i);
			if(message.dealerCodes.contains(id)) {
				matchingMessages.add(message);
			}
		}
		
		for(int i = 0; i < matchingMessages.size(); i++) {
			if(matchingMessages.get(i).visibleFlag.length() == 0) {
				// Each hidden message is located in this.messages by messageId and removed there.
				for (int ii = 0; ii < this.messages.size(); ii++) {
					if(((PushMessage) this.messages.get(ii)).messageId.equals(matchingMessages.get(i).messageId)) {
						this.messages.remove(ii);
					}
				}
			}
		}

		return this.messages;
	}

}
