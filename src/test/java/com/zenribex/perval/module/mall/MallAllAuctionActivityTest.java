/*
 * Drives the screen that lists every shop auction, using canned answers for shop/all_auctions.
 * Each test opens the activity and lets the first page load. It then reads rows straight from the
 * list adapter and advances the main looper's clock to watch each row's count-down tick, end or
 * stop.
 */
package com.zenribex.perval.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.zenribex.perval.R;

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

@RunWith(RobolectricTestRunner.class)
public class MallAllAuctionActivityTest {

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		// Using Runnable::run as the executor runs each AsyncTask's work at once on the calling
		// thread instead of a background pool, so a load ends within the following idle step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void listsAuctionsWithTheirCountDowns() throws Exception {
		MallData.answer("shop/all_auctions", "{\"success\":true,\"data\":{\"auctions\":["
				+ MallData.AUCTION + "," + MallData.ENDED_AUCTION + "]}}");
		MallAllAuctionActivity activity = Robolectric.buildActivity(MallAllAuctionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MallAllAuctionActivity.class)).setup().get();
		MallItemDetailActivityTest.idle();
		// The first load asks for page 1.
		assertEquals("1", new TestServerHit("/shop/all_auctions").get("page"));
		ListView list = ((PullToRefreshListViewAutoLoadMore) activity.findViewById(R.id.mall_auction_list)).getRefreshableView();
		// The adapter holds two rows that are not auctions, so two answered auctions give a count
		// of 4, and the data rows begin at position 1.
		assertEquals(2, list.getAdapter().getCount() - 2);

		// five minutes left by the server's clock: the count-down runs from there
		View running = list.getAdapter().getView(1, null, list);
		assertEquals("离结束", MallItemDetailActivityTest.text(running.findViewById(R.id.auction_state)));
		assertEquals("李四竞拍120张", MallItemDetailActivityTest.text(running.findViewById(R.id.auction_buyerInfo)));
		assertEquals("典藏卡", MallItemDetailActivityTest.text(running.findViewById(R.id.auction_prodName)));
		// AUCTION ends at 12:00:00 and the server's now is 11:55:00, so 300 s remain. After 2.5 s
		// about 297.5 s are left, and the pattern accepts 00:04:56 to 00:04:58 to allow for where
		// the one-second ticks fall.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(MallItemDetailActivityTest.text(running.findViewById(R.id.auction_endTime)).matches("00:04:5[6-8]"));
		// Five more minutes takes the count-down past zero, so the same row view is expected to
		// switch to its ended state and show its cover.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals("已结束", MallItemDetailActivityTest.text(running.findViewById(R.id.auction_state)));
		assertEquals(View.VISIBLE, running.findViewById(R.id.auction_end_cover).getVisibility());

		// ENDED_AUCTION has auc_status 1 and an end time in the past, so it is drawn as ended from
		// the start, with a zeroed time.
		View ended = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, ended.findViewById(R.id.auction_end_cover).getVisibility());
		assertEquals("0:0:0", MallItemDetailActivityTest.text(ended.findViewById(R.id.auction_endTime)));

		running.findViewById(R.id.auctoin_wholeItem).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		// goods_id 21 travels as a string item_id, and type 1 marks an auction for the detail
		// screen.
		assertEquals("21", detail.getStringExtra("item_id"));
		assertEquals(1, detail.getIntExtra("type", -1));
	}

	@Test
	public void theCountDownsStopWhenTheScreenCloses() throws Exception {
		MallData.answer("shop/all_auctions", "{\"success\":true,\"data\":{\"auctions\":[" + MallData.AUCTION + "]}}");
		ActivityController<MallAllAuctionActivity> controller = Robolectric.buildActivity(MallAllAuctionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MallAllAuctionActivity.class)).setup();
		MallItemDetailActivityTest.idle();
		ListView list = ((PullToRefreshListViewAutoLoadMore) controller.get().findViewById(R.id.mall_auction_list)).getRefreshableView();
		View running = list.getAdapter().getView(1, null, list);
		// The row view is kept after the activity is destroyed. Five minutes later its state text
		// must be unchanged, which shows the count-down no longer updates views of a closed
		// screen.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals("离结束", MallItemDetailActivityTest.text(running.findViewById(R.id.auction_state)));
	}
}
