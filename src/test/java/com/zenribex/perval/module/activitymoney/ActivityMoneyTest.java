/*
 * Drives the activity money screens against the test server with signed-in user 7. The flows
 * covered are daily sign-in, drawing the bonus, sharing the invite task, selling an entrust,
 * reusing list rows, record polling after a pause, and picking a ticket. setUp sets the user and
 * runs AsyncTasks inline, and tearDown closes the activity, clears the user and restores the
 * executor. home builds the dashboard answer that each test serves, and await, shared with
 * CardsTabTest, is used wherever a result arrives later.
 */
package com.zenribex.perval.module.activitymoney;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static com.zenribex.perval.module.home.fragment.CardsTabTest.closeAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import stubs.ApiServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;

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

@RunWith(RobolectricTestRunner.class)
public class ActivityMoneyTest {

	/**
	 * Kept so that tearDown can close the activity, whichever test opened it and however that test
	 * ended.
	 */
	private ActivityController<?> controller;
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		// Every request checked below is expected to carry this id as user_id "7".
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void tearDown() {
		closeAll(controller);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
		ShadowPausedAsyncTask.reset();
	}

	/**
	 * Builds the dashboard answer. cash fills the bonus, and tasks and entrusts are JSON objects
	 * joined by commas into their two arrays, left empty for none. The ticket counts are fixed at
	 * 2 and 1, and open() waits on the first of these.
	 */
	static String home(double cash, String tasks, String entrusts) {
		return "{\"success\":true,\"data\":{\"introduce_url\":\"http://intro\",\"dlgAccount\":{\"cash\":" + cash
				+ ",\"ticket_count\":2,\"ticket_fee_count\":1},\"task_list\":[" + tasks + "],\"dlgEntrusts\":[" + entrusts + "]}}";
	}

	/**
	 * SIGN has day 1 signed and day 2 not, which gives two day cells in the row, and my_day_sign 0
	 * leaves today unsigned.
	 */
	static final String SIGN = "{\"bar_type\":1,\"my_day_sign\":0,\"title\":\"每日签到\",\"sign_list\":["
			+ "{\"day\":\"1\",\"value\":\"+1元\",\"is_sign\":1},{\"day\":\"2\",\"value\":\"+2元\",\"is_sign\":0}]}";
	/**
	 * INVITE is the bar_type 2 task, and it carries the share title, content and link that the
	 * invite button uses.
	 */
	static final String INVITE = "{\"bar_type\":2,\"title\":\"邀请好友\",\"content\":\"每邀请一位得5元\","
			+ "\"share_title\":\"来玩\",\"share_content\":\"一起\",\"share_url\":\"http://invite\"}";

