package com.zenribex.perval.module.home.agent;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ApiServer;

/**
 * What the agent screens' tests share: a signed-in user (id 7), the server stand-in, the
 * commission home opened as the account tab opens it (LoginActivity.launch: the screen's class
 * with the pkg and cls extras) and the screens reached from it.
 */
public abstract class AgentTestBase {

	static final String HOME = "{'success':true,'data':{'title':'好友贡献排行','has_salesman':1,"
			+ "'explain_url':'{{server}}/rule.html','tol_offer_fee':88.5,"
			+ "'agentAccount':{'current_fee':3.5,'avail_fee':12.345,'out_fee':20},'offerFees':["
			+ "{'user_name':'阿明','fee':'6.5'},{'user_name':'小红','fee':'3.25'},{'user_name':'老王','fee':'1'},"
			+ "{'user_name':'小李','fee':'0.5'}]}}";

	/** Controllers a test opened, closed after it. */
	static final List<ActivityController<?>> opened = new ArrayList<>();

	static ApiServer server;

	@Before
	public void signIn() throws Exception {
		server = TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void tearDown() {
		closeAll(opened.toArray(new ActivityController<?>[0]));
		opened.clear();
		ShadowPausedAsyncTask.reset();
	}

	/** The server's answer to path: json written with ' for ". */
	static void answer(String path, String json) throws Exception {
		TestServer.answer(path, json.replace('\'', '"'));
	}

	/** The commission home, opened as AccountFrament opens it, with the server's HOME. */
	static ProxyProfitActivity openHome() throws Exception {
		answer("agent/home", HOME);
		Intent intent = new Intent();
		intent.setClassName("com.zenribex.perval", ProxyProfitActivity.class.getName());
		intent.putExtra("pkg", "com.zenribex.perval");
		intent.putExtra("cls", ProxyProfitActivity.class.getName());
		return open(ProxyProfitActivity.class, intent);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		// the lists start their first refresh 500 ms after they are made
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return controller.get();
	}

	/** Taps view id of from and opens the screen it started, which must be screen. */
	static <T extends Activity> T tapOpen(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		return openNext(from, screen);
	}

	static <T extends Activity> T openNext(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** How many requests for path the server got. */
	static long hits(String path) {
		return server.hits().stream().filter(h -> h.path.equals(path)).count();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The item rows of a pull-to-refresh list (its refresh header and footer left out). */
	static List<View> rows(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

}
