package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class AttachmentClickListener implements View.OnClickListener {
	
	private final PushMessageDetailActivity activity;
	
	AttachmentClickListener(PushMessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Track the "View Attachment" button click in an analytics event
		AnalyticsHelper.sendEventToTrackers(activity.context, "push_message_detail", "ui_button_press", "viewAttachmentButton/messageId=" + activity.pushMessage.messageId + "/subject=" + activity.pushMessage.subject);
		
		if (activity.pushMessage.attachmentPath.contains(".png")) {
			// Display an image if the file specified is a .PNG
			Intent intent = new Intent(activity, ImageActivity.class);
			
			// Pass in the URL for the image as a parameter for the new activity to load
			intent.putExtra("imageUrl", activity.getResources().getString(R.string.appcenter) + activity.pushMessage.attachmentPath);
			
			activity.startActivityForResult(intent, 0);
		} else {
			// Otherwise open the attachment in a web view
			Intent intent = new Intent(activity, dealerappWebView.class);
			
			// Pass in the URL for the attachment file as a parameter for the new activity to load
			intent.putExtra("url", activity.getResources().getString(R.string.appcenter) + activity.pushMessage.attachmentPath);
			
			activity.startActivityForResult(intent, 0);
		}
	}	
}
