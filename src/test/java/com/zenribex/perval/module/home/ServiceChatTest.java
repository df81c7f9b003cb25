/*
 * Tests the account tab's service entry, using both the HTTP stub and the push stub. The first
 * test pushes a service message and checks that the entry shows an unread badge. It then checks
 * that tapping the entry opens the chat room for the topic the server names, and that leaving the
 * room clears the unread count. The second test holds the topic request back until the home screen
 * is destroyed, then checks that nothing is started.
 */
package com.zenribex.perval.module.home;

import static com.zenribex.perval.subpush.TestPushServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.local.UnreadUtils;
import com.zenribex.perval.module.chat.ChatRoomActivity;
import com.zenribex.perval.module.chat.ChatRoomActivityTest;
import com.zenribex.perval.subpush.TestPushServer;
import com.zenribex.perval.widgets.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

	@BeforeClass
	public static void servers() throws Exception {
		// The servers are started once for the whole class, not before each test.
		TestServer.get();
		TestPushServer.get();
	}

	@Before
	public void runTasksAtOnce() {
		// Runs each AsyncTask at once; the second test swaps in its own executor partway through.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void theAccountTabsServiceEntryOpensTheChatWhoseUnreadMessagesItShows() throws Exception {
		MainApplication app = TestPushServer.logIn();
		AccountFramentTest.signIn();
		TestPushServer.get().push(ChatRoomActivityTest.chatRecord("t-service", 901, 9, "您的卡已发出", 0));
		// The pushed message must be stored as unread for user 7 before the screens are built.
		await(() -> UnreadUtils.getUnreadCount(app, 7L) == 1);
		TestServer.answer("account/home", AccountFramentTest.ACCOUNT_HOME);
		TestServer.answer("private_chat/get_service_chat_topic",
				"{\"success\":true,\"data\":{\"user_id\":9,\"user_name\":\"客服小美\",\"chat_topic\":\"t-service\"}}");

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rbAccount).performClick();
		// One simulated second lets the account tab load its data.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View service = AccountFramentTest.accountTab(home).findViewById(R.id.action_service);
		ViewGroup parent = (ViewGroup) service.getParent();
		// The badge is taken to be the last child added to the service entry's parent.
		View badge = parent.getChildAt(parent.getChildCount() - 1);
		assertEquals(BadgeView.class, badge.getClass());
		assertEquals(View.VISIBLE, badge.getVisibility());

		service.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent toChat = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), toChat.getComponent().getClassName());
		ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, toChat).setup();
		assertEquals("客服小美", room.get().actionBar.getTitle());
		// the kept message, below the history header
		assertEquals(2, ((ListView) room.get().findViewById(R.id.lvChat)).getAdapter().getCount());
		// Pausing the room is what marks its messages read, bringing the count from 1 to 0.
		room.pause();
		assertEquals(0, UnreadUtils.getUnreadCount(app, 7L));
	}

	@Test
	public void aServiceTopicThatArrivesAfterTheHomeScreenClosedOpensNothing() throws Exception {
		AccountFramentTest.signIn();
		TestServer.answer("account/home", AccountFramentTest.ACCOUNT_HOME);
		TestServer.answer("private_chat/get_service_chat_topic",
				"{\"success\":true,\"data\":{\"user_id\":9,\"user_name\":\"客服小美\",\"chat_topic\":\"t-service\"}}");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.rbAccount).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<Runnable> later = new ArrayList<>();
		// From here, tasks are queued instead of run, so the topic request is still pending when
		// the home screen goes away.
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		AccountFramentTest.accountTab(home).findViewById(R.id.action_service).performClick();
		controller.pause().stop().destroy();

		// Only now do the queued tasks run, after destroy; no activity may be started from their
		// results.
		later.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
