/*
 * Opens the comment screen of post 11 with an intent like the one the community tab sends. Its
 * reply list holds two replies: one by the signed-in user 7 and one by user 8 addressed to user 7.
 * The first test sends a reply through the comment dialog fragment and deletes the user's own
 * reply from the item menu. The second test replies to the other user and gets a failed answer.
 * setUp builds the activity and keeps its inner ListView; tearDown restores the executor and signs
 * out.
 */
package com.zenribex.perval.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import stubs.ApiServer;

/**
 * The comments of a post as its comment button opens them: the list, a reply added, one deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCommentActivityTest {

	private HomeCommentActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		user.setUserId(7L);
		user.setName("Me");
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		// The first reply's user_id matches the signed-in user, so it counts as one's own; the
		// second is by user 8.
		TestServer.answer("prod_dynamic/reply_list", "{\"success\":true,\"data\":{\"list\":["
				+ "{\"reply_id\":21,\"dynamic_id\":11,\"user_id\":7,\"user_name\":\"Me\",\"say\":\"mine\",\"prod_code\":\"C01\",\"create_time\":\"20240102030405\"},"
				+ "{\"reply_id\":22,\"dynamic_id\":11,\"user_id\":8,\"user_name\":\"Bob\",\"say\":\"theirs\",\"prod_code\":\"C01\",\"at_user_id\":7,\"at_user_name\":\"Me\"}]}}");
		// replyCount 2 is the starting count that a successful reply raises to 3.
		Intent intent = new Intent().putExtra("prod_code", "C01").putExtra("dynamic_id", 11L).putExtra("replyCount", 2);
		activity = Robolectric.buildActivity(HomeCommentActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list = ((PullToRefreshBase<ListView>) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
	}

	@Test
	public void listsTheCommentsAddsAReplyAndDeletesOne() throws Exception {
		// The reply list request takes dynamic_id from the intent's long extra.
		assertEquals(2, activity.commentAdapter.getCount());
		assertEquals("11", TestServer.get().last("/prod_dynamic/reply_list").fields.get("dynamic_id"));

		activity.findViewById(R.id.tvComment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The comment dialog is the activity's only fragment here, hence index 0.
		Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
		TextView send = (TextView) dialog.getView().findViewById(R.id.btnSend);
		// Send stays disabled until the input holds text.
		assertFalse(send.isEnabled());
		((EditText) dialog.getView().findViewById(R.id.etComment)).setText("nice");
		assertTrue(send.isEnabled());
		TestServer.answer("prod_dynamic/reply", "{\"success\":true,\"msg\":\"回复成功\",\"data\":"
				+ "{\"reply_id\":23,\"dynamic_id\":11,\"user_id\":7,\"user_name\":\"Me\",\"say\":\"nice\",\"prod_code\":\"C01\"}}");
		send.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ApiServer.Hit reply = TestServer.get().last("/prod_dynamic/reply");
		assertEquals("nice", reply.fields.get("say"));
		// at_user_id is "0" when the reply answers the post rather than a user.
		assertEquals("0", reply.fields.get("at_user_id"));
		// The returned reply is appended at the end, index 2, and the count label goes from 2 to
		// 3.
		assertEquals(3, activity.commentAdapter.getCount());
		assertEquals("nice", activity.commentAdapter.getItemAt(2).say);
		assertEquals("3", ((TextView) activity.findViewById(R.id.tvReplyCount)).getText().toString());

		// one's own comment offers delete first
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		TestServer.answer("prod_dynamic/del_reply", "{\"success\":true,\"msg\":\"删除成功\"}");
		shadowOf(menu).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting sends reply_id 21 and removes it, leaving the other user's reply first.
		assertEquals("21", TestServer.get().last("/prod_dynamic/del_reply").fields.get("reply_id"));
		assertEquals(2, activity.commentAdapter.getCount());
		assertEquals("theirs", activity.commentAdapter.getItemAt(0).say);
	}

	@Test
	public void aReplyToAnotherUserNamesThatUser() throws Exception {
		// One past the headers is user 8's reply; its menu's first item opens the reply dialog
		// aimed at that user.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
		EditText input = (EditText) dialog.getView().findViewById(R.id.etComment);
		assertEquals("回复Bob", input.getHint().toString());
		input.setText("hi");
		TestServer.answer("prod_dynamic/reply", "{\"success\":false,\"msg\":\"too fast\"}");
		dialog.getView().findViewById(R.id.btnSend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The failed send still named user 8, and nothing was added, so the count stays 2.
		assertEquals("8", TestServer.get().last("/prod_dynamic/reply").fields.get("at_user_id"));
		assertEquals(2, activity.commentAdapter.getCount());
	}
}
