package com.pelrotra.dealerapp.pro.logic.adapters;

import android.view.View;

import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.InventoryLookup;

final class InventoryClickListener implements View.OnClickListener{
	final PostMessageAdapter adapter;
	final PushMessage message;
	
	InventoryClickListener(PostMessageAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	  
	  @Override
	  public final void onClick(View view){
		  String messageName = "push_message";
	      String category = "ui_button_press";
	      String label = "inventoryButton/" + "messageId=" + message.messageId + "/subject=" + message.subject;
	      AnalyticsHelper.sendEventToTrackers(adapter.context, messageName, category, label);
		  //Build the search query from every field of the message that isn't empty
		  String inventoryQuery = "";
		  //check for an inventoryId
		  if(message.inventoryId != null && ! message.inventoryId.equalsIgnoreCase("")){
			  inventoryQuery += "&inventory_id=" + InventoryLookup.lookupInventoryId(adapter.context, message.inventoryId);
		  }
		  //Check if there's a vin or stock number
		  if ((message.vin != null && ! message.vin.equalsIgnoreCase("")) || (message.stock != null && ! message.stock.equalsIgnoreCase(""))) {
			  //If there's a vin or stock, search for that and ONLY that
			  if(message.vin != null && ! message.vin.equalsIgnoreCase("")){
				  inventoryQuery += "&vin=" + message.vin;
			  }
			  if(message.stock != null && ! message.stock.equalsIgnoreCase("")){
				  inventoryQuery += "&stock=" + message.stock;
			  }
		  }
		  else {
			  //Proceed with normal search
			  if(message.newUsed != null && ! message.newUsed.equalsIgnoreCase("")) {
				  inventoryQuery += "&new_used=" + message.newUsed;
			  }
			  if(message.make != null && ! message.make.equalsIgnoreCase("")) {
				  inventoryQuery += "&make=" + message.make.replace("&", "%26");
			  }
			  if(message.model != null && ! message.model.equalsIgnoreCase("")) {
				  inventoryQuery += "&model=" + message.model.replace("&", "%26");
			  }
			  if(message.year != null && ! message.year.equalsIgnoreCase("")) {
				  inventoryQuery += "&year=" + message.year;
			  }
		  }
		  inventoryQuery = inventoryQuery.replace(" ", "%20");
		  //We have our string, so we now fire off the search in the background
		  InventorySearchTask searchTask = new InventorySearchTask(adapter);
		  searchTask.inventoryQuery = inventoryQuery;
		  searchTask.execute(adapter.context, inventoryQuery);
	  }
}
