/*
 * Drives the card home page, its type-one variant and its landscape chart under Robolectric
 * against a local test server that answers canned JSON per path. setUp makes AsyncTasks run inline
 * and answers the detail, real-time and day-bar requests for card C001; individual tests add their
 * own answers on top. Pages are opened through the app's own start methods, and the helpers open,
 * last, text and waitFor are reused by the other olstar test classes. Each assertion on a request
 * reads the form fields the server last recorded for that path.
 */
package com.zenribex.perval.module.olstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OLStarHomeActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The product detail supplies the name and code shown together as "星卡(C001)" and the
		// organizer shown as the sub-name.
		TestServer.answer("product/detail_info", "{\"success\":true,\"data\":{\"product\":{\"prod_name\":\"星卡\","
				+ "\"prod_code\":\"C001\",\"organize\":\"星队\"},\"productConfig\":{\"fund_unit\":1.5},"
				+ "\"wh_room\":{\"room_url\":\"http://example.com/live\",\"room_title\":\"直播中\"},"
				+ "\"broadcast_list\":[\"公告一\",\"公告二\"]}}");
		// Price data for C001: last 12.5 shows as "¥12.50", and bid_str and ask_str are JSON
		// strings inside JSON, hence the doubled escaping.
		TestServer.answer("real", "{\"isRun\":true,\"C001\":{\"last\":12.5,\"rate\":2.5,\"amount\":123456,"
				+ "\"bid_str\":\"[{\\\"pr\\\":12.4,\\\"sl\\\":10}]\",\"ask_str\":\"[{\\\"pr\\\":12.6,\\\"sl\\\":20}]\"}}");
		StringBuilder bars = new StringBuilder();
		// Five daily bars with closes of 9.5 + day, that is 10.5, 11.5, 12.5, 13.5 and 14.5, and
		// volume 100 × day; the last close 14.50 is the value the chart readout waits for.
		for (int day = 1; day <= 5; day++) {
			bars.append(day > 1 ? "," : "").append("{\"date\":2024010").append(day).append(",\"open\":10,\"high\":12,")
					.append("\"low\":9,\"close\":").append(9.5 + day).append(",\"volume\":").append(100 * day).append("}");
		}
		TestServer.answer("kline/get_day", "{\"success\":true,\"data\":[" + bars + "]}");
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void showsTheCardWithItsPriceAndChart() throws Exception {
		OLStarHomeActivity activity = open(OLStarHomeActivity.class);

		waitFor(() -> "¥12.50".equals(text(activity, R.id.tvProPrice)));
		assertEquals("星卡(C001)", text(activity, R.id.tvName));
		assertEquals("星队", text(activity, R.id.tvSubName));
		assertEquals("+2.50%", text(activity, R.id.tvProRate));
		// The amount 123456 divided by 10000 is 12.3456, shown rounded to two places with the 万
		// unit.
		assertEquals("12.35万", text(activity, R.id.tvProAmount));
		assertEquals("12.40", text(activity, R.id.tvBuyPrice1));
		assertEquals("12.60", text(activity, R.id.tvSellPrice1));

		// The chart data arrives separately from the price, so it gets its own wait.
		waitFor(() -> "14.50".equals(text(activity, R.id.tvZjcj)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llKlineData).getVisibility());
		assertEquals("2024-01-05", text(activity, R.id.tvDate));
		// the latest bar against the one before: 14.5 / 13.5; the average of the five closes
		assertEquals("+7.41%", text(activity, R.id.tvRate));
		assertEquals("12.50", text(activity, R.id.tvM5));
	}

	@Test
	public void moreOpensTheMinuteAndWeekLinesOnBothCardPages() throws Exception {
		TestServer.answer("kline/get_minute", "{\"success\":true,\"data\":[]}");
		TestServer.answer("kline/get_week", "{\"success\":true,\"data\":[]}");
		// Index i pairs each page with one menu row: the first page picks 15 minutes, the second
		// 60.
		String[] minutes = {"15", "60"};
		int[] rows = {R.id.action_15_time, R.id.action_60_time};
		Class<?>[] pages = {OLStarHomeActivity.class, OLStarHomeRedzActivity.class};
		for (int i = 0; i < pages.length; i++) {
			Activity activity = open(pages[i].asSubclass(Activity.class));
			activity.findViewById(R.id.tvKlineMore).performClick();
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(pop.isShowing());
			pop.getContentView().findViewById(rows[i]).performClick();
			assertFalse(pop.isShowing());
			String minute = minutes[i];
			// Waits on the minute value, not only on the request existing, because the previous
			// loop pass has already left a get_minute request on record.
			waitFor(() -> last("/kline/get_minute") != null && minute.equals(last("/kline/get_minute").fields.get("minute")));
			assertEquals("{type=0, day=60, minute=" + minute + ", prod_code=C001}", last("/kline/get_minute").fields.toString());
			assertEquals(minute + "分▼", text(activity, R.id.tvKlineMore));

			activity.findViewById(R.id.tvKlineMore).performClick();
			pop.getContentView().findViewById(R.id.action_week_time).performClick();
			waitFor(() -> "周线▼".equals(text(activity, R.id.tvKlineMore)) && last("/kline/get_week") != null);
			// The week line is requested with minute -1 rather than a minute count.
			assertEquals("-1", last("/kline/get_week").fields.get("minute"));
			// 分时 only marks its button: the page has no chart of its own for it
			activity.findViewById(R.id.tvMinuteHour).performClick();
			assertTrue(activity.findViewById(R.id.tvMinuteHour).isSelected());
			assertEquals("更多比价▼", text(activity, R.id.tvKlineMore));
		}
	}

	@Test
	public void addsTheCardToTheWatchlistAndSaysWhyItCannotRemoveIt() throws Exception {
		User user = new User();
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		// The saved list holds only C009, so C001 is not yet watched and the add button shows.
		TestServer.answer("favor_prod/list", "{\"success\":true,\"data\":[{\"prod_code\":\"C009\"}]}");
		TestServer.answer("favor_prod/add", "{\"success\":true}");
		// The delete call fails with a message; the page must show that message and keep the
		// delete button.
		TestServer.answer("favor_prod/del", "{\"success\":false,\"msg\":\"稍后再试\"}");
		OLStarHomeActivity activity = open(OLStarHomeActivity.class);
		waitFor(() -> last("/favor_prod/list") != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llAddCard).getVisibility());

		activity.findViewById(R.id.llAddCard).performClick();
		waitFor(() -> activity.findViewById(R.id.llDeleteCard).getVisibility() == View.VISIBLE);
		assertEquals("{user_id=7, prod_code=C001}", last("/favor_prod/add").fields.toString());
		assertEquals(View.GONE, activity.findViewById(R.id.llAddCard).getVisibility());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.llDeleteCard).performClick();
		waitFor(() -> last("/favor_prod/del") != null);
		assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llDeleteCard).getVisibility());
	}

	@Test
	public void shareFetchesTheCardsShareInfoThenOpensTheChooser() throws Exception {
		// Share info is fetched from the server first; the chooser is only started once shareUrl
		// is set.
		TestServer.answer("wxauth/get_share", "{\"success\":true,\"data\":{\"share_url\":\"http://example.com/c/1\","
				+ "\"title\":\"星卡\",\"content\":\"来看\"}}");
		OLStarHomeActivity activity = open(OLStarHomeActivity.class);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		waitFor(() -> activity.shareUrl != null);
		assertEquals("{share_type=prod_detail, params={\"prod_code\":\"C001\"}}", last("/wxauth/get_share").fields.toString());
		assertEquals(ShareActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void withoutACardCodeThePageCloses() {
		// finished in onCreate: Android takes it no further (to onDestroy)
		OLStarHomeActivity activity = Robolectric.buildActivity(OLStarHomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OLStarHomeActivity.class)).create().get();
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTypeOneCardHasItsOwnPageThatGoesLandscape() throws Exception {
		OLStarHomeRedzActivity activity = open(OLStarHomeRedzActivity.class);
		waitFor(() -> "12.50000000".equals(text(activity, R.id.tvProPrice)));
		assertEquals("星卡(C001)", text(activity, R.id.tvName));

		// Tapping the chart on this page opens the landscape page, which is then built from the
		// recorded intent and loads its own day bars.
		activity.klineView.performClick();
		Intent land = shadowOf(activity).getNextStartedActivity();
		assertEquals(OLStarHomeLandActivity.class.getName(), land.getComponent().getClassName());
		OLStarHomeLandActivity landActivity = Robolectric.buildActivity(OLStarHomeLandActivity.class, land).setup().get();
		waitFor(() -> "14.50".equals(text(landActivity, R.id.tvZjcj)));
		assertEquals("2024-01-05", text(landActivity, R.id.tvDate));
		assertEquals("{type=0, day=60, minute=0, prod_code=C001}", last("/kline/get_day").fields.toString());
	}

	/** Opens the page of card C001 the way the app does, through its start method. */
	static <T extends Activity> T open(Class<T> page) {
		Application app = RuntimeEnvironment.getApplication();
		if (page == OLStarHomeRedzActivity.class) {
			OLStarHomeRedzActivity.launch(app, "C001");
		} else {
			OLStarHomeActivity.start(app, "C001");
		}
		return Robolectric.buildActivity(page, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** The last request the server got for path, or null. */
	static ApiServer.Hit last(String path) {
		// The checked IOException is turned into an AssertionError so the helper can be called
		// inside BooleanSupplier lambdas.
		try {
			return TestServer.get().last(path);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Polls up to 100 times, sleeping 30 ms and draining the main looper between checks, about
	 * three seconds in all; it never fails by itself, so the asserts that follow report a timeout.
	 * The final idle runs whatever the last check left queued.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
