/*
 * Checks the lite build's postboard. BoardActivity lists the messages for a location tab. A tapped
 * row opens PushMessageView, whose attachment, reply, forward and video gallery each start the
 * expected intent. Offline, the board shows its empty-state text instead. Each test builds its
 * activity from the intent TabWidgetTest.tab makes for a location index and tab label, and runs
 * with the LiteBuild shadow. LiteBuild's remembered drawables are forgotten after every test.
 */
package com.pelrotra.dealerapp.lite;

import static com.pelrotra.dealerapp.lite.DealerActivityTest.next;
import static com.pelrotra.dealerapp.lite.DealerActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.ui.ImageActivity;
import com.pelrotra.dealerapp.pro.ui.PushMessageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteBuild.class)
public class BoardActivityTest {

	@After
	public void forgetLiteDrawables() throws Exception {
		LiteBuild.forgetDrawables();
	}

	@Test
	public void postboardListsTheMessagesAndOneOpensWithReplyAndForward() throws Exception {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class, TabWidgetTest.tab(0, "Postboard")).setup().get();
		ListView posts = (ListView) board.findViewById(R.id.proPostBoardListView);
		// The result of the wait is not asserted here. A timeout shows up as a failure in the
		// assertions that follow.
		AppCenter.waitFor(() -> posts.getAdapter() != null, 10000);
		assertEquals(View.GONE, board.findViewById(R.id.ProPostBoardLoadingLayout).getVisibility());
		// On this board each item is the message's subject string, not a PushMessage.
		assertEquals("Spring Service Special: $39.95 Oil Change", posts.getItemAtPosition(0));

		// The shadow lays out the list's rows so that getChildAt(0) returns a view to click.
		shadowOf(posts).populateItems();
		posts.performItemClick(posts.getChildAt(0), 0, 0);
		// The board's started intent carries the tapped message, and PushMessageView is built from
		// it.
		PushMessageView message = Robolectric.buildActivity(PushMessageView.class, shadowOf(board).getNextStartedActivity()).setup().get();
		assertEquals("Spring Service Special: $39.95 Oil Change", text(message, R.id.TextView02));
		Intent attachment = next(message, R.id.pushMessageDetailAttachmentBtn);
		assertEquals(ImageActivity.class.getName(), attachment.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8917/attachments/original/spring-coupon-400x200.png", attachment.getStringExtra("imageUrl"));

		// Reply first asks whether to leave the app. Only the positive button goes on to the mail
		// intent.
		message.findViewById(R.id.Button01).performClick();
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to leave this application?", shadowOf(leave).getTitle());
		leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so work posted by the dialog click runs before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent reply = shadowOf(message).getNextStartedActivity();
		assertArrayEquals(new String[] {"sales@harborpointmotors.example"}, reply.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Reply and forward use the subject with "Re: " and "Fwd: " prefixes.
		assertEquals("Re: Spring Service Special: $39.95 Oil Change", reply.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Fwd: Spring Service Special: $39.95 Oil Change", next(message, R.id.Button02).getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aVideoThumbnailOpensItsOwnVideo() throws Exception {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class, TabWidgetTest.tab(0, "Postboard")).setup().get();
		ListView posts = (ListView) board.findViewById(R.id.proPostBoardListView);
		AppCenter.waitFor(() -> posts.getAdapter() != null, 10000);
		shadowOf(posts).populateItems();
		posts.performItemClick(posts.getChildAt(0), 0, 0);
		Intent open = shadowOf(board).getNextStartedActivity();
		((PushMessage) open.getParcelableExtra("pushMessage")).body = PushMessageFragmentTest.VIDEOS;
		PushMessageView message = Robolectric.buildActivity(PushMessageView.class, open).setup().get();
		Gallery videos = (Gallery) message.findViewById(R.id.pushMessageDetailGallery);
		assertEquals(1, videos.getCount());
		// Clicking position 0 of the gallery is expected to start a view intent for that video's
		// embed address.
		videos.performItemClick(null, 0, 0);
		assertEquals("http://www.youtube.com/embed/hpmCarWash24", shadowOf(message).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineThePostboardSaysSo() throws Exception {
		Intent postboard = TabWidgetTest.tab(1, "Postboard");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed after the tab intent is made but before the board is built, so
		// the board sees no connection from its first check.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class, postboard).setup().get();
		assertEquals(View.VISIBLE, board.findViewById(R.id.proPostBoardEmpty).getVisibility());
		assertEquals("You must be connected to the internet to see messages.", text(board, R.id.proPostBoardEmptyTextViewSmall));
	}
}
