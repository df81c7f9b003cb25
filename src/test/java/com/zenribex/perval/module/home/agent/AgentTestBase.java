package com.zenribex.perval.module.home.agent;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.AccountFramentTest;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.fragment.AccountFrament;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ApiServer;

/**
 * What the agent screens' tests share: a signed-in user (id 7), the server stand-in, the
 * commission home opened from the home screen's account tab (its agent entry, shown to an agent)
 * and the screens reached from it.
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
		AccountFramentTest.signIn();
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

	/** The commission home with the server's HOME, opened from the account tab's agent entry. */
	static ProxyProfitActivity openHome() throws Exception {
		answer("account/home", "{'success':true,'data':{'open_net_broker':true,'account':{'user_id':7}}}");
		answer("agent/home", HOME);
		answer("home/get", "{'success':false}");
		HomeActivity home = open(HomeActivity.class, null);
		home.findViewById(R.id.rbAccount).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
			if (tab instanceof AccountFrament) {
				assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.flProxy).getVisibility());
				return tapOpen(tab.getView(), home, R.id.llProxy, ProxyProfitActivity.class);
			}
		}
		throw new AssertionError("no account tab");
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

	static <T extends Activity> T tapOpen(View root, Activity from, int id, Class<T> screen) {
		root.findViewById(id).performClick();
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
