/*
 * Shows PushMessage posts in a list using four row layouts. The layout depends on whether a
 * message has an image URL and whether hasActionButtons finds anything to act on. Every row gets a
 * share listener. Rows with buttons also get a service, inventory or website listener, chosen from
 * the message's category and url. Image rows are sized to the display width by the image's aspect
 * ratio and filled by a CachedImageLoader, which is driven by row position against the list
 * MessageSorter produces in the constructor.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.MessageSorter;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.util.ArrayList;
import java.util.List;

public final class PostMessageAdapter extends ArrayAdapter{
	Context context;
	/**
	 * Cast from the List passed in, so callers must supply an ArrayList; rows read their message
	 * from it by position.
	 */
	ArrayList messages;
	/**
	 * Given MessageSorter's sorted list once in the constructor, then asked for each image row's
	 * picture by position.
	 */
	ImageLoader imageLoader;
	/**
	 * Display width in pixels, taken once when the adapter is built.
	 */
	int screenWidth;
	
	 public PostMessageAdapter(Context context, List objects) {
		 super(context, R.layout.pro_chat_list_item, objects);
		 this.context = context;
		 messages = (ArrayList) objects;
		 DisplayMetrics metrics = new DisplayMetrics();
		 // The context must be an Activity, since its window manager supplies the display metrics;
		 // computeImageHeight makes the same cast.
		 Activity parentActivity = (Activity) context;
		 parentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 screenWidth = metrics.widthPixels;
		 imageLoader = new CachedImageLoader(context, 0);
		 // Sorting runs before the loader gets its source, so the loader receives
		 // MessageSorter.sortedMessages as it stands after this call.
		 MessageSorter.sort(messages);
		 imageLoader.setSource(MessageSorter.sortedMessages);
	 }

	 @Override
	 public final int getItemViewType(int position) {
		 PushMessage thisMessage = (PushMessage) messages.get(position);
		 String imageUrl = ((PushMessage) messages.get(position)).imageUrl;
		 // Row type is 0 for text only, 1 for text with buttons, 2 for image only and 3 for image
		 // with buttons; e.g. a message with an image URL and a non-empty url is type 3. An empty
		 // imageUrl means no image, and the field must be non-null.
		 if(imageUrl.equalsIgnoreCase("")) {
			 //we don't have an image, so just check if we have any buttons or not
			 if(!hasActionButtons(thisMessage)){
				 return 0;
			 }
			 else {
				 return 1;
			 }
		 }
		 else {
			 //we have an image, so check for buttons
			 if(!hasActionButtons(thisMessage)){
				 return 2;
			 }
			 else {
				 return 3;
			 }
		 }
	 }
	 
	 //Checks the message to see if it should have action buttons. If not, we just leave them out of the view
	 private static boolean hasActionButtons(PushMessage message){
		 // Each field tested here must be non-null, because equalsIgnoreCase is called on it. A
		 // non-empty url or a "service" category is enough on its own; otherwise any non-empty
		 // newUsed, year, make, model or vin yields buttons, and stock and inventoryId are not
		 // consulted.
		 if(!message.url.equalsIgnoreCase("") || message.category.equalsIgnoreCase("service")){
			 return true;
		 }
		 if(!message.newUsed.equalsIgnoreCase("")){
			 return true;
		 }
		 if(!message.year.equalsIgnoreCase("")){
			 return true;
		 }
		 if(!message.make.equalsIgnoreCase("")){
			 return true;
		 }
		 if(!message.model.equalsIgnoreCase("")){
			 return true;
		 }
		 if(!message.vin.equalsIgnoreCase("")){
			 return true;
		 }
		 //if none of the if's hit, return false
		 return false;
	 }
	 
	 @Override
	 public final int getViewTypeCount() {
		 // Must cover the four values getItemViewType returns, so ListView hands getView only a
		 // recycled row of the same type.
		 return 4;
	 }
	 
	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) {
		// Worked out once and used by both switches, so the layout that is inflated and the fields
		// that are bound always belong to the same type.
		int rowType = getItemViewType(position);
		PostViewHolder holder = null;
		PushMessage message = (PushMessage) messages.get(position);

		if(convertView == null){
			holder = new PostViewHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Types 0 and 2 fill shareContainer, types 1 and 3 fill actionButton and shareButton,
			// and only types 2 and 3 fill image; the binding switch below reads exactly those
			// fields for each type.
			switch(rowType){
				case 0: convertView = inflater.inflate(R.layout.pro_post_message_text_item, null);
						holder = new PostViewHolder();
						holder.title = (TextView) convertView.findViewById(R.id.postBoardMessageTitle);
						holder.shareContainer = (LinearLayout) convertView.findViewById(R.id.postBoardShareBtn);
						convertView.setTag(holder);
						break;
				case 1: convertView = inflater.inflate(R.layout.pro_post_message_text_with_buttons_item, null);
						holder = new PostViewHolder();
						holder.title = (TextView) convertView.findViewById(R.id.postBoardMessageTitle);
						holder.actionButton = (TextView) convertView.findViewById(R.id.postBoardActionBtn);
						holder.shareButton = (TextView) convertView.findViewById(R.id.postBoardShareBtn);
						convertView.setTag(holder);
						break;
				case 2: convertView = inflater.inflate(R.layout.pro_post_message_image_item, null);
						holder = new PostViewHolder();
						holder.title = (TextView) convertView.findViewById(R.id.postBoardMessageTitle);
						holder.image = (ImageView) convertView.findViewById(R.id.postBoardMessageImage);
						holder.shareContainer = (LinearLayout) convertView.findViewById(R.id.postBoardShareBtn);
						convertView.setTag(holder);
						break;
				case 3: convertView = inflater.inflate(R.layout.pro_post_message_image_with_buttons_item, null);
						holder = new PostViewHolder();
						holder.title = (TextView) convertView.findViewById(R.id.postBoardMessageTitle);
						holder.image = (ImageView) convertView.findViewById(R.id.postBoardMessageImage);
						holder.actionButton = (TextView) convertView.findViewById(R.id.postBoardActionBtn);
						holder.shareButton = (TextView) convertView.findViewById(R.id.postBoardShareBtn);
						convertView.setTag(holder);
						break;
			}
		}
		else{
	    	// A recycled row comes from the same view type, so its tag already holds the fields
	    	// this type needs.
	    	holder = (PostViewHolder) convertView.getTag();
	    }
		
		//Handles the general logic for setting the view display
		switch(rowType){
			case 0: //We have no image, and no buttons.
					// Listeners are set on every bind, replacing the ones left by whatever message
					// this recycled row showed before.
					holder.shareContainer.setOnClickListener(createShareListener(message));
					break;
			case 1: //We have no image, but have buttons
					setActionButton(holder.actionButton, message);
					holder.shareButton.setOnClickListener(createShareListener(message));
					break;
			case 2: //We have an image, no buttons
					// imageWidth and imageHeight are strings that must parse as floats;
					// Float.valueOf throws NumberFormatException otherwise.
					float width = Float.valueOf(message.imageWidth);
					float height = Float.valueOf(message.imageHeight);
					LinearLayout layoutShare = holder.shareContainer;
					ImageView image = holder.image;
					layoutShare.setOnClickListener(createShareListener(message));
					// The width fills the parent and the height follows the image's aspect ratio,
					// so a tall image gets a tall row.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, computeImageHeight(height, width));
					
					// New layout params replace what the layout file set, so the rule placing the
					// image below the top border has to be added again here.
					params.addRule(RelativeLayout.BELOW, R.id.postBoardTopBorder);
					holder.image.setLayoutParams(params);
					// The loader looks up the image by this row position in its own source list.
					imageLoader.displayImage(position, holder.image);
					break;
			case 3: //We have an image and buttons
					setActionButton(holder.actionButton, message);
					TextView shareButton = holder.shareButton;
					ImageView imageView = holder.image;
					shareButton.setOnClickListener(createShareListener(message));
					// Same sizing as type 2, after the action button has been bound.
					float imgWidth = Float.valueOf(message.imageWidth);
					float imgHeight = Float.valueOf(message.imageHeight);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, computeImageHeight(imgHeight, imgWidth));
					layoutParams.addRule(RelativeLayout.BELOW, R.id.postBoardTopBorder);
					holder.image.setLayoutParams(layoutParams);
					imageLoader.displayImage(position, holder.image);
					break;
		}
	
		//set the view Text
		holder.title.setText(((PushMessage) messages.get(position)).subject);
	
	    return convertView;
	  }
	  
	  //Scales the image height so the image keeps its aspect ratio at full screen width
	  private int computeImageHeight(float imageHeight, float imageWidth){
		  float ratio = 0.0f;
		  DisplayMetrics metrics = new DisplayMetrics();
		  Activity parentActivity = (Activity) context;
		  parentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		  // Multiplies the current display width by height over width and truncates; e.g. a 600 by
		  // 400 image on a 1080-pixel-wide display gives 1080 × 0.6667 = 720. A width of zero
		  // makes the ratio infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		  ratio = imageHeight / imageWidth;
		  return Integer.valueOf((int) (metrics.widthPixels * ratio));
	  }

	  /**
	   * Checks run in order: a service message with an empty url gets "Schedule Service Now", a
	   * sales message with a null or empty url gets "View Inventory", any other non-empty url gets
	   * "View Website", and the rest get "View Details". E.g. category "sales" with url "" opens
	   * inventory, while "sales" with a url opens the website.
	   */
	  private void setActionButton(TextView button, PushMessage message){
		  String dept = message.category;
		  String subLink = message.url;
		  Log.d("TEST", subLink);
		  //if link is empty use the department's action. Else, we have a link so make it a general webview display
		  if(dept.equalsIgnoreCase("service") && subLink.equalsIgnoreCase("")){
			  button.setText("Schedule Service Now");
			  button.setOnClickListener(new ServiceClickListener(this, message));
		  }
		  else if(dept.equalsIgnoreCase("sales") && (subLink == null || subLink.equalsIgnoreCase(""))){
			  button.setText("View Inventory");
			  button.setOnClickListener(new InventoryClickListener(this, message));
		  }
		  else if(!subLink.equalsIgnoreCase("")){
			  button.setText("View Website");
			  button.setOnClickListener(new WebsiteClickListener(this, message));
		  }
		  else{
			  button.setText("View Details");
			  // Clears the listener so a recycled button does not keep the action of the row it
			  // showed before.
			  button.setOnClickListener(null);
		  }
		  
	  }
	  
	  private View.OnClickListener createShareListener(PushMessage message){
		  // Each bind makes a new listener holding this adapter, through which the listener
		  // reaches the context.
		  return new ShareClickListener(this, message);
	  }
}
