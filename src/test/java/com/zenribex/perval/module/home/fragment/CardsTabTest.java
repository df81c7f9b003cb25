/*
 * Starts the home screen against TestServer replies and waits for its lists to fill, checking the
 * market page's rankings and seckill list, and the watchlist tab of a set user. Replies are
 * handled on other threads, so tests poll with await, which idles the main looper between checks.
 * setUp makes paused AsyncTasks run inline and sets MainApplication.isRun before each test, and
 * tearDown ends the screen and the image loader. card builds the product JSON the replies share,
 * and text reads one view of a freshly built adapter row.
 */
package com.zenribex.perval.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CardsTabTest {

	/**
	 * Kept so tearDown can close the screen; it stays null if a test fails before building one,
	 * and closeAll skips nulls.
	 */
	private ActivityController<HomeActivity> controller;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		// Runs each AsyncTask's work on the calling thread instead of a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainApplication.isRun = true;
	}

	@After
	public void tearDown() {
		closeAll(controller);
		// Undoes the executor override so it does not reach the next test.
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void marketPageShowsTheServersCards() throws Exception {
		// potential_sorts feed the popular grid (one card) and main_sorts the worth list (two
		// cards), so the counts checked below are 1 and 2.
		TestServer.answer("market_home/get", "{\"isRun\":true,"
				+ "\"potential_sorts\":[" + card("A01", "Ace", 12.5, 1.2) + "],"
				+ "\"main_sorts\":[" + card("B02", "Bolt", 30, -2) + "," + card("C03", "Cove", 8, 0) + "]}");
		// The live price 7.5 for S09 replaces the seckill reply's last of 7, which is why the wait
		// below looks for "¥7.50".
		TestServer.answer("real/limit", "{\"isRun\":true,\"S09\":{\"last\":7.5,\"rate\":1}}");
		TestServer.answer("seckill_prod/list", "{\"success\":true,\"data\":{\"seckillProds\":[{\"seckill_id\":5,"
				+ "\"prod_code\":\"S09\",\"prod_name\":\"Spark\",\"seckill_price\":6,\"last\":7,\"seckill_count\":10,"
				+ "\"entrust_count\":4,\"seckill_start_time\":\"20000101000000\"}]}}");
		TestServer.answer("presale/list", "{\"success\":true,\"data\":{\"presaleProds\":[]}}");

		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		View page = home.findViewById(R.id.lvWorthRanking).getRootView();
		ListView worth = (ListView) home.findViewById(R.id.lvWorthRanking);
		await(() -> worth.getAdapter().getCount() == 2);

		assertEquals("Bolt", text(worth.getAdapter(), 0, R.id.olstarName));
		assertEquals("-2.00%", text(worth.getAdapter(), 0, R.id.tvRate));
		ListAdapter popular = ((android.widget.GridView) home.findViewById(R.id.gvRateRanking)).getAdapter();
		assertEquals(1, popular.getCount());
		assertEquals("+1.20%", text(popular, 0, R.id.tvRate));
		ListView seckill = (ListView) home.findViewById(R.id.lvSeckill);
		await(() -> seckill.getAdapter().getCount() == 1 && "¥7.50".equals(text(seckill.getAdapter(), 0, R.id.tv_zjcj_original)));
		// Remaining is seckill_count minus entrust_count: 10 − 4 = 6.
		assertEquals("剩余:6张", text(seckill.getAdapter(), 0, R.id.tvSurplus));
		assertEquals(View.VISIBLE, home.findViewById(R.id.llSeckill).getVisibility());
		// The empty presale list leaves its section hidden.
		assertEquals(View.GONE, home.findViewById(R.id.llPresale).getVisibility());
		assertTrue(page.isShown());
	}

	@Test
	public void watchlistShowsTheUsersCardsAndTheirLivePrices() throws Exception {
		User user = new User();
		// This id is what favor_prod/list sends as user_id, checked as "7" below.
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		TestServer.answer("market_home/get", "{}");
		TestServer.answer("favor_prod/list", "{\"success\":true,\"data\":[" + card("A01", "Ace", 12.5, 1.2) + ","
				+ card("B02", "Bolt", 30, -2) + "]}");
		TestServer.answer("real/limit", "{\"isRun\":true,\"B02\":{\"last\":31,\"rate\":1.5}}");

		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.tvFollow).performClick();
		assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(View.VISIBLE, home.findViewById(R.id.action_eidt).getVisibility());
		ListView list = (ListView) home.findViewById(R.id.lv_mycard).findViewById(android.R.id.list);
		// Two cards plus two rows that are not cards, with Ace at position 1 and Bolt at 2; the
		// wait also holds until Bolt's live price 31 replaces the list's 30.
		await(() -> list.getAdapter().getCount() == 2 + 2 && "¥ 31.00".equals(text(list.getAdapter(), 2, R.id.tv_zjcj)));

		assertEquals("Ace", text(list.getAdapter(), 1, R.id.olstarName));
		assertEquals("+1.50%", text(list.getAdapter(), 2, R.id.tv_rate));
		assertEquals("7", TestServer.get().last("/favor_prod/list").fields.get("user_id"));
		// The live-price request names the cards' codes joined by commas in list order.
		assertTrue(TestServer.get().last("/real/limit").fields.get("prod_code").startsWith("A01,B02"));

		// Clicking the Ace row opens its card page with that code as prod_code.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		android.content.Intent page = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(com.zenribex.perval.module.olstar.OLStarHomeActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("A01", page.getStringExtra("prod_code"));
	}

	/**
	 * Ends the screens (their polling stops) and the image loader, which is made for one app only.
	 */
	public static void closeAll(ActivityController<?>... controllers) {
		for (ActivityController<?> c : controllers) {
			if (c != null) {
				c.pause().stop().destroy();
			}
		}
		ImageLoader.getInstance().destroy();
	}

	public static String card(String code, String name, double last, double rate) {
		// Numbers are appended as doubles, so 30 becomes 30.0, and tol_market_value is last times
		// 1000, e.g. 12.5 gives 12500.0.
		return "{\"prod_code\":\"" + code + "\",\"prod_name\":\"" + name + "\",\"last\":" + last + ",\"rate\":" + rate
				+ ",\"tol_market_value\":" + last * 1000 + "}";
	}

	/** The text of view id in row position of adapter. */
	public static String text(ListAdapter adapter, int position, int id) {
		// Inflates a new row on each call, with no recycled view and no parent.
		View row = adapter.getView(position, null, null);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until condition holds (the server answers on other threads). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds, each sleeping 10 ms of real time and advancing the looper clock 20
		// ms; the final assert fails the test if the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(condition.getAsBoolean());
	}
}
