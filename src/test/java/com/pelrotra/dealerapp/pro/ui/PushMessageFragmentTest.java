/*
 * Robolectric tests check the Messages board under the main screen and the post detail activity
 * that tapping a row opens. messages(location) runs start-up for a location, taps Messages in the
 * drawer and waits for rows. open clicks a row and builds the detail activity from the intent that
 * the tabs activity started. The tests cover which posts are listed and in what order, the row
 * image, the share intent, and how an attachment is routed: a PNG goes to the image viewer and
 * other files to the web view. They also cover the video gallery built from players in the body,
 * and the message shown when a refresh happens offline.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageFragmentTest {

	@Test
	public void boardShowsTheLocationsPostsNewestFirstAndOpensOne() throws Exception {
		ActionBarTabs tabs = messages(0);
		ListView board = (ListView) tabs.findViewById(R.id.proPostBoardListView);

		// The withdrawn post (empty visible flag) and the unsent geofence post stay off the board.
		assertEquals(Arrays.asList("Spring Service Special: $39.95 Oil Change", "Just Arrived: 2025 Kestrel Ridgeline XT",
				"Community Car Wash Saturday"), subjects(board));
		assertEquals("Schedule Service Now", text(board.getChildAt(0), R.id.postBoardActionBtn));
		assertEquals("View Inventory", text(board.getChildAt(1), R.id.postBoardActionBtn));
		ImageView picture = (ImageView) board.getChildAt(0).findViewById(R.id.postBoardMessageImage);
		// Row images load asynchronously, so the drawable is polled for up to 10 s.
		assertTrue(AppCenter.waitFor(() -> picture.getDrawable() != null, 10000));

		PushMessageDetailActivity detail = open(tabs, board, 1);
		assertEquals("Just Arrived: 2025 Kestrel Ridgeline XT", text(detail.getWindow().getDecorView(), R.id.proPostBoardMessageDetailSubject));
		// The body is shown with loadDataWithBaseURL, so the check reads the HTML handed to that
		// call.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.pushMessageDetailWebView)).getLastLoadDataWithBaseURL().data.contains("<b>2025 Kestrel Ridgeline XT</b>"));
		assertEquals("View Inventory", text(detail.getWindow().getDecorView(), R.id.pushMessageActionButton));
		shadowOf(detail).clickMenuItem(R.id.menu_share);
		// Sharing starts a chooser, and the real share intent sits inside it under EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Just Arrived: 2025 Kestrel Ridgeline XT", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nShared from the Harbor Point Motors app"));
	}

	@Test
	public void detailOpensPngAttachmentsAsImagesOthersInTheWebViewAndVideosInAViewer() throws Exception {
		ActionBarTabs tabs = messages(0);
		ListView board = (ListView) tabs.findViewById(R.id.proPostBoardListView);

		PushMessageDetailActivity special = open(tabs, board, 0);
		// A PNG attachment opens ImageActivity with the file's URL in "imageUrl".
		special.findViewById(R.id.pushMessageDetailAttachmentBtn).performClick();
		Intent image = shadowOf(special).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8917/attachments/original/spring-coupon-400x200.png", image.getStringExtra("imageUrl"));

		PushMessageDetailActivity arrival = open(tabs, board, 1);
		// A non-image attachment opens the app's web view activity with the URL in "url".
		arrival.findViewById(R.id.pushMessageDetailAttachmentBtn).performClick();
		Intent page = shadowOf(arrival).getNextStartedActivity();
		assertEquals(dealerappWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8917/attachments/original/spring-service-menu.html", page.getStringExtra("url"));

		PushMessageDetailActivity event = open(tabs, board, 2);
		// A post without an attachment hides the button, while its body points to the gallery
		// below it.
		assertEquals(View.GONE, event.findViewById(R.id.pushMessageDetailAttachmentBtn).getVisibility());
		assertTrue(shadowOf((WebView) event.findViewById(R.id.pushMessageDetailWebView)).getLastLoadDataWithBaseURL().data.contains("See video below"));
		Gallery videos = (Gallery) event.findViewById(R.id.pushMessageDetailGallery);
		videos.performItemClick(null, 0, 0);
		// The gallery opens the embed URL as the body gave it, query included.
		assertEquals("http://www.youtube.com/embed/hpmCarWash24?rel=0", shadowOf(event).getNextStartedActivity().getDataString());
		event.findViewById(R.id.pushMessageActionButton).performClick();
		assertEquals("https://harborpointmotors.example/events/car-wash", shadowOf(event).getNextStartedActivity().getStringExtra("url"));

		// The post's body is swapped for VIDEOS inside the intent's extra before the detail is
		// built, so the gallery is made from that body.
		board.performItemClick(board.getChildAt(2), 2, 2);
		Intent open = shadowOf(tabs).getNextStartedActivity();
		((PushMessage) open.getParcelableExtra("pushMessage")).body = VIDEOS;
		PushMessageDetailActivity clips = Robolectric.buildActivity(PushMessageDetailActivity.class, open).setup().get();
		Gallery thumbnails = (Gallery) clips.findViewById(R.id.pushMessageDetailGallery);
		// Of the three players in VIDEOS only the YouTube iframe yields a gallery entry, and its
		// link opens with no query added.
		assertEquals(1, thumbnails.getCount());
		thumbnails.performItemClick(null, 0, 0);
		assertEquals("http://www.youtube.com/embed/hpmCarWash24", shadowOf(clips).getNextStartedActivity().getDataString());
	}

	/** A body with a player that no host is known for, a Vimeo video, and a YouTube link with no query. */
	public static final String VIDEOS = "<object data=\"http://media.example/clip.swf\"></object><iframe src=\"http://player.vimeo.com/video/7\"></iframe>"
			+ "<iframe src=\"http://www.youtube.com/embed/hpmCarWash24\"></iframe>";

	@Test
	public void refreshWhileOfflineSaysToConnect() throws Exception {
		ActionBarTabs tabs = messages(1);
		ListView board = (ListView) tabs.findViewById(R.id.proPostBoardListView);
		// Location 1's board lists only two posts.
		assertEquals(Arrays.asList("Spring Service Special: $39.95 Oil Change", "Community Car Wash Saturday"), subjects(board));

		ConnectivityManager network = (ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as offline for the refresh.
		shadowOf(network).setActiveNetworkInfo(null);
		shadowOf(tabs).clickMenuItem(R.id.menu_refresh);
		View empty = tabs.findViewById(R.id.proPostBoardEmpty);
		// The empty view appears asynchronously, while the list itself stays visible.
		assertTrue(AppCenter.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
		assertEquals("You must be connected to the internet to see messages.", text(empty, R.id.proPostBoardEmptyTextViewSmall));
		assertEquals(View.VISIBLE, board.getVisibility());
	}

	/** The main screen after the start-up at that location, with Messages tapped in the drawer. */
	static ActionBarTabs messages(int location) throws Exception {
		ActionBarTabs tabs = ActionBarTabsTest.mainScreen(ActionBarTabsTest.startUp(location));
		ActionBarTabsTest.tap(tabs, "Messages");
		ListView board = (ListView) tabs.findViewById(R.id.proPostBoardListView);
		// The wait's result is not asserted here; callers check the rows themselves.
		AppCenter.waitFor(() -> board.getChildCount() > 0, 5000);
		return tabs;
	}

	static List<String> subjects(ListView board) {
		List<String> subjects = new ArrayList<String>();
		// Uses the adapter count rather than the child count, so rows not laid out on screen are
		// included too.
		for (int i = 0; i < board.getCount(); i++) {
			subjects.add(((PushMessage) board.getItemAtPosition(i)).subject);
		}
		return subjects;
	}

	static PushMessageDetailActivity open(ActionBarTabs tabs, ListView board, int position) {
		// Passes the row view with the position used as both position and id.
		board.performItemClick(board.getChildAt(position), position, position);
		return Robolectric.buildActivity(PushMessageDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
	}

	static String text(View parent, int id) {
		TextView view = (TextView) parent.findViewById(id);
		// Fails with a clear assertion instead of a NullPointerException when the id is not in
		// that view.
		assertNotNull(view);
		return view.getText().toString();
	}
}
