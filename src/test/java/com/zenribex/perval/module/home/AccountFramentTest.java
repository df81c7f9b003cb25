/*
 * Robolectric tests of the account tab inside HomeActivity check that a signed-in user with a
 * canned account/home answer sees their name, balances and positions, that the tab's buttons start
 * their screens, and that polling stops once another tab is shown. A signed-out user is shown a
 * login prompt instead. signIn puts a user, token and saved login into the app, and is public
 * static so other tests can sign in the same way. The helpers text, accountTab and next are
 * package-visible for the same reuse.
 */
package com.zenribex.perval.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.model.User;
import com.lorvario.http.util.UserPrefs;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.config.prefs.SettingPrefs;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.myhome.MyHomeInfoActivity;
import com.zenribex.perval.module.myhome.MyMessageActivity;
import com.zenribex.perval.module.myhome.SettingActivity;
import com.zenribex.perval.module.olstar.presale.PresaleListActivity;
import com.zenribex.perval.module.publishdyn.PublishDynActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountFramentTest {

	/**
	 * Account answer with two positions; tol_market 1234.5, tol_income -12.3 and current_balance
	 * 88.8 are shown with two decimals. cashOppUrl starts with a {{server}} placeholder, so the
	 * launch check looks only at the URL's end.
	 */
	static final String ACCOUNT_HOME = "{\"success\":true,\"data\":{\"tol_market\":1234.5,\"tol_income\":-12.3,"
			+ "\"tol_up_market_value\":1000,\"tol_up_income\":20,\"tol_down_income\":-32.3,"
			+ "\"cashOppUrl\":\"{{server}}/cash.html\",\"account\":{\"user_id\":7,\"user_name\":\"张三丰\","
			+ "\"current_balance\":88.8,\"redz\":0.5},\"positions\":[{\"prod_code\":\"C001\",\"prod_name\":\"金卡\","
			+ "\"hold_amount\":3,\"income_balance\":12.5},{\"prod_code\":\"C002\",\"prod_name\":\"银卡\",\"hold_amount\":1,"
			+ "\"income_balance\":-2}]}}";

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		// AsyncTask bodies run on the calling thread, so each account load completes inline.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	/** A user signed in as a login leaves one: in the app and the saved prefs. */
	public static User signIn() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		User user = new User();
		user.setUserId(7L);
		user.setName("张三");
		user.setSex("1");
		app.setUser(user);
		// The token goes into AppContext and also into the saved login prefs together with the
		// phone number and the user.
		AppContext.getInstance().setToken("tk-1");
		UserPrefs.saveLoginInfo(UserPrefs.getUserPreferences(app), "13800000000", null, "mb", "tk-1", user);
		return user;
	}

	@Test
	public void theAccountTabShowsTheUsersAccountAndOpensItsScreens() throws Exception {
		signIn().setIs_show_dy(1);
		// Saved before the home screen is built; the test's own polling check expects one
		// account/home request each second while the tab is shown.
		SettingPrefs.saveRefreshSpeed(RuntimeEnvironment.getApplication(), 1);
		TestServer.answer("account/home", ACCOUNT_HOME);
		// A failing answer for the service topic makes the service button show the server's msg as
		// a toast.
		TestServer.answer("private_chat/get_service_chat_topic", "{\"success\":false,\"msg\":\"客服不在线\"}");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.rbAccount).performClick();
		// One second of main-looper time lets the tab's first load and its UI update run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View tab = accountTab(home);

		assertEquals("7", TestServer.get().last("/account/home").fields.get("user_id"));
		assertEquals("张三丰", text(tab, R.id.tvName));
		assertEquals("88.80", text(tab, R.id.tvCurrentBalance));
		assertEquals("1234.50", text(tab, R.id.tvAccountBalance));
		assertEquals("-12.30", text(tab, R.id.tvAllIncome));
		// The account answer replaces the name set in signIn ("张三") on the app's current user.
		assertEquals("张三丰", home.getApp().getCurrentUser().getName());
		ListView list = ((PullToRefreshListViewAutoLoadMore) tab.findViewById(R.id.lv)).getRefreshableView();
		// Header and footer rows are subtracted, leaving the two positions from the answer.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(View.GONE, tab.findViewById(R.id.llDownPosition).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.tvBuyPositionEmpty).getVisibility());
		tab.findViewById(R.id.llRedzPosition).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.tvRedzPositionEmpty).getVisibility());

		tab.findViewById(R.id.action_service).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("客服不在线", ShadowToast.getTextOfLatestToast());
		tab.findViewById(R.id.llInOut).performClick();
		Intent inOut = shadowOf(home).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), inOut.getComponent().getClassName());
		assertTrue(inOut.getStringExtra("urls").endsWith("/cash.html"));
		tab.findViewById(R.id.tvName).performClick();
		// Each call to next takes the next started intent, so the checks must follow the order of
		// the clicks.
		assertEquals(MyHomeInfoActivity.class.getName(), next(home));
		tab.findViewById(R.id.action_ivMessage).performClick();
		assertEquals(MyMessageActivity.class.getName(), next(home));
		tab.findViewById(R.id.action_ivSetting).performClick();
		assertEquals(SettingActivity.class.getName(), next(home));
		tab.findViewById(R.id.ll_presale).performClick();
		assertEquals(PresaleListActivity.class.getName(), next(home));
		tab.findViewById(R.id.ivDynmic).performClick();
		assertEquals(PublishDynActivity.class.getName(), next(home));

		// polled each second while shown; another tab shown, the account tab asks no more
		home.findViewById(R.id.rbCard).performClick();
		// Real time is used here: the 300 ms wait lets a request already in flight be counted in
		// the baseline, and the next 2.5 s would hold two one-second polls if the tab were still
		// asking.
		Thread.sleep(300);
		long asked = accountHomeRequests();
		Thread.sleep(2500);
		assertEquals(asked, accountHomeRequests());
		// Pauses the home screen once the check is done.
		controller.pause();
	}

	private static long accountHomeRequests() throws Exception {
		return TestServer.get().hits().stream().filter(h -> h.path.equals("/account/home")).count();
	}

	@Test
	public void signedOutTheTabAsksToLogIn() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Signed out, the home screen shows a login dialog, which is dismissed before the tab is
		// tapped.
		home.loginDialog.dismiss();
		home.findViewById(R.id.rbAccount).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View tab = accountTab(home);

		assertEquals(View.VISIBLE, tab.findViewById(R.id.llNoUser).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.lv).getVisibility());
		tab.findViewById(R.id.btnLogin).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries the name of the calling screen's class in cls.
		assertEquals(HomeActivity.class.getName(), login.getStringExtra("cls"));
	}

	static String text(View tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/** The account tab's view (the cards tab holds views with the same ids). */
	static View accountTab(HomeActivity home) {
		// Returns null when no account fragment has been added yet.
		for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof com.zenribex.perval.module.home.fragment.AccountFrament) {
				return fragment.getView();
			}
		}
		return null;
	}

	static String next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
