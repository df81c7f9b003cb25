/*
 * Robolectric tests that run the app against the one push server from TestPushServer, shared by
 * the whole run. The class setup starts that server before the app connects. Each test then logs
 * user 7 in over the live connection. One test answers the data command with a chat list and
 * checks that the home screen requests it and caches each record with a type. The other drops the
 * connection and checks that the client reconnects, logs in again and shows a record pushed
 * afterwards in an open chat room.
 */
package com.zenribex.perval.subpush;

import static com.zenribex.perval.subpush.TestPushServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.chat.ChatRoomActivity;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.subpush.netty.NettyClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private PushServer push;
	private MainApplication app;

	@BeforeClass
	public static void server() throws Exception {
		// The server must exist before the app starts, so that the app connects to it rather than
		// to its usual host.
		TestPushServer.get();
	}

	@Before
	public void logIn() throws Exception {
		push = TestPushServer.get();
		app = TestPushServer.logIn();
	}

	@Test
	public void homeScreenAsksForWhatWasKeptAndItIsStoredByType() throws Exception {
		// The first record's say is sent with surrounding spaces, and the second record's say
		// carries a voice: prefix, so both the trimming and the type choice are exercised.
		TestPushServer.answer("data/command", "{\"type\":\"chat_list\",\"data\":["
				+ "{\"chat_id\":701,\"chat_topic\":\"t-home\",\"user_id\":9,\"name\":\"客服\",\"say\":\" 早上好 \"},"
				+ "{\"chat_id\":702,\"chat_topic\":\"t-home\",\"user_id\":9,\"say\":\"voice:http://127.0.0.1:1/v.mp3\"}]}");
		Robolectric.buildActivity(HomeActivity.class).setup();
		await(() -> push.lines().contains("/data/command?user_id=7"));
		await(() -> app.getChatInfoCache().getChats(7, "t-home", 0, 20).size() == 2);
		List<CircleChatEntity> kept = app.getChatInfoCache().getChats(7, "t-home", 0, 20);
		// The kept text has lost its spaces; the voice record is stored with type 1 and voiceIsRed
		// 1.
		assertEquals("早上好", kept.get(0).say);
		assertEquals(0, kept.get(0).type);
		assertEquals(1, kept.get(1).type);
		assertEquals(1, kept.get(1).voiceIsRed);
		// Deleting the answer file stops later tests from receiving this chat list.
		TestPushServer.answer("data/command", null);
	}

	@Test
	public void clientConnectsAgainAfterTheServerDropsIt() {
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(app, ChatRoomActivity.class).putExtra("chatTopic", "t-again")).setup().get();
		// Counting before the drop lets the waits below match only a new connection and a login
		// sent after it.
		int connections = push.connectionCount();
		int lines = push.lines().size();
		push.drop();
		await(() -> push.connectionCount() > connections && NettyClient.getInstance().isConnected());
		// logged in again on the new connection
		await(() -> push.lines().lastIndexOf("/connect?user_id=7") >= lines);
		push.push("{\"type\":\"chat_record\",\"data\":{\"chat_id\":801,\"chat_topic\":\"t-again\",\"user_id\":9,\"say\":\"回来了\"}}");
		ListView list = (ListView) room.findViewById(R.id.lvChat);
		// The list's count grows to 2 only once the record pushed after reconnecting has reached
		// the open room.
		await(() -> list.getAdapter().getCount() == 2);
	}
}
