/*
 * Robolectric tests of the private chat room run against two stubs: TestServer answers HTTP calls
 * such as picture upload and rating, and the push server delivers chat_record JSON to the app's
 * Netty client and records the lines that client sends. The stubs are fetched once for the class;
 * before each test the push one is fetched again, AsyncTasks are made to run inline, and a user is
 * signed in (user 7 in the checked requests). Tests open a room by topic, render rows straight
 * from its adapter, and use await for changes that come in over the push connection. Idling the
 * main looper, or advancing it by a duration, runs posted work and timed steps such as the send
 * timeout.
 */
package com.zenribex.perval.module.chat;

import static com.zenribex.perval.subpush.TestPushServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.circle.SendPicActivity;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.myhome.MyhomeSelectImageActivity;
import com.zenribex.perval.subpush.TestPushServer;
import com.zenribex.perval.subpush.netty.NettyClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.ApiServer;
import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

	/**
	 * Used to push chat records, cut the connection and read the request lines the client sent.
	 */
	private PushServer push;
	/**
	 * The application returned by logIn, whose chat cache the receive test reads.
	 */
	private MainApplication app;

	@BeforeClass
	public static void servers() throws Exception {
		TestServer.get();
		TestPushServer.get();
	}

	@Before
	public void logIn() throws Exception {
		push = TestPushServer.get();
		// AsyncTask bodies run on the calling thread, so uploads and the rating request finish
		// before the next step reads their results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = TestPushServer.logIn();
	}

	@After
	public void reset() {
		// Undoes the inline executor so later test classes get the default one.
		ShadowPausedAsyncTask.reset();
	}

	/**
	 * Builds one push message; topic and say are inserted without escaping, so they must not
	 * contain quotes or backslashes. For example, chatRecord("t-evl", 601, 9, "本次服务已结束", 3) gives
	 * chat_mark 3, which the rating test later sees sent back as mark "3".
	 */
	public static String chatRecord(String topic, long chatId, long userId, String say, int mark) {
		return "{\"type\":\"chat_record\",\"data\":{\"chat_id\":" + chatId + ",\"chat_topic\":\"" + topic + "\",\"user_id\":"
				+ userId + ",\"name\":\"客服小美\",\"say\":\"" + say + "\",\"chat_mark\":" + mark
				+ ",\"create_time\":\"2026-12-01 10:00:00\"}}";
	}

	private ChatRoomActivity open(String topic) {
		// chatTopic picks the conversation and user_name becomes the action bar title, as the
		// receive test checks.
		Intent intent = new Intent(app, ChatRoomActivity.class).putExtra("chatTopic", topic).putExtra("user_name", "客服小美");
		return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
	}

	private static View row(ChatRoomActivity room, int position) {
		ListView list = room.lvChat;
		// Passing null as convertView makes the adapter build a fresh row, so it reflects the
		// item's current state whatever the ListView has laid out.
		return room.chatAdapter.getView(position, null, list);
	}

	private static void type(ChatRoomActivity room, String text) {
		// Sets the input text and clicks send; the room trims it, so " 在吗 " goes out with no
		// spaces and "   " counts as empty.
		room.etContent.setText(text);
		room.sendButton.performClick();
	}

	@Test
	public void messageFromThePushShowsAndIsKept() {
		ChatRoomActivity room = open("t-receive");
		assertEquals("客服小美", room.actionBar.getTitle());
		// A record for another topic is pushed first; reaching a count of exactly 1 shows it was
		// not added to this room.
		push.push(chatRecord("t-other", 501, 9, "别的会话", 0));
		push.push(chatRecord("t-receive", 502, 9, "你好[微笑]", 0));
		await(() -> room.chatAdapter.getCount() == 1);
		CharSequence text = ((TextView) row(room, 0).findViewById(R.id.tvContent)).getText();
		assertEquals("你好[微笑]", text.toString());
		// The face code stays in the text but is drawn as one ImageSpan.
		assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);

		// kept on the device: a room opened later shows it
		await(() -> app.getChatInfoCache().getChats(7, "t-receive", 0, 20).size() == 1);
		ChatRoomActivity again = open("t-receive");
		// A newly opened room fills itself from the device cache, so chat 502 is its first row
		// without any push.
		assertEquals(502, again.chatAdapter.getItem(0).chatId);
	}

	@Test
	public void messageGoesOutAndTheServersCopyMarksItSent() {
		ChatRoomActivity room = open("t-send");
		type(room, " 在吗 ");
		CircleChatEntity sent = room.chatAdapter.getItem(0);
		// state is 1 while a message waits for the server, 0 once the server's copy arrives, and
		// -1 after the send times out.
		assertEquals(1, sent.state);
		assertEquals("", room.etContent.getText().toString());
		await(() -> sent.state == 0);
		assertTrue(push.lines().contains("/private_chat/say?user_id=7&chat_topic=t-send&to_uid=0&say=%E5%9C%A8%E5%90%97"));
		// The server's copy updates the pending entry instead of adding a second row.
		assertEquals(1, room.chatAdapter.getCount());
		// The chat id is filled in from the server's copy.
		assertTrue(sent.chatId > 0);
		assertEquals(View.GONE, row(room, 0).findViewById(R.id.pbSending).getVisibility());
	}

	@Test
	public void emptyMessageIsNotSent() {
		ChatRoomActivity room = open("t-empty");
		type(room, "   ");
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, room.chatAdapter.getCount());
	}

	@Test
	public void facesGoIntoTheTextAndTheDeleteKeyTakesOneOut() {
		ChatRoomActivity room = open("t-face");
		room.findViewById(R.id.btnFace).performClick();
		// Idling runs the posted work that shows the face panel before its grid is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView faces = (GridView) room.findViewById(R.id.gvFace);
		room.etContent.setText("好");
		// The cursor is placed after "好", so the face is inserted at the end of the text.
		room.etContent.setSelection(1);
		faces.performItemClick(null, 0, 0);
		assertEquals("好[微笑]", room.etContent.getText().toString());
		// The last cell of the face grid is the delete key; it reacts to a touch down and up
		// rather than to a click, and one press removes the whole "[微笑]" code, not one character.
		View delete = faces.getAdapter().getView(faces.getCount() - 1, null, faces).findViewById(R.id.ivFace);
		delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("好", room.etContent.getText().toString());
	}

	@Test
	public void pictureIsPickedPreviewedUploadedAndSent() throws Exception {
		TestServer.answer("upload/chat_pic", "{\"success\":true,\"data\":{\"download_url\":\"http://127.0.0.1:1/p.png\"}}");
		File picture = File.createTempFile("pic", ".png");
		// A few bytes are enough for the picked file to exist with content.
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		ChatRoomActivity room = open("t-pic");
		room.findViewById(R.id.btnMore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) room.findViewById(R.id.gvMore)).performItemClick(null, 0, 0);
		Intent pick = shadowOf(room).getNextStartedActivity();
		assertEquals(MyhomeSelectImageActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("uri", "file://" + picture));

		Intent preview = shadowOf(room).getNextStartedActivity();
		// The preview screen is built from the intent the room started after the pick.
		SendPicActivity sendPic = Robolectric.buildActivity(SendPicActivity.class, preview).setup().get();
		sendPic.findViewById(R.id.tvSend).performClick();
		// Send finishes the preview with result code 600, which the room then receives together
		// with the preview's result intent.
		assertEquals(600, shadowOf(sendPic).getResultCode());
		shadowOf(room).receiveResult(preview, 600, shadowOf(sendPic).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		ApiServer.Hit upload = TestServer.get().last("/upload/chat_pic");
		assertTrue(upload != null);
		CircleChatEntity sent = room.chatAdapter.getItem(0);
		// The sent message's say is "image:" followed by the upload's download_url.
		assertEquals("image:http://127.0.0.1:1/p.png", sent.say);
		await(() -> sent.state == 0);
		assertEquals(View.VISIBLE, row(room, 0).findViewById(R.id.ivPic).getVisibility());
	}

	@Test
	public void messageUnsentPastItsTimeIsMarkedFailedAndCanBeSentAgain() {
		ChatRoomActivity room = open("t-fail");
		// Dropping the connection and waiting until the client sees it keeps the message from
		// reaching the server.
		push.drop();
		await(() -> !NettyClient.getInstance().isConnected());
		type(room, "丢了");
		CircleChatEntity sent = room.chatAdapter.getItem(0);
		// After 7 s the message is still pending and after 13 s it has failed, so the timeout lies
		// between 7 and 13 seconds of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(1, sent.state);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(-1, sent.state);
		View failed = row(room, 0).findViewById(R.id.tvFailed);
		assertEquals(View.VISIBLE, failed.getVisibility());

		failed.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnOk).performClick();
		// Confirming in the dialog sends the message again, putting it back to state 1.
		assertEquals(1, sent.state);
	}

	@Test
	public void clearBroadcastOfTheChatEmptiesIt() {
		// opened as the server's targets open a screen: its extras as JSON
		Intent intent = new Intent(app, ChatRoomActivity.class).putExtra("params", "{\"chatTopic\":\"t-clear\"}");
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
		// With the connection down the typed message stays pending in the list, so the clear
		// broadcasts are the only thing that can remove it.
		push.drop();
		await(() -> !NettyClient.getInstance().isConnected());
		type(room, "清掉");
		// A clear broadcast for another topic leaves this room's row in place.
		app.sendBroadcast(new Intent("clear_private_chat").putExtra("chatTopic", "t-other"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, room.chatAdapter.getCount());
		app.sendBroadcast(new Intent("clear_private_chat").putExtra("chatTopic", "t-clear"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, room.chatAdapter.getCount());
	}

	@Test
	public void serviceIsRatedFromItsInvitation() throws Exception {
		TestServer.answer("private_chat/send_evl", "{\"success\":true,\"msg\":\"感谢您的评价\"}");
		ChatRoomActivity room = open("t-evl");
		// A record with chat_mark 3 shows a row whose tvEvl opens the rating screen.
		push.push(chatRecord("t-evl", 601, 9, "本次服务已结束", 3));
		await(() -> room.chatAdapter.getCount() == 1);
		row(room, 0).findViewById(R.id.tvEvl).performClick();
		Intent toRate = shadowOf(room).getNextStartedActivity();
		assertEquals(SendEvlActivity.class.getName(), toRate.getComponent().getClassName());

		SendEvlActivity rate = Robolectric.buildActivity(SendEvlActivity.class, toRate).setup().get();
		// A rating of 4 sets the label text shown beside the bar.
		rate.ratingBar.setRating(4);
		assertEquals("满意", rate.tvEvlText.getText().toString());
		rate.etEdit.setText("很及时");
		rate.tvSubmit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ApiServer.Hit hit = TestServer.get().last("/private_chat/send_evl");
		assertEquals("t-evl", hit.fields.get("chat_topic"));
		// score, mark, user_id and say come from the rating bar, the invitation's chat_mark, the
		// signed-in user and the text typed in.
		assertEquals("4", hit.fields.get("score"));
		assertEquals("3", hit.fields.get("mark"));
		assertEquals("7", hit.fields.get("user_id"));
		assertEquals("很及时", hit.fields.get("say"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("感谢您的评价", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		// The rating screen only finishes after up to a second of main-looper time has passed
		// since OK was pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(rate.isFinishing());
	}
}
