/*
 * Follows the account tab's new-card entry into OlstarNewCardListActivity. The test checks the
 * paging requests and the row contents, buys a card through the fee and confirm dialog, and checks
 * that a later card is refused when the fee request fails. setUp signs in through
 * AccountFramentTest.signIn. The two controllers are closed newest first in tearDown.
 */
package com.zenribex.perval.module.home;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.fragment.CardsTabTest;
import com.zenribex.perval.util.DateUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/**
 * The new cards, as the account tab's "新卡特权" opens them: the list, a card bought through the buy
 * dialog, the next page after the last card.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCardListTest {

	private ActivityController<?> first;
	private ActivityController<?> second;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AccountFramentTest.signIn();
	}

	@After
	public void tearDown() {
		CardsTabTest.closeAll(second, first);
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void aNewCardIsBoughtFromTheAccountTab() throws Exception {
		TestServer.answer("account/home", AccountFramentTest.ACCOUNT_HOME);
		TestServer.answer("private_chat/get_service_chat_topic", "{\"success\":false}");
		// One hour ahead, so the first card's sale hasn't ended and its buy button is enabled.
		String end = DateUtil2.formatCompactTime(new Date(System.currentTimeMillis() + 3600 * 1000L));
		// pageSize 2 with two cards makes a full page; the second card has is_done -1 and no end
		// time.
		TestServer.answer("ration_prod/list", "{\"success\":true,\"data\":{\"pageSize\":2,\"list\":["
				+ "{\"ration_id\":12,\"prod_code\":\"N12\",\"prod_name\":\"Nova\",\"seckill_price\":3,\"limit_count\":4,"
				+ "\"prd_user_id\":70,\"prd_entrust_no\":900,\"is_done\":0,\"end_time\":\"" + end + "\",\"create_time\":\"20250102030405\"},"
				+ "{\"ration_id\":11,\"prod_code\":\"N11\",\"prod_name\":\"Nebula\",\"is_done\":-1,\"create_time\":\"20250101030405\"}]}}");
		TestServer.answer("fee/counter", "{\"success\":true,\"data\":{\"fee\":0.2}}");
		TestServer.answer("ration_prod/buy", "{\"success\":true,\"msg\":\"购买成功\"}");
		first = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = (HomeActivity) first.get();
		home.findViewById(R.id.rbAccount).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		AccountFramentTest.accountTab(home).findViewById(R.id.llNewCard).performClick();
		second = Robolectric.buildActivity(OlstarNewCardListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		OlstarNewCardListActivity screen = (OlstarNewCardListActivity) second.get();

		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// Waits until the adapter holds at least four positions; position 1 is the first card.
		await(() -> list.getAdapter().getCount() >= 2 + 2);
		// The first request starts from nothing: ration_id, time and updown are all 0.
		assertEquals("{user_id=7, ration_id=0, time=0, updown=0}", TestServer.get().hits().stream()
				.filter(h -> h.path.equals("/ration_prod/list")).findFirst().get().fields.toString());
		// a full page shows the end of the list, so the next page comes after the last card
		assertEquals("{user_id=7, ration_id=11, time=20250101030405, updown=1}",
				TestServer.get().last("/ration_prod/list").fields.toString());
		// The seckill price 3 shows with two decimals; position 2, the card with is_done -1, can't
		// be bought.
		assertEquals("Nova", text(list.getAdapter(), 1, R.id.olstarName));
		assertEquals("3.00", text(list.getAdapter(), 1, R.id.tvSeckillPrice));
		assertFalse(list.getAdapter().getView(2, null, list).findViewById(R.id.tvBuy).isEnabled());

		View row = list.getAdapter().getView(1, null, list);
		// The buy click first requests the fee, then shows the dialog.
		row.findViewById(R.id.tvBuy).performClick();
		stubs.ApiServer server = TestServer.get();
		await(() -> server.last("/fee/counter") != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The buy carries the card's fields and the fetched fee 0.2, with is_hidden 0.
		dialog.findViewById(R.id.tvConfirm).performClick();
		await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("{user_id=7, prod_code=N12, prd_user_id=70, prd_entrust_no=900, ration_id=12, ration_price=3.0, "
				+ "limit_count=4, limit_fee=0.2, is_hidden=0}", TestServer.get().last("/ration_prod/buy").fields.toString());
		assertEquals("已完成", text(list.getAdapter(), 1, R.id.tvBuy));

		// a later card whose fee fails is refused instead of bought with the earlier card's fee
		TestServer.answer("fee/counter", "{\"success\":false}");
		// Identity of the last hits, so a new request can be told from the old one.
		stubs.ApiServer.Hit feeBefore = server.last("/fee/counter");
		stubs.ApiServer.Hit buyBefore = server.last("/ration_prod/buy");
		list.getAdapter().getView(3, null, list).findViewById(R.id.tvBuy).performClick();
		await(() -> server.last("/fee/counter") != feeBefore);
		dialog.findViewById(R.id.tvConfirm).performClick();
		assertEquals("没有获取到手续费,请重新获取", ShadowToast.getTextOfLatestToast());
		// The same buy hit as before means no buy request was sent.
		assertSame(buyBefore, server.last("/ration_prod/buy"));
	}
}
