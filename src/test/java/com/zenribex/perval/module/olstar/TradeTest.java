/*
 * Walks a card page's trading flows under Robolectric: picking against another user's listed
 * order, buying and selling at a price, taking a whole listed entry, publishing a buy listing, and
 * buying with a ticket chosen on the ticket list. setUp registers the answers all flows read: the
 * ENTRY listing, an empty fee ticket and an out_order quote built around ENTRY. Each test then
 * adds the order endpoint it exercises. Screens are reached through clicks and the Intents those
 * clicks start, and fragments are found through fragment managers and pagers. Every check on a
 * request reads its fields back from the server's hit log through last or hit.
 */
package com.zenribex.perval.module.olstar;

import static com.zenribex.perval.module.olstar.OLStarHomeActivityTest.last;
import static com.zenribex.perval.module.olstar.OLStarHomeActivityTest.text;
import static com.zenribex.perval.module.olstar.OLStarHomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.activitymoney.entity.parser.MyTicketParser;
import com.zenribex.perval.module.home.AccountFramentTest;
import com.zenribex.perval.module.olstar.fragment.OLStarHomeBuyFragment;
import com.zenribex.perval.module.olstar.fragment.OLStarHomePickFragment;
import com.zenribex.perval.module.olstar.fragment.OLStarHomePickFragment2;
import com.zenribex.perval.module.olstar.trade.ui.OLStarHomeBuyOrSellDialogFragment;
import com.zenribex.perval.module.olstar.trade.ui.OLStarHomeDialogFragment;
import com.zenribex.perval.module.olstar.trade.ui.OLStarHomePickDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Trading a card from its page: a pick against the other side's order, a buy and a sell at a
 * price, taking a listed entry, publishing a listing.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

	/** An entry of card C001's sell list: 5 cards at 12.5, order 301 of user 88. */
	static final String ENTRY = "{\"prod_code\":\"C001\",\"pr\":12.5,\"sl\":5,\"entrust_no\":301,\"user_id\":88,"
			+ "\"user_id_value\":\"王五\",\"time\":\"20240105103000\",\"is_pluck\":1}";
	/**
	 * The success answer for each order endpoint; its msg is the title the result dialogs are
	 * expected to show.
	 */
	static final String PLACED = "{\"success\":true,\"msg\":\"下单成功\",\"data\":{\"entrust_no\":\"900\","
			+ "\"entrust_time\":\"20240105103000\"}}";

	@Before
	public void setUp() throws Exception {
		// Reuses the card-page test's setup, then signs in on top of it.
		new OLStarHomeActivityTest().setUp();
		AccountFramentTest.signIn();
		// No fee ticket is available, and the order requests below expect ticket_id=0.
		TestServer.answer("dlg_act/get_valid_fee_ticket_one", "{\"success\":true,\"data\":{\"ticket_id\":0,\"ticket_count\":0}}");
		// The paged side list holds ENTRY alone.
		TestServer.answer("entrust_query/getbs_list_page", "{\"success\":true,\"data\":{\"pageSize\":20,\"bsList\":[" + ENTRY + "]}}");
		// The out_order quote: 2 cards at 12.5 make 25, plus a 0.5 fee gives 25.5 in all. Its
		// price limits are 5 to 20, the balance is 100, and ENTRY is both the order on sale and
		// the only sell.
		TestServer.answer("entrust_order/out_order", "{\"success\":true,\"data\":{\"deposit_tip\":\"寄存\",\"high_limit\":20,"
				+ "\"low_limit\":5,\"out_order\":{\"prod_name\":\"星卡\",\"prod_code\":\"C001\",\"entrust_amount\":2,"
				+ "\"entrust_price\":12.5,\"enable_amount\":10,\"tol_balance\":25,\"tol_fee\":0.5,\"tol_real_balance\":25.5,"
				+ "\"current_balance\":100,\"on_sale\":" + ENTRY + ",\"buys\":[],\"sells\":[" + ENTRY + "]}}}");
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void aPickAgainstAnOrderOfTheOtherSide() throws Exception {
		TestServer.answer("entrust_order/order", PLACED);
		OLStarHomeActivity card = OLStarHomeActivityTest.open(OLStarHomeActivity.class);
		// llBuy starts the pick screen, which is built here from the Intent it started.
		card.findViewById(R.id.llBuy).performClick();
		Intent intent = shadowOf(card).getNextStartedActivity();
		OLStarHomePickActivity pick = Robolectric.buildActivity(OLStarHomePickActivity.class, intent).setup().get();
		// The pick screen lists the other side's orders in its OLStarHomePickFragment2.
		OLStarHomePickFragment2 sellers = fragment(pick, OLStarHomePickFragment2.class);
		ListView list = ((PullToRefreshListViewAutoLoadMore) sellers.getView().findViewById(R.id.ptrLv)).getRefreshableView();
		// The list holds ENTRY alone, and its row is labelled 买入.
		waitFor(() -> TradeRecordsTest.rows(list) == 1);
		assertEquals("买入", TradeRecordsTest.text(TradeRecordsTest.row(list, 0), R.id.tvEntrust));

		// A click at the header count selects the first data row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		OLStarHomeBuyOrSellDialogFragment trade = dialog(pick, OLStarHomeBuyOrSellDialogFragment.class);
		// The dialog asks out_order for a quote, and the amount field shows 2 only once that
		// answer is bound.
		waitFor(() -> "2".equals(field(trade, R.id.etAmount)));
		// The quote is asked with price 0.0, amount 0 and opp_type 0, and names ENTRY's user 88
		// and order 301 as the counterpart.
		assertEquals("{user_id=7, prod_code=C001, entrust_bs=1, opp_type=0, entrust_price=0.0, entrust_amount=0, "
				+ "ticket_id=0, force_user_id=88, force_entrust_no=301}", last("/entrust_order/out_order").fields.toString());
		// The price and total come from the quote: 12.5 is shown as ¥12.50 and tol_real_balance
		// 25.5 as ¥25.50.
		assertEquals("¥12.50", field(trade, R.id.tvPrice));
		assertEquals("5", field(trade, R.id.tvAmount));
		assertEquals("¥25.50", field(trade, R.id.tvTotalmount));

		// Buying opens a confirm dialog, and the order request is awaited only after its 确认买入
		// button is tapped.
		trade.getView().findViewById(R.id.tvBuy).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认买入", ((TextView) confirm.findViewById(R.id.tvConfirm)).getText().toString());
		confirm.findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> last("/entrust_order/order") != null);
		// The order sends the quoted amount 2 and price 12.5 with the same counterpart, is_hidden
		// empty and ticket_id 0.
		assertEquals("{user_id=7, prod_code=C001, entrust_bs=1, entrust_amount=2, entrust_price=12.5, is_hidden=, "
				+ "force_user_id=88, force_entrust_no=301, ticket_id=0}", last("/entrust_order/order").fields.toString());
		// The latest dialog is the result, titled with PLACED's msg.
		assertEquals("下单成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());

		// the entry's details: the full trade page against the same order
		trade.getView().findViewById(R.id.llInfo).performClick();
		// The full trade page is built from the Intent the pick screen started, since that screen
		// owns the dialog.
		OLStarHomeBuyOrSellActivity page = Robolectric.buildActivity(OLStarHomeBuyOrSellActivity.class,
				shadowOf(pick).getNextStartedActivity()).setup().get();
		// The page waits for the seller name from ENTRY's user_id_value, and its sell info holds
		// one view for the single sell.
		waitFor(() -> "王五".equals(text(page, R.id.tvSellerName)));
		assertEquals("¥25.50", text(page, R.id.tvTotalmount));
		assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.llSellInfo)).getChildCount());
	}

	@Test
	public void aBuyAndASellAtAPriceAndNoAmountIsRefused() throws Exception {
		// A balance of 100, which the fee counter is expected to receive as cash 100.0.
		TestServer.answer("account/get", "{\"success\":true,\"data\":{\"account\":{\"current_balance\":100}}}");
		// The fee counter gives a fee of 0.3 and caps a buy at 7 cards.
		TestServer.answer("fee/counter", "{\"success\":true,\"data\":{\"fee\":0.3,\"max_amount\":7}}");
		// hold_amount 4 (hold_down_amount 0) bounds the sell side.
		TestServer.answer("position/get_amount", "{\"success\":true,\"data\":{\"hold_amount\":4,\"hold_down_amount\":0}}");
		TestServer.answer("entrust_order/create", PLACED);
		// Stored in the account prefs before the card page opens.
		AccountUtils.setValue(RuntimeEnvironment.getApplication(), "is_open_sys_pickup", "1");
		OLStarHomeActivity card = OLStarHomeActivityTest.open(OLStarHomeActivity.class);
		// Waits for the card's details before opening the buy/sell sheet.
		waitFor(() -> card.olStarDetail != null);
		card.findViewById(R.id.llBuySellBtn).performClick();
		OLStarHomeDialogFragment sheet = dialog(card, OLStarHomeDialogFragment.class);
		// Page 0 of the sheet's pager is the buy panel.
		OLStarHomeBuyFragment buy = page(sheet, 0);
		// The panel's first fee counter request is for a buy, entrust_bs 1.
		waitFor(() -> hit("/fee/counter", "entrust_bs", "1") != null);
		assertEquals("100.0", hit("/fee/counter", "entrust_bs", "1").fields.get("cash"));
		View panel = buy.getView();
		assertEquals("最多可买 7 张", TradeRecordsTest.text(panel, R.id.tvMaxAmount));
		// The price field starts at 12.60.
		assertEquals("12.60", ((EditText) panel.findViewById(R.id.leftEditPrice)).getText().toString());

		// With no amount entered, the buy is refused with a toast.
		panel.findViewById(R.id.tvBuyOrSell).performClick();
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		((EditText) panel.findViewById(R.id.rightEditPrice)).setText("2");
		// Entering 2 in rightEditPrice triggers a new fee count for amount 2, which is awaited
		// before buying.
		waitFor(() -> hit("/fee/counter", "entrust_amount", "2") != null);
		panel.findViewById(R.id.tvBuyOrSell).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm shows 2 x 12.60 = 25.20 plus the 0.3 fee, 25.50.
		assertEquals("25.50", ((TextView) confirm.findViewById(R.id.tvPayAmount)).getText().toString());
		confirm.findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> last("/entrust_order/create") != null);
		// The price goes as the text 12.60 with two decimals, and the counterpart fields are empty
		// because no listed order is taken.
		assertEquals("{user_id=7, prod_code=C001, entrust_amount=2, entrust_price=12.60, entrust_bs=1, is_hidden=0, "
				+ "force_user_id=, force_entrust_no=}", last("/entrust_order/create").fields.toString());

		// the sell page: the held cards bound the amount
		sheet.getView().findViewById(R.id.llSelfOrder).performClick();
		// llSelfOrder switches the sheet to page 1, the sell panel, which is another instance of
		// the same fragment class.
		OLStarHomeBuyFragment sell = page(sheet, 1);
		// The sell bound is hold_amount 4, and the sell price starts at 12.40.
		waitFor(() -> "最多可卖 4 张".equals(TradeRecordsTest.text(sell.getView(), R.id.tvMaxAmount)));
		assertEquals("12.40", ((EditText) sell.getView().findViewById(R.id.leftEditPrice)).getText().toString());
		// tvBuyOrSellAll fills in the maximum of 4, and the fee count for it is awaited.
		sell.getView().findViewById(R.id.tvBuyOrSellAll).performClick();
		waitFor(() -> hit("/fee/counter", "entrust_amount", "4") != null);
		sell.getView().findViewById(R.id.tvBuyOrSell).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// A create request with entrust_bs -1 marks the sell, and it carries all 4 cards.
		waitFor(() -> "-1".equals(last("/entrust_order/create").fields.get("entrust_bs")));
		assertEquals("4", last("/entrust_order/create").fields.get("entrust_amount"));
	}

	@Test
	public void takingAListedEntry() throws Exception {
		// The unpaged seller list holds ENTRY alone.
		TestServer.answer("entrust_query/getbs_list", "{\"success\":true,\"data\":{\"bsList\":[" + ENTRY + "]}}");
		// A fee of 0.5 for taking the entry.
		TestServer.answer("fee/counter", "{\"success\":true,\"msg\":\"ok\",\"data\":{\"fee\":0.5}}");
		TestServer.answer("entrust_order/create", PLACED);
		OLStarHomeActivity card = OLStarHomeActivityTest.open(OLStarHomeActivity.class);
		waitFor(() -> card.olStarDetail != null);
		card.findViewById(R.id.llBuySellBtn).performClick();
		// In this test the sheet is an OLStarHomePickDialogFragment, not the buy/sell sheet of the
		// test above.
		OLStarHomePickDialogFragment sheet = dialog(card, OLStarHomePickDialogFragment.class);
		OLStarHomePickFragment sellers = page(sheet, 0);
		// This is a plain ListView with no headers, so its adapter count is the row count.
		ListView list = (ListView) sellers.getView().findViewById(R.id.llList);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The list request asks for the sell side of C001, entrust_bs -1.
		assertEquals("{prod_code=C001, entrust_bs=-1, user_id=7}", hit("/entrust_query/getbs_list", "entrust_bs", "-1").fields.toString());
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the seller's user_id, 88.
		assertEquals("88", TradeRecordsTest.text(row, R.id.tvUserId));

		// Taking the entry counts the fee before the confirm dialog is read.
		row.findViewById(R.id.tvEntrust).performClick();
		waitFor(() -> last("/fee/counter") != null);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("买卡", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
		// The pay amount: 5 cards x 12.5 = 62.5, plus the 0.5 fee, gives 63.00.
		assertEquals("63.00", ((TextView) confirm.findViewById(R.id.tvPayAmount)).getText().toString());
		confirm.findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> last("/entrust_order/create") != null);
		// The whole entry is bought: amount 5 at 12.5 against user 88's order 301.
		assertEquals("{user_id=7, prod_code=C001, entrust_amount=5, entrust_price=12.5, entrust_bs=1, is_hidden=0, "
				+ "force_user_id=88, force_entrust_no=301}", last("/entrust_order/create").fields.toString());
	}

	@Test
	public void publishingAListing() throws Exception {
		TestServer.answer("entrust_order/create_order", PLACED);
		OLStarHomeActivity card = OLStarHomeActivityTest.open(OLStarHomeActivity.class);
		// llPublishTradeInfo opens a popup, and its tvPublishBuy starts the publish screen.
		card.findViewById(R.id.llPublishTradeInfo).performClick();
		card.publishPop.getContentView().findViewById(R.id.tvPublishBuy).performClick();
		Intent intent = shadowOf(card).getNextStartedActivity();
		OLStarPublishBuyOrSellInfoActivity publish = Robolectric.buildActivity(OLStarPublishBuyOrSellInfoActivity.class, intent)
				.setup().get();
		// The publish screen quotes out_order with opp_type 1 and fills price 12.50, amount 2 and
		// balance 100.00 from the answer.
		waitFor(() -> "12.50".equals(text(publish, R.id.etPrice)));
		assertEquals("1", last("/entrust_order/out_order").fields.get("opp_type"));
		assertEquals("2", text(publish, R.id.etAmount));
		assertEquals("100.00", text(publish, R.id.tvBalance));
		assertEquals(1, ((android.view.ViewGroup) publish.findViewById(R.id.llSellInfo)).getChildCount());

		((EditText) publish.findViewById(R.id.etPrice)).setText("30");
		// 30 lies outside the quote's limits of 5 to 20, so the buy is refused with a toast naming
		// the range.
		publish.findViewById(R.id.tvBuy).performClick();
		assertEquals("有效价格在5.00-20.00之间", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.etPrice)).setText("12.80");
		// A new price makes the screen quote again, and the request carries it as 12.8.
		waitFor(() -> "12.8".equals(last("/entrust_order/out_order").fields.get("entrust_price")));
		publish.findViewById(R.id.tvBuy).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("发布求购", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
		confirm.findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> last("/entrust_order/create_order") != null);
		// The listing names no counterpart, only price 12.8, amount 2, an empty is_hidden and
		// ticket_id 0.
		assertEquals("{user_id=7, prod_code=C001, entrust_bs=1, entrust_amount=2, entrust_price=12.8, is_hidden=, "
				+ "ticket_id=0}", last("/entrust_order/create_order").fields.toString());
		assertEquals("下单成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void aBuyWithATicketPickedFromTheTicketList() throws Exception {
		// Ticket 11, worth 50.8, is the one offered first.
		TestServer.answer("dlg_act/find_valid_ticket", "{\"success\":true,\"data\":{\"ticketList\":["
				+ "{\"ticket_id\":11,\"dlg_user_id\":66,\"ticket_balance\":50.8}]}}");
		// The ticket quote allows 4 cards at 12.6, and the dialog shows the 4.
		TestServer.answer("fee/counter_ticket_balance", "{\"success\":true,\"data\":{\"maxAmountPrcie\":"
				+ "{\"entrust_amount\":4,\"entrust_price\":12.6}}}");
		TestServer.answer("entrust_order/create_buy_ticket", PLACED);
		OLStarHomeActivity card = OLStarHomeActivityTest.open(OLStarHomeActivity.class);
		card.findViewById(R.id.tvBuyWithTicket).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> "4".equals(((TextView) dialog.findViewById(R.id.take_money_content_text_top_right)).getText().toString()));
		// The ticket's balance shows as whole yuan, so 50.8 becomes 50元券.
		assertEquals("50元券", ((TextView) dialog.findViewById(R.id.tvTicketBalance)).getText().toString());

		// another ticket, picked on the ticket list (request 291, answered 1929 with the ticket)
		dialog.findViewById(R.id.llSelectTicket).performClick();
		// The ticket list is started for a result, with type 1.
		Intent request = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(com.zenribex.perval.module.activitymoney.MyTicketsActivity.class.getName(), request.getComponent().getClassName());
		assertEquals(1, request.getIntExtra("type", 0));
		// A ticket parsed as the list would return it: id 12, owner 67, balance 20.
		MyTicket picked = new MyTicketParser().parse(new org.json.JSONObject(
				"{\"ticket_id\":12,\"dlg_user_id\":67,\"ticket_balance\":20}"));
		shadowOf(card).receiveResult(request, 1929, new Intent().putExtra("ticket", picked));
		// The new ticket makes the dialog quote again with ticket_balance 20.0.
		waitFor(() -> "20.0".equals(last("/fee/counter_ticket_balance").fields.get("ticket_balance")));
		assertEquals("20元券", ((TextView) dialog.findViewById(R.id.tvTicketBalance)).getText().toString());

		dialog.findViewById(R.id.tvBuy).performClick();
		waitFor(() -> last("/entrust_order/create_buy_ticket") != null);
		// The order carries the picked ticket's id 12 and dlg_user_id 67, not those of the first
		// ticket.
		assertEquals("{user_id=7, prod_code=C001, ticket_id=12, dlg_user_id=67, is_up_down=0}",
				last("/entrust_order/create_buy_ticket").fields.toString());
		// The result shows in the card's orderDialog, titled with PLACED's msg.
		assertEquals("下单成功", ((TextView) card.orderDialog.findViewById(R.id.tvTitle)).getText().toString());
	}

	/** The page of class type among the activity's fragments. */
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
		// Waits until a fragment of type is attached, then searches again to return it; the first
		// match in the manager's list wins.
		waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), type) != null);
		return find(activity.getSupportFragmentManager().getFragments(), type);
	}

	/** The dialog fragment of class type shown over the activity. */
	static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) throws InterruptedException {
		// Dialog fragments sit in the activity's fragment manager too, so the same lookup serves
		// them.
		return fragment(activity, type);
	}

	/** The page at position of a sheet's pager. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T page(DialogFragment sheet, int position) throws InterruptedException {
		// The pager's adapter is set only after the sheet builds its pages, so the lookup waits
		// for it.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) sheet.getView().findViewById(R.id.viewPager);
		waitFor(() -> pager.getAdapter() != null);
		// FragmentStatePagerAdapter returns the fragment it already holds at position, or creates
		// one. The cast is unchecked, so a wrong T fails with ClassCastException at the caller.
		return (T) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
	}

	/** The last request for path whose field key had value, or null. */
	static stubs.ApiServer.Hit hit(String path, String key, String value) {
		// Every hit is scanned and each later match replaces an earlier one, so the latest wins. A
		// hit without key never matches, since value.equals(null) is false.
		stubs.ApiServer.Hit found = null;
		try {
			for (stubs.ApiServer.Hit hit : TestServer.get().hits()) {
				if (hit.path.equals(path) && value.equals(hit.fields.get(key))) {
					found = hit;
				}
			}
		} catch (java.io.IOException e) {
			// A failure reading the hit log fails the test.
			throw new AssertionError(e);
		}
		return found;
	}

	static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
		// Returns the first fragment of type in list order, or null; null entries never match,
		// because isInstance(null) is false.
		for (Fragment fragment : fragments) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	static String field(DialogFragment dialog, int id) {
		// Null while the dialog has no view yet, so waitFor can poll it before the view exists.
		return dialog.getView() == null ? null : TradeRecordsTest.text(dialog.getView(), id);
	}
}
