package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.adapters.ImageGalleryAdapter;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PushMessageView extends Activity {
	WebView webView;
	PushMessage message = new PushMessage();	
	List videoEmbeds, videoUrls, thumbnails;
	Gallery gallery;
	boolean[] videoArray;
	final String videoPlaceholder = "<br/>See video below<br/>";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Get each parameter for the selected message from the extras in the intent
		message = getIntent().getParcelableExtra("pushMessage");
		
		Log.d("TEST", message.body);
		
		setContentView(R.layout.shared_pushmessageview);
		
		// Initialize variables
		gallery = (Gallery) findViewById(R.id.pushMessageDetailGallery);
		gallery.setVisibility(View.GONE);
		String htmlBody = message.body;
		videoEmbeds = new ArrayList();
		videoUrls = new ArrayList();
		thumbnails = new ArrayList();
		final String[][] videoTags = { {"<object", "</object>"}, {"<iframe", "</iframe>"} }; // List of supported video tag names

		// For each [type] of video tag, cycle through finding all occurences supplied by the API
		for (int tags = 0; tags < videoTags[0].length; tags++) {
			// If an occurence of a supported video exists in the body
			if (htmlBody.contains(videoTags[tags][0]) ) {				
				// Put all video tags into the list
				String[] elements = htmlBody.split(videoTags[tags][0]);
				for (int element = 0; element < elements.length; element++) {
					if (elements[element].contains(videoTags[tags][1])) {
						elements[element] = videoTags[tags][0] + elements[element];
						
						int endingCloseTag = elements[element].indexOf(videoTags[tags][1]);
						videoEmbeds.add(elements[element].substring(0, endingCloseTag + videoTags[tags][1].length()));
					}
				}				
			}
		}		
		
		videoArray = new boolean[videoEmbeds.size()];
		
		// Parse the video embed codes to get the individual video page url, and initiate video thumbnail gallery
		for (int x = 0; x < videoEmbeds.size(); x++) {
			if ( ((String) videoEmbeds.get(x)).contains("youtube") 
					|| ((String) videoEmbeds.get(x)).contains("vimeo")
					|| ((String) videoEmbeds.get(x)).contains("dailymotion") 
					|| ((String) videoEmbeds.get(x)).contains("veoh") ) {
				
				gallery.setVisibility(View.VISIBLE);
				videoArray[x] = true;
				
				try {
					int startingQuote = ((String) videoEmbeds.get(x)).indexOf("src=\"");
					int endingQuote = ((String) videoEmbeds.get(x)).indexOf("\"", startingQuote + 5);
					// Only YouTube videos get a thumbnail, so only their URLs are kept, in the gallery's order
					if (((String) videoEmbeds.get(x)).contains("youtube"))
						videoUrls.add(((String) videoEmbeds.get(x)).substring(startingQuote + 5, endingQuote)); 
				} catch (Exception e) {
					e.printStackTrace();					
				}
				
				if (((String) videoEmbeds.get(x)).contains("youtube")) {
					String videoId = ((String) videoUrls.get(videoUrls.size() - 1)).replace("http://www.youtube.com/v/", "").replace("http://www.youtube.com/embed/", "");
					
					final String SMALL_THUMB_URL = getString(R.string.video_thumbnail_url);
					final String THUMBNAIL_URL = SMALL_THUMB_URL.replace("VIDEO_ID", videoId.contains("?") ? videoId.substring(0, videoId.indexOf('?')) : videoId);
					
					// The thumbnail downloads off the main thread into its own slot, which keeps the thumbnails
					// in order, and the gallery is filled again when it arrives.
					final int slot = thumbnails.size();
					thumbnails.add(null);
					new Thread() {
						public void run() {
							final Bitmap thumbnail = AppUtils.downloadBitmap(THUMBNAIL_URL);
							runOnUiThread(new Runnable() {
								public void run() {
									thumbnails.set(slot, thumbnail);
									gallery.setAdapter(new ImageGalleryAdapter(PushMessageView.this, (Bitmap[]) thumbnails.toArray(new Bitmap[0])));
								}
							});
						}
					}.start();
				} else {
					Toast.makeText(PushMessageView.this, "Contains unsupported video format", Toast.LENGTH_LONG).show();
				}
			}
		}

		// Initialize the image button that shows the attached image
		TextView attachmentBtnHeader = (TextView) findViewById(R.id.pushMessageDetailAttachmentBtnHeader);
		attachmentBtnHeader.setText("View Attachment");
		
		RelativeLayout attachmentImageBtn = (RelativeLayout) findViewById(R.id.pushMessageDetailAttachmentBtn);
		if ( message.attachmentPath.equals("/attachments/original/missing.png") ) {
			attachmentImageBtn.setVisibility(View.GONE);
		}
		
		attachmentImageBtn.setOnClickListener( new AttachmentClickListener(this) );

		// Initialize text view that shows the title of the message
		final TextView title = (TextView) findViewById(R.id.TextView02);			
		title.setText(message.subject);	
		
		// Initialize the webView, and populate it with the message's body
		webView = (WebView) findViewById(R.id.pushMessageDetailWebView);		
		String videoReplacedHtmlBody = message.body;
		for (int x = 0; x < videoEmbeds.size(); x++) {
			if (videoArray[x])
				videoReplacedHtmlBody = videoReplacedHtmlBody.replace((CharSequence) videoEmbeds.get(x), videoPlaceholder);
		}
		videoReplacedHtmlBody = videoReplacedHtmlBody.replace("\n", "<br/>").replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");			
		// Send body to webview
		webView.loadDataWithBaseURL(null, videoReplacedHtmlBody, "text/html", "UTF-8", null);

		// Fill the gallery with the video thumbnails
		Bitmap[] imageArray = new Bitmap[thumbnails.size()];
		for (int x = 0; x < imageArray.length; x++) {
			imageArray[x] = (Bitmap) thumbnails.get(x);
		}
		gallery.setAdapter(new ImageGalleryAdapter(this, imageArray)); 		
		gallery.setOnItemClickListener( new PushMessageLinkClickListener(this) );
		
		// Set up actions for the reply and forward buttons
		Button reply = (Button) findViewById(R.id.Button01);
		reply.setOnClickListener( new ReplyClickListener(this) );

		Button forward = (Button) findViewById(R.id.Button02);
		forward.setOnClickListener( new ForwardClickListener(this) );
	}

	final void showNoEmailClientDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Apparently, you don't have any email clients on your device.").setCancelable(false).setPositiveButton("Ok", new NoEmailOkListener(this));
		AlertDialog alertDialog = builder.create(); 
		alertDialog.setTitle("Exception Encountered");
		alertDialog.show();
	}
}
