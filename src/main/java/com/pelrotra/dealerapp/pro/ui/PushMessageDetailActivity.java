/*
 * Shows one push message in full: the subject, an HTML body in a WebView, a gallery of thumbnails
 * for embedded videos, an action button and an attachment button. onCreate reads the message from
 * the launching intent and then either starts PushMessageDetailLoadTask or calls populateDetail
 * directly. populateDetail pulls video tags out of the body, builds thumbnails for YouTube ones,
 * and swaps every recognised video tag for a short notice before loading the body. The options
 * menu shares the body, URL and footer as plain text, and both Up and Back return to
 * ActionBarTabs.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.adapters.ImageGalleryAdapter;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDetailActivity extends SherlockActivity {
    TextView subjectView;
    LinearLayout messageLayout;
    LinearLayout footerLayout;
    /**
     * Holds the same text that populateDetail writes into the body in place of each recognised
     * video tag.
     */
    final String videoPlaceholder = "<br/>See video below<br/>";
    /**
     * Whole object or iframe elements cut from the body, in the order found, rebuilt on every
     * populateDetail call.
     */
    List videoTags;
    /**
     * src values of YouTube tags only, so its indexes match the thumbnails' and not videoTags.
     */
    List videoUrls;
    /**
     * Downloaded thumbnails for YouTube tags only, in tag order; the gallery shows exactly these.
     */
    List thumbnails;
    PushMessage pushMessage = new PushMessage();
    Context context;
    WebView webView;
    Gallery gallery;
    TextView actionButton;
    View horizontalStrut;
    /**
     * Parallel to videoTags: true where the tag names one of the four video hosts, so it will be
     * replaced in the displayed body.
     */
    boolean[] videoFlags;

    // Opens the post board in the main tabs.
    void openPostBoard() {
        Intent intent = new Intent(context, ActionBarTabs.class);
        intent.setAction("OPEN_POSTBOARD");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_pushmessageview);
        context = this;
        ActionBarHelper.initActionBar(context, false, "Push Message Detail");
        AnalyticsHelper.trackScreen(context, "Push Message Detail");
        subjectView = (TextView) findViewById(R.id.proPostBoardMessageDetailSubject);
        messageLayout = (LinearLayout) findViewById(R.id.proPostBoardMessageDetailMessage);
        footerLayout = (LinearLayout) findViewById(R.id.proPostBoardMessageDetailFooter);
        // Replaces the empty default message; populateDetail reads its fields, so this must run
        // before either branch below.
        pushMessage = getIntent().getParcelableExtra("pushMessage");
        // With RELOAD_MESSAGES set, loading is left to PushMessageDetailLoadTask; otherwise the
        // detail is built from the intent's message at once.
        if (getIntent().getBooleanExtra("RELOAD_MESSAGES",false))
                new PushMessageDetailLoadTask(this).execute();
        else {
            populateDetail();
        }

    }

    /**
     * Builds the whole screen from pushMessage, whose body, url, category, the inventory fields
     * and attachmentPath must be non-null. Video tags are extracted first, because videoFlags and
     * thumbnails decide both the gallery contents and which tags are cut from the displayed HTML.
     * The action and attachment buttons are configured from the message's fields, then the body is
     * loaded into the WebView and the gallery gets its adapter.
     */
    final void populateDetail() {
        gallery = (Gallery) findViewById(R.id.pushMessageDetailGallery);
        // Stays hidden unless a tag from a recognised video host is found below.
        gallery.setVisibility(View.GONE);
        ActionBarHelper.initActionBar(this, true, pushMessage.subject);

        int length;
        //Youtube\Vimeo\Daily Motion\Veoh Code Extractor
        String largeDesc = pushMessage.body;
        videoTags = new ArrayList();
        videoUrls = new ArrayList();
        thumbnails = new ArrayList();

        int letter = 0;
        String[][] videoFormat = {{"<object", "</object>"}, {"<iframe", "</iframe>"}};
        // videoFormat[0].length is 2, the same as the number of formats, so both the object and
        // the iframe pair are scanned.
        while (letter < videoFormat[0].length) {
            if (largeDesc.contains(videoFormat[letter][0])) {
                // For a body a<iframe src="v"></iframe>b the split gives "a" and
                // src="v"></iframe>b; only the second holds the closing tag, so it gets the
                // opening tag back and is cut just after </iframe>.
                String[] tagSplit = largeDesc.split(videoFormat[letter][0]);
                int instance = 0;
                while (instance < tagSplit.length) {
                    if (tagSplit[instance].contains(videoFormat[letter][1])) {
                        tagSplit[instance] = videoFormat[letter][0] + tagSplit[instance];
                        int x = tagSplit[instance].indexOf(videoFormat[letter][1]);
                        videoTags.add(tagSplit[instance].substring(0, x + videoFormat[letter][1].length()));
                    }
                    instance++;
                }
            }
            letter++;
        }
        videoFlags = new boolean[videoTags.size()];

        // Hosts are matched by substring anywhere in the tag, so a host name that appears only in
        // another attribute also counts.
        for (length = 0; length < videoTags.size(); length++) {
            int x;
            if (((String)videoTags.get(length)).contains("youtube") ||
                    ((String)videoTags.get(length)).contains("vimeo") ||
                    ((String)videoTags.get(length)).contains("dailymotion") ||
                    ((String)videoTags.get(length)).contains("veoh")) {
                gallery.setVisibility(View.VISIBLE);
                videoFlags[length] = true;
                try {
                    // Takes the text between src=" and the next quote of a YouTube tag; any
                    // exception is logged, and in that case no URL is added.
                    x = ((String)videoTags.get(length)).indexOf("src=\"");
                    int y = ((String)videoTags.get(length)).indexOf("\"", x + 5);
                    if (((String)videoTags.get(length)).contains("youtube"))
                        videoUrls.add(((String)videoTags.get(length)).substring(x + 5, y));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Vimeo, Daily Motion and Veoh tags are still flagged and replaced in the body,
                // but they get only a toast and no thumbnail.
                if (!((String)videoTags.get(length)).contains("youtube")) {
                    Toast.makeText(this, "Contains unsupported video format", Toast.LENGTH_LONG).show();
                } else {
                    // videoUrls only holds entries for YouTube tags, so the latest entry belongs to this tag
                    String videoUrl = (String) videoUrls.get(videoUrls.size() - 1);
                    String videoKey = "";
                    if(videoUrl.contains("embed")){
                        videoKey = videoUrl.replace("http://www.youtube.com/embed/", "");
                    } else {
                        videoKey = videoUrl.replace("http://www.youtube.com/v/", "");
                    }
                    // An embed URL ending in abc?rel=0 loses its prefix, leaving abc?rel=0, and is
                    // cut at the question mark to abc, which replaces VIDEO_ID in the image path.
                    x = videoKey.contains("?") ? videoKey.indexOf('?') : videoKey.length();
                    videoKey = videoKey.substring(0, x);
                    String imagePath = getString(R.string.video_thumbnail_url);
                    imagePath = imagePath.replace("VIDEO_ID", videoKey);
                    // The task fills this tag's slot when the download arrives, so each thumbnail
                    // keeps the order of its tag.
                    thumbnails.add(null);
                    new ThumbnailLoadTask(this, thumbnails.size() - 1).execute(imagePath);
                }
            }
        }

        ((TextView) findViewById(R.id.pushMessageDetailAttachmentBtnHeader)).setText("View Attachment");

        //Set up action buttons
        actionButton = (TextView)findViewById(R.id.pushMessageActionButton);
        horizontalStrut = findViewById(R.id.pushMessageActionHorizontalStrut);

        // True when there is a URL, the category is service, or any inventory field is non-empty;
        // for example, category sales with an empty URL and a make set counts as available.
        boolean actionsAvailable = !pushMessage.url.equalsIgnoreCase("") ? true : pushMessage.category.equalsIgnoreCase("service") ? true :
                !pushMessage.year.equalsIgnoreCase("") ? true : !pushMessage.make.equalsIgnoreCase("") ? true :
                        !pushMessage.model.equalsIgnoreCase("") ? true : !pushMessage.trim.equalsIgnoreCase("") ? true :
                                !pushMessage.stock.equalsIgnoreCase("") ? true : false;

        if (actionsAvailable) {
            actionButton.setVisibility(View.VISIBLE);
            horizontalStrut.setVisibility(View.VISIBLE);
            String msgCategory = pushMessage.category;
            String msgUrl = pushMessage.url;

            // An empty URL picks the category-specific label; any message with a URL shows View
            // Website whatever its category.
            actionButton.setText(msgCategory.equalsIgnoreCase("sales") && msgUrl.equalsIgnoreCase("") ? "View Inventory" :
                                 msgCategory.equalsIgnoreCase("service") && msgUrl.equalsIgnoreCase("") ? "Schedule Service" :
                                 "View Website");
        } else {
            horizontalStrut.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        }

        String msgCat = pushMessage.category;
        String url = pushMessage.url;

        // Uses the same tests as the label above, so the listener always matches the button text,
        // even when the button is hidden.
        if (msgCat.equalsIgnoreCase("sales") && url.equalsIgnoreCase(""))
            actionButton.setOnClickListener(new InventoryButtonListener(this, pushMessage));
        else if (msgCat.equalsIgnoreCase("service") && url.equalsIgnoreCase(""))
            actionButton.setOnClickListener(new ServiceButtonListener(this, pushMessage));
        else
            actionButton.setOnClickListener(new WebViewButtonListener(this, pushMessage));

        //Set up attachment button
        RelativeLayout layoutAttachment = (RelativeLayout) findViewById(R.id.pushMessageDetailAttachmentBtn);
        // The button is hidden only when the path equals this exact string; its click listener is
        // set either way.
        if (pushMessage.attachmentPath.equals("/attachments/original/missing.png")) {
            layoutAttachment.setVisibility(View.GONE);
        }
        layoutAttachment.setOnClickListener(new AttachmentClickListener(this));

        //Set up subject and content
        subjectView.setText(pushMessage.subject);
        webView = (WebView) findViewById(R.id.pushMessageDetailWebView);
        String detailText = pushMessage.body;
        // Only flagged tags are replaced, so object or iframe elements from other hosts stay in
        // the HTML.
        for (length = 0; length < videoTags.size(); length++) {
            if (videoFlags[length]) {
                detailText = detailText.replace((String)videoTags.get(length), "<br/>See video below<br/>");
            }
        }

        // Plain-text newlines and tabs become HTML breaks and five non-breaking spaces, because
        // the WebView renders the text as HTML.
        String str = detailText.replace("\n", "<br/>");
        detailText = str.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        webView.loadDataWithBaseURL(null, detailText, "text/html", "UTF-8", null);

        // Copies the untyped list into the array that ImageGalleryAdapter takes; the array is
        // empty when there is no YouTube tag, and a thumbnail still downloading is null.
        Bitmap[] thumbnailBmps = new Bitmap[thumbnails.size()];

        for (int c = 0; c < thumbnailBmps.length; c++)
            thumbnailBmps[c] = (Bitmap) thumbnails.get(c);

        gallery.setAdapter(new ImageGalleryAdapter(this, thumbnailBmps));

        gallery.setOnItemClickListener(new PushItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
            {
                // Up opens the main tabs with the messages tab named as a string.
                Intent upIntent = new Intent(context, ActionBarTabs.class);
                upIntent.putExtra("tab", "messages");
                startActivity(upIntent);
                return true;
            }
            case R.id.menu_share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, pushMessage.subject);

                // The text is built from the non-empty parts: a body Sale and URL u give Sale, a
                // newline, u, a newline and the footer. When both are empty the text stays empty
                // and no footer is added.
                String share = "";

                if (pushMessage.body != null && !pushMessage.body.equalsIgnoreCase(""))
                    share += pushMessage.body;

                if (pushMessage.url != null && !pushMessage.url.equalsIgnoreCase("")) {
                    if (share.length() > 0 )
                        share += "\n";
                    share += pushMessage.url;
                }

                if(share.length() > 0 ) {
                    share += "\n";
                    share += pushMessage.shareFooter;
                }

                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,share);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the tabs on messages with FLAG_ACTIVITY_CLEAR_TOP before the
        // default back handling finishes this activity.
        Intent upIntent = new Intent(this, ActionBarTabs.class);
        upIntent.putExtra("tab", "messages");
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        super.onBackPressed();
    }

}
