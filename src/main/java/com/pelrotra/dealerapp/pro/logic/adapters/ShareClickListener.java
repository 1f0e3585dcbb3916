/*
 * Shares a post as plain text through the system chooser after logging an analytics event. The
 * post's subject becomes the share subject. The text is built from body, url and imageUrl in that
 * order, one per line, and any part that is null or empty is left out.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class ShareClickListener implements View.OnClickListener{
	final PostMessageAdapter adapter;
	final PushMessage message;
	
	ShareClickListener(PostMessageAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	 	  
	  @Override
	  public final void onClick(View view){
		  String messageName = "push_message";
	      String category = "ui_button_press";
	      String label = "shareButton/" + "messageId=" + message.messageId + "/subject=" + message.subject;
	      AnalyticsHelper.sendEventToTrackers(adapter.context, messageName, category, label);
		  //Put together the intent to send a message and launch it
		  Intent share = new Intent(android.content.Intent.ACTION_SEND);
		  share.setType("text/plain");
		  share.putExtra(android.content.Intent.EXTRA_SUBJECT, message.subject);
		  String bodyText = "";
		  //Build the message
		  if(message.body != null && !message.body.equalsIgnoreCase("")){
			  bodyText += message.body;
		  }
		  if(message.url != null && !message.url.equalsIgnoreCase("")){
			  // The newline goes only between parts; e.g. a body of "Sale" and an imageUrl of "x"
			  // with no url give "Sale\nx", with no leading or trailing newline.
			  if(bodyText.length() > 0){
				  bodyText += "\n";
			  }
			  bodyText += message.url;
		  }
		  if(message.imageUrl != null && !message.imageUrl.equalsIgnoreCase("")){
			  if(bodyText.length() > 0){
				  bodyText += "\n";
			  }
			  bodyText += message.imageUrl;
		  }
		  share.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
		  // Launch the chooser
		  Intent intent = Intent.createChooser(share, "Share with");
		  adapter.context.startActivity(intent);
	  }
}
