/*
 * Handles the detail screen's inventory button. It logs an analytics event and builds a query
 * fragment from the message's dealer codes plus either its VIN and stock number or its new/used,
 * make, model and year. It then hands that fragment to an InventoryLaunchTask, which counts
 * matches and opens the inventory list. Every parameter starts with "&", so the result is always
 * appended after other parameters.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.InventoryLookup;

final class InventoryButtonListener implements View.OnClickListener {
	final PushMessageDetailActivity detailActivity;
	final PushMessage message;

	InventoryButtonListener(final PushMessageDetailActivity activity,
			final PushMessage message) {
		this.detailActivity = activity;
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {

		// The event reads id and subject from the activity's current pushMessage, while the query
		// below uses the message given to the constructor.
		AnalyticsHelper.sendEventToTrackers(
				this.detailActivity.context,
				"push_message_detail",
				"ui_button_press",
				"inventoryButton/messageId=" + this.detailActivity.pushMessage.messageId
						+ "/subject=" + this.detailActivity.pushMessage.subject);
		final StringBuilder sb = new StringBuilder();

		if(this.message.dealerCodes != null && !this.message.dealerCodes.equalsIgnoreCase(""))
		{
			sb.append("&inventory_id=");
			sb.append(InventoryLookup.lookupInventoryId(this.detailActivity.context,this.message.dealerCodes));
		}
		// Without a VIN or stock number, search by the vehicle's attributes instead
		if ((this.message.vin == null || this.message.vin.equalsIgnoreCase("")) && (this.message.stock == null || this.message.stock.equalsIgnoreCase("")))
		{
			if(this.message.newUsed != null && !this.message.newUsed.equalsIgnoreCase(""))
			{
				sb.append("&new_used=");
				sb.append(this.message.newUsed);
			}
			if(this.message.make != null && !this.message.make.equalsIgnoreCase(""))
			{
				sb.append("&make=");
				// Only "&" is escaped in make and model, so a value like "A&B" stays one
				// parameter; spaces are converted at the end.
				sb.append(this.message.make.replace("&","%26"));
			}
			if(this.message.model != null && !this.message.model.equalsIgnoreCase(""))
			{
				sb.append("&model=");
				sb.append(this.message.model.replace("&","%26"));
			}
			if(this.message.year != null && !this.message.year.equalsIgnoreCase(""))
			{
				sb.append("&year=");
				sb.append(this.message.year);
			}
		}
		else
		{
			if (this.message.vin != null && !this.message.vin.equalsIgnoreCase(""))
			{
				sb.append("&vin=");
				sb.append(this.message.vin);
			}
			if (this.message.stock != null && !this.message.stock.equalsIgnoreCase(""))
			{
				sb.append("&stock=");
				sb.append(this.message.stock);
			}
		}
		// Spaces become %20 across the whole string; for example, make "Land Rover" yields
		// "&make=Land%20Rover". No other characters are encoded here.
		final String appendString = sb.toString().replace(" ","%20");
		final InventoryLaunchTask task = new InventoryLaunchTask(detailActivity);
		// The fragment is kept on the task as well as passed to execute, because onPostExecute
		// forwards this field to the inventory screen.
		task.appendString = appendString;
		task.execute(this.detailActivity.context, appendString);
}
}