	/** The activity money screen as the account tab opens it (no extras), its dashboard loaded. */
	private ActivityMoneyActivity open() throws Exception {
		ActivityController<ActivityMoneyActivity> c = Robolectric.buildActivity(ActivityMoneyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityMoneyActivity.class)).setup();
		controller = c;
		ActivityMoneyActivity activity = c.get();
		TextView principal = (TextView) activity.findViewById(R.id.tvTicketPrincipalCount);
		// The principal ticket text shows "(2)", from ticket_count in home, only once the
		// dashboard has been read, so the data is on screen when open returns.
		await(() -> "本金券(2)".equals(principal.getText().toString()));
		return activity;
	}

	@Test
	public void signInMarksTheDaySignedAndReloads() throws Exception {
		TestServer.answer("dlg_home/home", home(12.5, SIGN, ""));
		TestServer.answer("dlg_act/sign_day", "{\"success\":true,\"msg\":\"签到成功\"}");
		ActivityMoneyActivity activity = open();
		ListView tasks = (ListView) activity.findViewById(R.id.lvTask);
		// getView with a null view builds a fresh row from the adapter's current data, so calling
		// it again after the sign-in shows the new state.
		View row = tasks.getAdapter().getView(0, null, tasks);
		assertEquals("1.每日签到", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		// There is one child for each entry in sign_list.
		assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.llSignInfo)).getChildCount());

		row.findViewById(R.id.llSign).performClick();
		// The toast shows the server's msg, so its text confirms that the sign request came back.
		await(() -> "签到成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("7", server.last("/dlg_act/sign_day").fields.get("user_id"));
		View signed = tasks.getAdapter().getView(0, null, tasks);
		assertEquals("今日已签到", ((TextView) signed.findViewById(R.id.tvSign)).getText().toString());
		assertTrue(!signed.findViewById(R.id.llSign).isEnabled());
	}

	@Test
	public void bonusIsDrawnAfterConfirmingAndNoneIsRefused() throws Exception {
		TestServer.answer("dlg_home/home", home(12.5, "", ""));
		TestServer.answer("dlg_act/draw_cash", "{\"success\":true,\"msg\":\"领取成功\"}");
		ActivityMoneyActivity activity = open();
		TextView money = (TextView) activity.findViewById(R.id.tvAllMoney);
		// 12.5 is shown with two decimals after a currency sign.
		await(() -> "¥12.50".equals(money.getText().toString()));

		activity.findViewById(R.id.tvReceive).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// A confirm dialog quoting the amount opens before anything is sent.
		assertTrue(((TextView) dialog.findViewById(R.id.tvContent)).getText().toString().contains("¥12.50"));
		dialog.findViewById(R.id.tvConfirm).performClick();
		// Once the draw succeeds, the shown bonus becomes ¥0.00.
		await(() -> "¥0.00".equals(money.getText().toString()));
		assertEquals("7", server.last("/dlg_act/draw_cash").fields.get("user_id"));
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

		// nothing left to draw: the screen refuses without asking the server
		ApiServer.Hit drawn = server.last("/dlg_act/draw_cash");
		activity.findViewById(R.id.tvReceive).performClick();
		assertEquals("奖金为0,无法领取", ShadowToast.getTextOfLatestToast());
		// assertSame on the last hit proves that the refused tap sent no new draw request.
		assertSame(drawn, server.last("/dlg_act/draw_cash"));
	}

	@Test
	public void inviteSharesTheTasksPageToWeChat() throws Exception {
		TestServer.answer("dlg_home/home", home(0, INVITE, ""));
		ActivityMoneyActivity activity = open();
		ListView tasks = (ListView) activity.findViewById(R.id.lvTask);
		// The invite task is row 0. Its button opens the share chooser for a result and stores the
		// task's share fields on the activity.
		tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.ivFrds).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShareActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals("http://invite", activity.shareUrl);
		assertEquals("来玩", activity.shareTitle);

		// The chooser's result is passed back by hand with code 1929 and type 0. The intent that
		// follows is read from the application's shadow, because that is where it is started.
		shadowOf(activity).receiveResult(chooser, 1929, new Intent().putExtra("type", 0));
		Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(wechat);
		// The intent may name its target by component or only by package, so either one is
		// accepted.
		assertEquals("com.tencent.mm", wechat.getComponent() != null ? wechat.getComponent().getPackageName() : wechat.getPackage());
	}

	@Test
	public void entrustIsSoldWithItsTicket() throws Exception {
		// dlg_ticket_id 4 and dlg_no 31 are the values that the sell request must carry as
		// ticket_id and dlg_no.
		String entrust = "{\"dlg_no\":31,\"dlg_user_id\":9,\"dlg_ticket_id\":4,\"prod_code\":\"A01\",\"prod_name\":\"Ace\","
				+ "\"is_up_down\":0,\"is_close\":1,\"buy_amount\":3,\"last\":12.5,\"profit\":1.5,\"close_time\":\"20991231235959\"}";
		TestServer.answer("dlg_home/home", home(0, "", entrust));
		// Record polling gets a failed answer, and the list checked below is the one from the
		// dashboard.
		TestServer.answer("dlg_home/refresh_entrusts", "{\"success\":false}");
		TestServer.answer("entrust_order/create_sell_ticket", "{\"success\":true,\"msg\":\"已申报\",\"data\":{\"entrust_no\":\"E88\",\"entrust_time\":\"20240101120000\"}}");
		ActivityMoneyActivity activity = open();
		ListView entrusts = (ListView) activity.findViewById(R.id.lvCurrRecord);
		// The entrust list fills after the dashboard arrives, so the count is awaited.
		await(() -> entrusts.getAdapter().getCount() == 1);
		View row = entrusts.getAdapter().getView(0, null, entrusts);
		assertEquals("卖卡", ((TextView) row.findViewById(R.id.tvSell)).getText().toString());

		row.findViewById(R.id.tvSell).performClick();
		android.app.Dialog sell = ShadowDialog.getLatestDialog();
		assertEquals("确认卖卡", ((TextView) sell.findViewById(R.id.tvConfirm)).getText().toString());
		sell.findViewById(R.id.tvConfirm).performClick();
		// The sell request goes out after the confirm tap, off the main thread, so the test waits
		// for its hit before reading the fields.
		await(() -> server.last("/entrust_order/create_sell_ticket") != null);
		java.util.Map<String, String> hit = server.last("/entrust_order/create_sell_ticket").fields;
		assertEquals("7", hit.get("user_id"));
		assertEquals("A01", hit.get("prod_code"));
		assertEquals("4", hit.get("ticket_id"));
		assertEquals("31", hit.get("dlg_no"));
		// The success dialog's message starts with the entrust_no from the sell answer.
		await(() -> orderShown("*订单编号:E88"));
	}

	@Test
	public void aReusedEntrustRowShowsTheLabelsOfItsSide() throws Exception {
		String sellable = "{\"dlg_no\":31,\"prod_code\":\"A01\",\"prod_name\":\"Ace\",\"is_up_down\":0,\"is_close\":1,\"close_time\":\"20991231235959\"}";
		// The second entrust has is_up_down 1 and is_close 0, the other side from the first.
		String declared = "{\"dlg_no\":32,\"prod_code\":\"B02\",\"prod_name\":\"Bee\",\"is_up_down\":1,\"is_close\":0,\"close_time\":\"20991231235959\"}";
		TestServer.answer("dlg_home/home", home(0, "", sellable + "," + declared));
		TestServer.answer("dlg_home/refresh_entrusts", "{\"success\":false}");
		ListView entrusts = (ListView) open().findViewById(R.id.lvCurrRecord);
		await(() -> entrusts.getAdapter().getCount() == 2);
		// A fresh row for the first entrust shows the buy-side label.
		View row = entrusts.getAdapter().getView(0, null, entrusts);
		assertEquals("买卡市值", ((TextView) row.findViewById(R.id.tvCostMarketValueText)).getText().toString());

		// the same view rebound to a declared borrow entrust shows the borrow/return labels
		row = entrusts.getAdapter().getView(1, row, entrusts);
		assertEquals("借卡市值", ((TextView) row.findViewById(R.id.tvCostMarketValueText)).getText().toString());
		// Both labels must change with the side, so a reused row that kept the first entrust's
		// text fails here.
		assertEquals("还卡市值", ((TextView) row.findViewById(R.id.tvMarketValueText)).getText().toString());
	}

	@Test
	public void aDashboardThatArrivesAfterThePauseStartsNoRecordPolling() throws Exception {
		String entrust = "{\"dlg_no\":31,\"prod_code\":\"A01\",\"prod_name\":\"Ace\",\"is_up_down\":0,\"is_close\":1,\"close_time\":\"20991231235959\"}";
		TestServer.answer("dlg_home/home", home(0, "", entrust));
		TestServer.answer("dlg_home/refresh_entrusts", "{\"success\":false}");
		open();
		// A refresh_entrusts hit shows that polling has started.
		await(() -> server.last("/dlg_home/refresh_entrusts") != null);
		java.util.List<Runnable> later = new java.util.ArrayList<>();
		// From here AsyncTasks are queued rather than run, so the dashboard reload from the next
		// resume is held until after the second pause.
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		controller.pause().resume(); // the resume reloads the dashboard, which arrives
		controller.pause(); // after the screen paused again
		// The last poll recorded before the held tasks run.
		ApiServer.Hit polled = server.last("/dlg_home/refresh_entrusts");
		later.forEach(Runnable::run);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Real time is allowed for any polling that might start off the main thread, and the same
		// last hit afterwards shows that none did.
		Thread.sleep(500);
		assertSame(polled, server.last("/dlg_home/refresh_entrusts"));
	}

	/** A dialog showing a message that starts with text is on screen. */
	private static boolean orderShown(String text) {
		// getShownDialogs also lists dialogs that have since been dismissed, hence the isShowing
		// check. Dialogs without tvMessage give null and are skipped.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			TextView message = (TextView) d.findViewById(R.id.tvMessage);
			if (d.isShowing() && message != null && message.getText().toString().startsWith(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aTicketIsPickedForTheCaller() throws Exception {
		// Two tickets come back: ticket 4 with a purpose and an end time, and ticket 5 with
		// neither.
		TestServer.answer("dlg_act/find_valid_ticket", "{\"success\":true,\"data\":{\"ticketList\":["
				+ "{\"ticket_id\":4,\"ticket_name\":\"本金券\",\"ticket_balance\":50,\"is_done\":0,\"purpose\":\"买卡\",\"end_time\":\"20991231000000\"},"
				+ "{\"ticket_id\":5,\"ticket_name\":\"本金券\",\"ticket_balance\":20,\"is_done\":0}]}}");
		ActivityController<MyTicketsActivity> c = Robolectric.buildActivity(MyTicketsActivity.class,
				new Intent().putExtra("type", 1)).setup();
		controller = c;
		MyTicketsActivity tickets = c.get();
		ListView list = (ListView) tickets.findViewById(android.R.id.list);
		// The list holds two rows besides the two tickets. Position 2 is the second ticket, id 5,
		// as the picked result shows.
		await(() -> list.getAdapter().getCount() == 2 + 2);
		assertEquals("选择本金券", tickets.actionBar.getTitle().toString());

		list.performItemClick(null, 2, 0);
		assertEquals(1929, shadowOf(tickets).getResultCode());
		// The pick comes back as the Parcelable extra "ticket", with result code 1929.
		MyTicket picked = shadowOf(tickets).getResultIntent().getParcelableExtra("ticket");
		assertEquals(5, picked.ticketId);
	}
}
