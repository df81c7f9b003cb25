/*
 * Covers the user's home, profile, message and settings screens. Each test signs in, registers the
 * server's answer for each endpoint the screen calls, opens the screen and idles the main looper.
 * It then checks the fields of the last request and what the screen shows or starts. The message
 * test replaces the AsyncTask executor with a list, so each load is run by hand in order.
 */
package com.zenribex.perval.module.myhome;

import static com.zenribex.perval.module.home.AccountFramentTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.util.UserPrefs;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyHomeScreensTest {

	/**
	 * The profile answer for user 7; its sex value "1" is later expected back unchanged in
	 * update_info.
	 */
	static final String USER_INFO = "{\"success\":true,\"data\":{\"user_id\":7,\"user_name\":\"张三\",\"sex\":\"1\","
			+ "\"describes\":\"爱收藏\"}}";

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void myHomeShowsTheServersUserAndOpensProfileAndMessages() throws Exception {
		signIn();
		TestServer.answer("user/info", USER_INFO);
		MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
		idle();

		// The info request names the signed-in user.
		assertEquals("7", TestServer.get().last("/user/info").fields.get("user_id"));
		assertEquals("爱收藏", ((TextView) home.findViewById(R.id.tvDescription)).getText().toString());
		home.findViewById(R.id.rlUser).performClick();
		// next takes the intent started by the click just before it, so each row is checked
		// against its own screen.
		assertEquals(MyHomeInfoActivity.class.getName(), next(home));
		home.findViewById(R.id.llMyNews).performClick();
		assertEquals(MyMessageActivity.class.getName(), next(home));
		home.findViewById(R.id.llsetting).performClick();
		assertEquals(SettingActivity.class.getName(), next(home));
	}

	@Test
	public void aNewNameIsSentAndKeptAnEmptyOneIsRefused() throws Exception {
		signIn();
		TestServer.answer("user/info", USER_INFO);
		TestServer.answer("user/update_info", "{\"success\":true,\"msg\":\"修改成功\"}");
		MyHomeInfoActivity info = Robolectric.buildActivity(MyHomeInfoActivity.class).setup().get();
		idle();

		info.findViewById(R.id.llName).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The name field is emptied after the dialog opens, so the positive button sees an empty
		// name.
		info.nameEdit.setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		// An empty name sends nothing, so no update_info hit exists.
		assertNull(TestServer.get().last("/user/update_info"));

		info.findViewById(R.id.llName).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		info.nameEdit.setText("李四");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("李四", TestServer.get().last("/user/update_info").fields.get("user_name"));
		// The update carries the new name together with the sex the info load returned.
		assertEquals("1", TestServer.get().last("/user/update_info").fields.get("sex"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// On success the name is stored both on the application's user and in UserPrefs, and the
		// screen sets result code 2321.
		assertEquals("李四", app.getCurrentUser().getName());
		assertEquals("李四", UserPrefs.getUser(UserPrefs.getUserPreferences(app)).getName());
		assertEquals(2321, shadowOf(info).getResultCode());
	}

	@Test
	public void messagesLoadAPageThenTheNextAfterTheLastShown() throws Exception {
		List<Runnable> requests = new ArrayList<>();
		// This executor replaces the one set in @Before, so tasks are queued instead of run and
		// each load runs only on remove(0).run(). It is set before the activity is built so that
		// the first load is held too.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		signIn();
		TestServer.answer("user_msg/find", "{\"success\":true,\"data\":{\"pageSize\":2,\"msgList\":["
				+ "{\"msg_id\":\"m1\",\"content\":\"你的卡已到账\",\"create_time\":\"20240102030405\"},"
				+ "{\"msg_id\":\"m2\",\"content\":\"委托已成交\",\"create_time\":\"20240101000000\"}]}}");
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Runs the first load, and the idle after it delivers the result to the screen.
		requests.remove(0).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// findFirst picks the earliest find request, the one for the opening page with updown 0.
		Map<String, String> first = TestServer.get().hits().stream().filter(h -> h.path.equals("/user_msg/find"))
				.findFirst().get().fields;
		assertEquals("0", first.get("updown"));
		assertEquals("7", first.get("user_id"));
		assertEquals(2, messages.adapter.getCount());

		TestServer.answer("user_msg/find", "{\"success\":true,\"data\":{\"pageSize\":2,\"msgList\":["
				+ "{\"msg_id\":\"m3\",\"content\":\"预售开始\",\"create_time\":\"20231231000000\"}]}}");
		requests.remove(0).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// No further load is queued after a page that returned one message against a pageSize of
		// 2.
		assertTrue(requests.isEmpty());
		assertEquals("1", TestServer.get().last("/user_msg/find").fields.get("updown"));
		// The next page is requested with the last shown message's id and create_time, m2 at
		// 20240101000000.
		assertEquals("m2", TestServer.get().last("/user_msg/find").fields.get("msg_id"));
		assertEquals("20240101000000", TestServer.get().last("/user_msg/find").fields.get("time"));
		// The new message is added after the first two, so item 2 is m3.
		assertEquals(3, messages.adapter.getCount());
		assertEquals("预售开始", messages.adapter.getItemAt(2).content);
	}

	@Test
	public void logoutFromSettingsSignsOutAndStartsTheAppAgain() throws Exception {
		signIn();
		TestServer.answer("security/login_out", "{\"success\":true}");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.btnLogout).performClick();
		// The logout button asks for confirmation first, and OK in that dialog sends
		// security/login_out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		idle();

		assertEquals("7", TestServer.get().last("/security/login_out").fields.get("user_id"));
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		assertNull(app.getCurrentUser());
		assertEquals("", UserPrefs.getSessionId(UserPrefs.getUserPreferences(app)));
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
		// The restart clears the task, so no earlier screen stays behind the welcome screen.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	/**
	 * Runs only the tasks due now on the main looper, without moving its clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the class name of the next activity the given one started; getComponent throws a
	 * NullPointerException if none was started.
	 */
	static String next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
