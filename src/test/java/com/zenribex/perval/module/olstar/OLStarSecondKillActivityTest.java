/*
 * Checks the flash-sale card page and the market rows that lead to it, against canned server
 * answers. setUp starts the test server, runs AsyncTasks inline and signs in through the account
 * tests' helper; tearDown hands the last activity controller to CardsTabTest.closeAll. Each test
 * opens the page through its launch method and waits until the detail has put the card name on
 * screen, then uses the main looper's clock to move through the sale's countdown.
 */
package com.zenribex.perval.module.olstar;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.AccountFramentTest;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.fragment.CardsTabTest;
import com.zenribex.perval.module.olstar.presale.OLStarPreSaleActivity;
import com.zenribex.perval.util.DateUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OLStarSecondKillActivityTest {

	/**
	 * Holds the controller of the latest page built, so tearDown and the tests can drive its
	 * lifecycle; open and the market test overwrite it.
	 */
	private ActivityController<?> controller;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AccountFramentTest.signIn();
	}

	@After
	public void tearDown() {
		CardsTabTest.closeAll(controller);
		ShadowPausedAsyncTask.reset();
	}

	/** Card S09 on flash sale from startsIn seconds on: 10 cards, 4 sold, 2 a time for 12.00. */
	static String seckill(int startsIn) {
		// The start time is now plus startsIn seconds, so a positive value leaves a countdown
		// running and a negative one gives a sale already open; 10 cards with 4 taken leaves 6.
		return "{\"success\":true,\"data\":{\"seckillProd\":{\"seckill_id\":5,\"prod_code\":\"S09\",\"prod_name\":\"Spark\","
				+ "\"seckill_price\":6,\"last\":7,\"seckill_count\":10,\"entrust_count\":4,\"limit_count\":2,\"limit_fee\":0.5,"
				+ "\"limit_balance\":12,\"brief\":\"每人两张\",\"seckill_start_time\":\""
				+ DateUtil2.formatCompactTime(new Date(System.currentTimeMillis() + startsIn * 1000L)) + "\"},"
				+ "\"topFiles\":[{\"file_type\":0,\"pview\":\"\"}]}}";
	}

	@Test
	public void theMarketsPresaleAndFlashSaleRowsOpenTheirPages() throws Exception {
		TestServer.answer("market_home/get", "{}");
		// The listed sale's start time is in the past.
		TestServer.answer("seckill_prod/list", "{\"success\":true,\"data\":{\"seckillProds\":[{\"seckill_id\":5,"
				+ "\"prod_code\":\"S09\",\"prod_name\":\"Spark\",\"seckill_price\":6,\"seckill_count\":10,"
				+ "\"seckill_start_time\":\"20000101000000\"}]}}");
		TestServer.answer("presale/list", "{\"success\":true,\"data\":{\"presaleProds\":[{\"presale_id\":11,"
				+ "\"prod_code\":\"P01\",\"prod_name\":\"新星卡\",\"price\":9.9,\"is_suc\":1}]}}");
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = (HomeActivity) controller.get();
		ListView presales = (ListView) home.findViewById(R.id.lvPresale);
		ListView seckills = (ListView) home.findViewById(R.id.lvSeckill);
		await(() -> presales.getAdapter().getCount() == 1 && seckills.getAdapter().getCount() == 1);

		// A presale row opens the presale page with the presale id and card code as a JSON params
		// extra.
		presales.performItemClick(presales.getAdapter().getView(0, null, presales), 0, 0);
		Intent presale = shadowOf(home).getNextStartedActivity();
		assertEquals(OLStarPreSaleActivity.class.getName(), presale.getComponent().getClassName());
		assertEquals("{\"presale_id\":11,\"prod_code\":\"P01\"}", presale.getStringExtra("params"));
		View row = seckills.getAdapter().getView(0, null, seckills);
		// Tapping the row itself starts a page with the sale id and code; the row's tvSeckill
		// button is checked to start OLStarSecondKillActivity.
		seckills.performItemClick(row, 0, 0);
		assertEquals("{\"seckill_id\":5,\"prod_code\":\"S09\"}", shadowOf(home).getNextStartedActivity().getStringExtra("params"));
		row.findViewById(R.id.tvSeckill).performClick();
		assertEquals(OLStarSecondKillActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFlashSaleIsBoughtOnceItsCountdownEnds() throws Exception {
		TestServer.answer("seckill_prod/get", seckill(30));
		TestServer.answer("fee/counter", "{\"success\":true,\"data\":{\"fee\":0.3}}");
		TestServer.answer("user_seckill/buy", "{\"success\":true,\"msg\":\"秒杀成功\"}");
		OLStarSecondKillActivity activity = open();
		assertEquals("¥6.00", text(activity, R.id.tv_zjcj));
		assertEquals("剩余:6张", text(activity, R.id.tv_remain));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_sec_kill).getVisibility());
		// Before the start time the buy area is hidden, and tapping the not-begun area only shows
		// a toast.
		activity.findViewById(R.id.ll_sec_kill_not_begin).performClick();
		assertEquals("秒杀暂未开始", ShadowToast.getTextOfLatestToast());

		// 31 seconds of looper time passes the 30-second start, so the countdown finishes and
		// swaps the buy area in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sec_kill).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_sec_kill_not_begin).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_time).getVisibility());
		activity.findViewById(R.id.ll_sec_kill).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The fee is requested for the 2-card limit at the sale price of 6.0; the 12.30 to pay
		// matches 2 × 6.00 plus the 0.3 fee.
		assertEquals("{user_id=7, prod_code=S09, entrust_price=6.0, entrust_amount=2, entrust_bs=1, cash=0.0}",
				TestServer.get().last("/fee/counter").fields.toString());
		assertEquals("12.30", ((TextView) dialog.findViewById(R.id.tvPayAmount)).getText().toString());

		dialog.findViewById(R.id.tvConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{user_id=7, seckill_id=5, prod_code=S09, seckill_price=6.0, limit_count=2, limit_fee=0.5, is_hidden=0}",
				TestServer.get().last("/user_seckill/buy").fields.toString());
		assertEquals("秒杀成功", ShadowToast.getTextOfLatestToast());
		// Remaining falls from 6 to 4 after buying the 2-card limit.
		assertEquals("剩余:4张", text(activity, R.id.tv_remain));
	}

	@Test
	public void aCardAddedToTheWatchlistStaysAddedOnTheNextVisit() throws Exception {
		// The sale started a minute ago, so the buy area is visible at once.
		TestServer.answer("seckill_prod/get", seckill(-60));
		TestServer.answer("favor_prod/add", "{\"success\":true}");
		OLStarSecondKillActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sec_kill).getVisibility());
		activity.findViewById(R.id.llAddCard).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{user_id=7, prod_code=S09}", TestServer.get().last("/favor_prod/add").fields.toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llDeleteCard).getVisibility());
		// The page is finished and its controller taken through pause, stop and destroy before a
		// new one is opened.
		activity.finish();
		activity.finish();
		controller.pause().stop().destroy();

		// A second page for the same card must show the card as already added.
		OLStarSecondKillActivity again = open();
		assertEquals(View.VISIBLE, again.findViewById(R.id.llDeleteCard).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.llAddCard).getVisibility());
	}

	/** The flash sale's page as the market opens it. */
	private OLStarSecondKillActivity open() throws Exception {
		// Launches through the page's static method, builds the page from the recorded intent and
		// waits for the name "Spark" from the detail answer before returning.
		Application app = RuntimeEnvironment.getApplication();
		OLStarSecondKillActivity.launch(app, 5, "S09");
		controller = Robolectric.buildActivity(OLStarSecondKillActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		OLStarSecondKillActivity activity = (OLStarSecondKillActivity) controller.get();
		await(() -> "Spark".equals(text(activity, R.id.tv_name)));
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
