/*
 * Renders a chat thread in a ListView using four row layouts: service status lines, payment
 * requests, outgoing messages and incoming messages. getItemViewType maps each ChatItem's type to
 * a layout. getView inflates that layout once, caches its child views in a ChatViewHolder stored
 * as the view's tag, and on every call rebinds text, colours and visibility. Payment rows attach
 * NoThanksClickListener and PaymentClickListener, and image messages attach
 * ChatImageClickListener. Those listeners read the package-visible context and items fields, and
 * the public vehicleName field, directly.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.logic.models.ChatItemType;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.util.List;

public final class ChatListAdapter extends ArrayAdapter {

	/**
	 * context and items are read directly by the click and dialog listeners in this package, so
	 * they must stay set for as long as rows can be clicked.
	 */
	Context context;
	List items;
	ImageLoader imageLoader;
	
	/**
	 * Set by the owner and sent to the payment screen by PaymentClickListener; it stays null until
	 * assigned.
	 */
	public String vehicleName;

	public ChatListAdapter(Context context, List items) {
		super(context, R.layout.pro_chat_list_item, items);
		this.context = context;
		this.items = items;
		imageLoader = new CachedImageLoader(context, 50);
	}
	
	@Override
	public boolean isEnabled(int position){
		// Returning false for every position stops the ListView treating rows as selectable items,
		// while the buttons and images inside the rows still get their own clicks.
		return false;
	}
	
	@Override
	public int getItemViewType(int position) {
		// View types run 0 to 3: PAYMENT is 1, MSG_OUT is 2 and MSG_IN is 3. Every other type, for
		// example PENDING or CLOSED, shares the status layout 0.
		ChatItemType chatItemType = ((ChatItem) items.get(position)).type;
		if (chatItemType == ChatItemType.PAYMENT) {
			return 1;
		} else if (chatItemType == ChatItemType.MSG_OUT) {
			return 2;
		} else if (chatItemType == ChatItemType.MSG_IN) {
			return 3;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, so the ListView only passes back a
		// recycled view of the same layout, and the holder taken from its tag has the fields this
		// type needs.
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		int type = getItemViewType(position);
		// A new view is inflated only when there is nothing to recycle; otherwise the cached
		// holder is reused, and the binding below must reset any state a previous item left
		// behind.
		if (convertView == null) {
			holder = new ChatViewHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.pro_chat_list_item,
						null);
				holder = new ChatViewHolder();
				holder.messageText = (TextView) convertView
						.findViewById(R.id.proChatListInfoText);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.proChatListInfoTime);
				holder.bottomLine = convertView
						.findViewById(R.id.proChatListItemBottomLine);
				holder.checkMark = (ImageView) convertView
						.findViewById(R.id.proChatListitemCheckMark);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = inflater.inflate(
						R.layout.pro_chat_payment_list_item, null);
				holder = new ChatViewHolder();
				holder.total = (TextView) convertView
						.findViewById(R.id.proChatPaymentTotal);
				holder.noThanksButton = (Button) convertView
						.findViewById(R.id.proChatPaymentNoThanksBtn);
				holder.makePaymentButton = (Button) convertView
						.findViewById(R.id.proChatPaymentMakePaymentBtn);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.proChatPaymentFasterProcessingLabel);
				// The layout's default info text is kept in the tag, so a payment item without a
				// message can restore it after another item has replaced the text.
				holder.infoText.setTag(holder.infoText.getText());
				holder.buttonLayout = (RelativeLayout) convertView
						.findViewById(R.id.proChatPaymentBtnLayout);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.proChatPaymentTimeStamp);
				holder.completedStamp = (ImageView) convertView
						.findViewById(R.id.proChatPaymentCompletedStamp);
				// The default stamp drawable is saved because user_declined rows swap in the
				// declined stamp, and payment_approved rows must switch back to this one.
				holder.completedStamp.setTag(holder.completedStamp.getDrawable());
				convertView.setTag(holder);
				break;
			case 2:
				convertView = inflater.inflate(
						R.layout.pro_chat_out_message_list_item, null);
				holder = new ChatViewHolder();
				holder.messageText = (TextView) convertView
						.findViewById(R.id.proChatListOutMsgText);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.proChatListOutMsgTime);
				convertView.setTag(holder);
				break;
			case 3:
				convertView = inflater.inflate(
						R.layout.pro_chat_in_message_list_item, null);
				holder = new ChatViewHolder();
				holder.messageText = (TextView) convertView
						.findViewById(R.id.proChatListInMsgText);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.proChatListInMsgTime);
				holder.image = (ImageView) convertView
						.findViewById(R.id.proChatListInMsgImage);
				holder.imageLayout = (RelativeLayout) convertView
						.findViewById(R.id.proChatListItemImageLayout);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		if (items != null) {
			if (((ChatItem) items.get(position)).type == ChatItemType.MSG_IN
					|| ((ChatItem) items.get(position)).type == ChatItemType.MSG_OUT) {
				if (((ChatItem) items.get(position)).type == ChatItemType.MSG_OUT) {
					holder.messageText.setText(((ChatItem) items.get(position)).message);
					// A time of 10:15 is shown as "You - 10:15"; incoming times get no prefix.
					holder.timeText.setText("You - "
							+ ((ChatItem) items.get(position)).time);
				} else if (((ChatItem) items.get(position)).type == ChatItemType.MSG_IN) {
					holder.messageText.setText(((ChatItem) items.get(position)).message);
					holder.timeText.setText(((ChatItem) items.get(position)).time);
					// Hidden first so a recycled row that showed an image does not keep it when
					// this message has none.
					holder.imageLayout.setVisibility(View.GONE);
					if (((ChatItem) items.get(position)).hasImage()) {
						holder.imageLayout.setVisibility(View.VISIBLE);
						holder.image.setPadding(0, 0, 0, 0);
						holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// The thumbnail comes from the appcenter string plus thumbnailPath, while
						// the click listener opens imageUrl instead.
						this.imageLoader.displayImage(context.getString(R.string.appcenter) + ((ChatItem) items.get(position)).thumbnailPath, holder.image);

						holder.image.setOnClickListener(new ChatImageClickListener(this, position));
					}
				}
			} else if (((ChatItem) items.get(position)).type == ChatItemType.PAYMENT) {
				holder.timeText.setText(((ChatItem) items.get(position)).time);
                String info = ((ChatItem) items.get(position)).message;
				// A null or empty message falls back to the default text saved in the tag when the
				// view was inflated.
				if (info != null && !info.equals("")) {
					holder.infoText.setText(((ChatItem) items.get(position)).message);
				} else {
					holder.infoText.setText((CharSequence) holder.infoText.getTag());
				}

                if (((ChatItem) items.get(position)).total != null) {
                    String formattedPrice = AppUtils.formatPrice(context, ((ChatItem) items.get(position)).total);
                    holder.total.setText(formattedPrice);
                } else {
                    // Cleared explicitly so a recycled row does not show the previous item's
                    // total.
                    holder.total.setText("");
                }

                String status = ((ChatItem) items.get(position)).status;

                // Both are hidden before the status is checked, so only the branch for the current
                // status shows them; a status matching none of the four leaves both hidden.
                holder.buttonLayout.setVisibility(View.GONE);
                holder.completedStamp.setVisibility(View.GONE);

                if (status.equals("pending")) {
					holder.buttonLayout.setVisibility(View.VISIBLE);
					// Listeners are replaced on every bind, so they point at this row's current
					// position and holder rather than an earlier item's.
					holder.noThanksButton.setOnClickListener(new NoThanksClickListener(this, holder, position));
					holder.makePaymentButton.setOnClickListener(new PaymentClickListener(this,position));
				} else if (status.equals("user_declined")) {
					holder.infoText.setText("We look forward to seeing you when you come in to pick up your vehicle.");
					holder.completedStamp.setImageResource(R.drawable.service_history_declined_stamp);
					holder.completedStamp.setVisibility(View.VISIBLE);
				} else if (status.equals("payment_declined")) {
					holder.infoText.setText("Please contact your service writer to handle payment");
				} else if (status.equals("payment_approved")) {
					holder.infoText.setText("Thank you for your payment");
					// Puts back the approved stamp saved at inflation, since the same view may
					// have shown the declined stamp for another item.
					holder.completedStamp.setImageDrawable((Drawable) holder.completedStamp.getTag());
					holder.completedStamp.setVisibility(View.VISIBLE);
				}
			} else {
				holder.messageText.setText(((ChatItem) items.get(position)).message);
				holder.timeText.setText(((ChatItem) items.get(position)).time);
				// The check mark is reset before the type is checked; only ITEM_COMPLETE shows it
				// again.
				holder.checkMark.setVisibility(View.INVISIBLE);
				ChatItemType chatItemType = ((ChatItem) items.get(position)).type;
				// Bottom line colours are gray for CONFIRMING and CONFIRMED, blue for PENDING and
				// DROPPED_OFF, yellow for IN_PROGRESS and ITEM_COMPLETE, green for
				// READY_FOR_PICKUP and PAYMENT_APPROVED, red for USER_DECLINED_PAYMENT, and black
				// for CLOSED and any other type.
				if (chatItemType == ChatItemType.CONFIRMING) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_gray);
				} else if (chatItemType == ChatItemType.CONFIRMED) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_gray);
				} else if (chatItemType == ChatItemType.PENDING || chatItemType == ChatItemType.DROPPED_OFF) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_blue);
				} else if (chatItemType == ChatItemType.IN_PROGRESS) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_yellow);
				} else if (chatItemType == ChatItemType.ITEM_COMPLETE) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_yellow);
					holder.checkMark.setVisibility(View.VISIBLE);
				} else if (chatItemType == ChatItemType.READY_FOR_PICKUP) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_green);
				} else if (chatItemType == ChatItemType.CLOSED) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_black);
				} else if (chatItemType == ChatItemType.USER_DECLINED_PAYMENT) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_red);
				} else if (chatItemType == ChatItemType.PAYMENT_APPROVED) {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_green);
				} else {
					holder.bottomLine.setBackgroundResource(R.drawable.chat_item_black);
				}
			}
		}

		return convertView;
	}
	
	/**
	 * Appends to the same list given to ArrayAdapter, but unlike ArrayAdapter.add it does not
	 * notify the ListView, so callers must call notifyDataSetChanged for the new row to appear.
	 */
	public void addItem(ChatItem item) {
		items.add(item);
	}
}
