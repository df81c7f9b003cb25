/*
 * Covers the account tab's entries into the pickup and exchange screens and a holding's detail,
 * cancelling a waiting pickup and an exchange, exchanging cards of a holding and picking cards up
 * to an address. setUp signs in user 7 and keeps the server to read its recorded hits. Each test
 * builds at most two screens in first and second, which tearDown closes newest first before
 * signing out.
 */
package com.zenribex.perval.module.home;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;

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

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PickupAndExchangeTest {

	private ActivityController<?> first;
	private ActivityController<?> second;
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void tearDown() {
		closeAll(second, first);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
		ShadowPausedAsyncTask.reset();
	}

	/** The confirm button of the dialog on screen. */
	private static void confirm() {
		// Valid only right after the click that showed the dialog, since it takes the newest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(com.lorvario.http.R.id.btnOk).performClick();
	}

	@Test
	public void theAccountTabOpensTheseScreens() throws Exception {
		AccountFramentTest.signIn();
		TestServer.answer("account/home", AccountFramentTest.ACCOUNT_HOME);
		TestServer.answer("private_chat/get_service_chat_topic", "{\"success\":false}");
		first = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = (HomeActivity) first.get();
		home.findViewById(R.id.rbAccount).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		View tab = AccountFramentTest.accountTab(home);

		// AccountFramentTest.next gives the class name of the next started activity, consuming it.
		tab.findViewById(R.id.ll_active_money).performClick();
		assertEquals(com.zenribex.perval.module.activitymoney.ActivityMoneyActivity.class.getName(), AccountFramentTest.next(home));
		tab.findViewById(R.id.llExchange).performClick();
		assertEquals(PickupAndExchangeActivity.class.getName(), AccountFramentTest.next(home));
		// Unwraps the auto-loading list to its ListView; the first holding sits at the header
		// count.
		ListView positions = ((com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore) tab.findViewById(R.id.lv)).getRefreshableView();
		positions.performItemClick(null, positions.getHeaderViewsCount(), 0);
		Intent holding = shadowOf(home).getNextStartedActivity();
		// The holding row opens HoldDetailsActivity with that holding's prod_code and type 0.
		assertEquals(HoldDetailsActivity.class.getName(), holding.getComponent().getClassName());
		assertEquals("C001", holding.getStringExtra("prod_code"));
		assertEquals(0, holding.getIntExtra("type", -1));
	}

	@Test
	public void aWaitingPickupIsCancelledAndAnExchangeToo() throws Exception {
		// Record 41 is waiting (state 0); record 40 has shipped (state 1) and carries a logistics
		// text with a trailing space plus an order number.
		TestServer.answer("take_prod/list", "{\"success\":true,\"data\":{\"pageSize\":20,\"list\":["
				+ "{\"r_id\":41,\"state\":0,\"state_str\":\"待发货\",\"prod_code\":\"A01\",\"prod_name\":\"Ace\",\"take_amount\":\"2\",\"create_time\":20240101120000},"
				+ "{\"r_id\":40,\"state\":1,\"state_str\":\"已发货\",\"prod_code\":\"B02\",\"prod_name\":\"Bolt\",\"take_amount\":\"1\",\"logistics\":\"顺丰 \",\"logistics_order\":\"SF1\",\"create_time\":20231201120000}]}}");
		// The cancel answer returns the updated record, which the row shows as its new status.
		TestServer.answer("take_prod/cancel", "{\"success\":true,\"msg\":\"已撤销\",\"data\":{\"record\":{\"r_id\":41,\"state\":4,\"state_str\":\"已撤销\"}}}");
		TestServer.answer("exchange/list", "{\"success\":true,\"data\":{\"pageSize\":20,\"list\":["
				+ "{\"e_id\":8,\"state\":0,\"state_str\":\"审核中\",\"prod_code\":\"A01\",\"prod_name\":\"Ace\",\"prod_count\":5,\"describes\":\"5张换1件\",\"create_time\":20240101120000}]}}");
		TestServer.answer("exchange/cancel", "{\"success\":true,\"data\":{\"record\":{\"e_id\":8,\"state\":2,\"state_str\":\"已撤销\"}}}");

		first = Robolectric.buildActivity(PickupAndExchangeActivity.class).setup();
		PickupAndExchangeActivity screen = (PickupAndExchangeActivity) first.get();
		ListView pickups = (ListView) screen.findViewById(R.id.pullToRefreshListView).findViewById(android.R.id.list);
		// Two records plus two more positions; position 1 is record 41.
		await(() -> pickups.getAdapter().getCount() == 2 + 2);
		assertEquals("Ace", text(pickups.getAdapter(), 1, R.id.olstarName));
		// The logistics text and order number are joined with nothing between them; the trailing
		// space is the only separator.
		assertEquals("顺丰 SF1", text(pickups.getAdapter(), 2, R.id.tvAddAddress));
		View waiting = pickups.getAdapter().getView(1, null, pickups);
		// The shipped record hides its action button.
		assertEquals(View.GONE, pickups.getAdapter().getView(2, null, pickups).findViewById(R.id.tvBtn).getVisibility());

		// Cancelling needs the confirm dialog; it sends r_id 41 with user 7.
		waiting.findViewById(R.id.tvBtn).performClick();
		confirm();
		await(() -> "已撤销".equals(text(pickups.getAdapter(), 1, R.id.tvStatus)));
		assertEquals("41", server.last("/take_prod/cancel").fields.get("r_id"));
		assertEquals("7", server.last("/take_prod/cancel").fields.get("user_id"));

		screen.findViewById(R.id.tvExchangeTab).performClick();
		// The exchange tab's page is the second fragment.
		View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
		ListView exchanges = (ListView) page.findViewById(android.R.id.list);
		await(() -> exchanges.getAdapter().getCount() > 2);
		assertEquals("5张换1件", text(exchanges.getAdapter(), 1, R.id.tvDescribes));
		exchanges.getAdapter().getView(1, null, exchanges).findViewById(R.id.tvBtn).performClick();
		confirm();
		await(() -> "已撤销".equals(text(exchanges.getAdapter(), 1, R.id.tvStatus)));
		// The exchange cancel sends e_id 8, and no unfollow request is made.
		assertEquals("8", server.last("/exchange/cancel").fields.get("e_id"));
		assertNull(server.last("/favor_prod/del"));
	}

	@Test
	public void cardsOfAHoldingAreExchanged() throws Exception {
		// Profit ratio 25 is shown as "+25.00%".
		TestServer.answer("position/get", "{\"success\":true,\"data\":{\"prod_code\":\"A01\",\"prod_name\":\"Ace\","
				+ "\"hold_amount\":12,\"frozen_amount\":1,\"cost_price\":10,\"last_price\":12.5,\"market_value\":150,\"income_balance\":30,\"profit_ratio\":25}}");
		// Two levels, 5 and 20 cards, against 12 available.
		TestServer.answer("exchange/info", "{\"success\":true,\"data\":{\"prod_name\":\"Ace\",\"available_amount\":12,\"rules\":["
				+ "{\"exe_id\":1,\"prod_count\":5,\"title\":\"小礼包\",\"describes\":\"5张\"},{\"exe_id\":2,\"prod_count\":20,\"title\":\"大礼包\",\"describes\":\"20张\"}]}}");
		TestServer.answer("exchange/create", "{\"success\":true,\"data\":{\"tips\":\"请等待审核\",\"e_id\":77,\"create_time\":\"20240101120000\"}}");

		// as a row of the account tab's holdings opens it
		Bundle data = new Bundle();
		// The same extras a holdings row of the account tab sends.
		data.putString("prod_code", "A01");
		data.putInt("type", 0);
		first = Robolectric.buildActivity(HoldDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HoldDetailsActivity.class).putExtras(data)).setup();
		HoldDetailsActivity holding = (HoldDetailsActivity) first.get();
		android.widget.TextView hold = (android.widget.TextView) holding.findViewById(R.id.tvHoldAmount);
		await(() -> "12".equals(hold.getText().toString()));
		assertEquals("+25.00%", ((android.widget.TextView) holding.findViewById(R.id.tvProfitRatio)).getText().toString());
		// trade_type follows the type extra, 0.
		assertEquals("0", server.last("/position/get").fields.get("trade_type"));

		holding.findViewById(R.id.tvExchange).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(holding).getNextStartedActivityForResult();
		// The exchange screen is started for a result under request code 291.
		assertEquals(291, open.requestCode);
		second = Robolectric.buildActivity(ExchangeActivity.class, open.intent).setup();
		ExchangeActivity exchange = (ExchangeActivity) second.get();
		ListView levels = (ListView) exchange.findViewById(R.id.lvExchange);
		// Two levels, two rows: this list has no header offset.
		await(() -> levels.getAdapter().getCount() == 2);

		// no level picked yet: nothing is sent
		exchange.findViewById(R.id.tvConfirmExchange).performClick();
		assertEquals("请选择兑换档位", ShadowToast.getTextOfLatestToast());
		// 20 cards are more than the 12 held: that level can't be picked
		levels.performItemClick(null, 1, 1);
		// selectedId stays 0 because the 20-card level exceeds the 12 held.
		assertEquals(0, exchange.selectedId);
		levels.performItemClick(null, 0, 0);
		exchange.findViewById(R.id.tvConfirmExchange).performClick();
		confirm();
		await(() -> server.last("/exchange/create") != null);
		assertEquals("1", server.last("/exchange/create").fields.get("exe_id"));
		assertEquals("A01", server.last("/exchange/create").fields.get("prod_code"));
		// After the 5-card exchange, the maximum shown drops from 12 to 7.
		await(() -> "7".equals(((android.widget.TextView) exchange.findViewById(R.id.tvExchangeMaxNum)).getText().toString()));

		exchange.finish();
		// Finishing sets result code 291.
		assertEquals(291, shadowOf(exchange).getResultCode());
	}

	@Test
	public void cardsOfAHoldingArePickedUpToAnAddress() throws Exception {
		TestServer.answer("position/get", "{\"success\":true,\"data\":{\"prod_code\":\"A01\",\"prod_name\":\"Ace\",\"hold_amount\":3}}");
		TestServer.answer("take_prod/get_info", "{\"success\":true,\"data\":{\"prod_name\":\"Ace\",\"available_count\":3}}");
		// The address line shows province, city and street joined with no separator.
		TestServer.answer("take_prod/get_default_addr", "{\"success\":true,\"data\":{\"addr_id\":5,\"name\":\"Li\",\"phone\":\"139\","
				+ "\"province\":\"广东\",\"city\":\"深圳\",\"street\":\"一路1号\"}}");
		TestServer.answer("take_prod/create", "{\"success\":true,\"msg\":\"提货申请已提交\"}");
		first = Robolectric.buildActivity(HoldDetailsActivity.class, new Intent().putExtra("prod_code", "A01").putExtra("type", 0)).setup();
		HoldDetailsActivity holding = (HoldDetailsActivity) first.get();
		holding.findViewById(R.id.tvPickUp).performClick();
		// Pickup is a plain start, not for a result.
		Intent open = shadowOf(holding).getNextStartedActivity();
		assertEquals(PickupActivity.class.getName(), open.getComponent().getClassName());
		second = Robolectric.buildActivity(PickupActivity.class, open).setup();
		PickupActivity pickup = (PickupActivity) second.get();
		await(() -> pickup.pickupInfo != null);
		assertEquals("A01", server.last("/take_prod/get_info").fields.get("prod_code"));
		assertEquals("广东深圳一路1号", ((android.widget.TextView) pickup.findViewById(R.id.tvAddAddress)).getText().toString());

		// another address, picked in the address list
		pickup.findViewById(R.id.llClickAddAddress).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(pickup).getNextStartedActivityForResult();
		// The address list is opened for a result with type 1.
		assertEquals(1, pick.intent.getIntExtra("type", 0));
		com.zenribex.perval.module.myhome.entity.MyAddress other = new com.zenribex.perval.module.myhome.entity.MyAddress();
		other.id = 6;
		other.province = "北京";
		other.city = "北京";
		other.detail = "二路2号";
		// Delivers result code 291 with the picked address; its id 6 becomes the addr_id sent
		// later.
		shadowOf(pickup).receiveResult(pick.intent, 291, new Intent().putExtra("address", other));

		// more than can be picked up is refused by the screen
		pickup.leftEditPrice.setText("4");
		pickup.findViewById(R.id.tvConfirmPickUp).performClick();
		assertEquals("提货数量不能大于3", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/take_prod/create"));

		// Buy-all fills in the full available count, 3.
		pickup.findViewById(R.id.tvBuyAll).performClick();
		pickup.etLeaveWord.setText("周末送");
		pickup.findViewById(R.id.tvConfirmPickUp).performClick();
		await(() -> server.last("/take_prod/create") != null);
		// The create request carries the picked address, the amount and the leave-word text as
		// say.
		java.util.Map<String, String> sent = server.last("/take_prod/create").fields;
		assertEquals("6", sent.get("addr_id"));
		assertEquals("A01", sent.get("prod_code"));
		assertEquals("3", sent.get("take_amount"));
		assertEquals("周末送", sent.get("say"));
		await(() -> "提货申请已提交".equals(ShadowToast.getTextOfLatestToast()));
	}
}
