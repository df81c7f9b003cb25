/*
 * Drives the home screen's contract tab under Robolectric. The tests cover placing long and short
 * contracts, cancelling an entrust, transferring a position and setting its limits, and taking and
 * cancelling deliveries. They also cover the price dialog's steps, the history and detail screens,
 * and how the income totals behave across a pause. openTheTab signs in, registers the product,
 * quote and totals answers, opens HomeActivity on the contract tab and keeps its controller. Each
 * test adds the answers for its own page, selects that page by tab index, reads rows from the page
 * fragment's pull-to-refresh list and checks the fields the server received.
 */
package com.zenribex.perval.module.olstar.contract;

import static com.zenribex.perval.module.home.AccountFramentTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.olstar.contract.fragment.ContractEntrustFragment;
import com.zenribex.perval.module.olstar.contract.fragment.ContractPositionFragment;
import com.zenribex.perval.module.olstar.contract.fragment.ContractSettleFragment;
import com.zenribex.perval.module.myhome.ManagerAddressActivity;
import com.zenribex.perval.module.myhome.entity.MyAddress;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContractTabTest {

	/**
	 * Product C001: trade_unit 2 is the amount each order here is expected to send, and pay_bond
	 * 20 is the bond each order pays.
	 */
	static final String PRODUCT = "{\"success\":true,\"data\":{\"buy_tip\":\"看涨\",\"sell_tip\":\"看跌\",\"pay_bond\":20,"
			+ "\"product\":{\"prod_code\":\"C001\",\"prod_name\":\"金卡\",\"price\":12.5,\"trade_unit\":2}}}";
	/**
	 * A quote with last 12.6, which the price field shows as 12.60; bid_str and ask_str are JSON
	 * arrays carried as strings. The same text answers both the minute line and the real-time
	 * request.
	 */
	static final String QUOTE = "{\"isRun\":true,\"C001\":{\"prod_code\":\"C001\",\"last\":12.6,\"pre_close\":12,\"time\":\"1001\","
			+ "\"bid_str\":\"[{\\\"pr\\\":12.5,\\\"sl\\\":3}]\",\"ask_str\":\"[{\\\"pr\\\":12.7,\\\"sl\\\":4}]\"},"
			+ "\"data\":[{\"time\":\"1000\",\"price\":12.4},{\"time\":\"1001\",\"price\":12.6}]}";
	/** A long position: bought at 12, bond 20, void at 10, its high limit 13.5. */
	static final String POSITION = "{\"entrust_no\":\"E0901\",\"prod_code\":\"C001\",\"prod_name\":\"金卡\",\"last\":12.6,"
			+ "\"avg_price\":12.0,\"pay_bond\":20,\"business_amount\":2,\"entrust_bs\":1,\"tol_income\":21.2,\"inval_price\":10,"
			+ "\"close_hight_price\":13.5,\"time\":\"20300101000000\"";

	/**
	 * Kept so a test can pause and resume the home screen.
	 */
	ActivityController<HomeActivity> controller;
	HomeActivity home;

	@Before
	public void openTheTab() throws Exception {
		TestServer.get();
		// AsyncTasks run inline; one test swaps this executor for a queue.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		signIn();
		// Totals of 35.5 with is_show 1, which the head value shows as 35.50.
		TestServer.answer("contract/get_tol_income", "{\"success\":true,\"data\":{\"tol_income\":35.5,\"is_show\":1}}");
		TestServer.answer("contract/find_product", PRODUCT);
		TestServer.answer("minute_line/get_hour", QUOTE);
		TestServer.answer("real", QUOTE);
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		// Opens the contract tab, then runs a second of looper time so its first loads are
		// handled.
		home.findViewById(R.id.rbContract).performClick();
		idle();
	}

	@After
	public void reset() {
		// Restores the default executor, including the queue one test installs.
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void contractsArePlacedLongAndShortAtThePagesPrice() throws Exception {
		TestServer.answer("fee/contract_fee", "{\"success\":true,\"data\":{\"fee\":1.5,\"pay_bond\":20}}");
		TestServer.answer("contract/create", "{\"success\":true,\"msg\":\"下单成功\",\"data\":{\"entrust_no\":\"E9\",\"entrust_time\":\"20240102150000\"}}");
		assertEquals("金卡", text(home, R.id.tv_item_name));
		assertEquals("35.50", text(home, R.id.tv_position_head_value));
		assertEquals("12.60", text(home, R.id.ed_leftEditPrice));

		// One step of plus raises 12.60 to 12.61, the price the order then sends.
		home.findViewById(R.id.iv_pricePlus).performClick();
		home.findViewById(R.id.llContractBuy).performClick();
		idle();
		Dialog order = ShadowDialog.getLatestDialog();
		// The pay amount is bond plus fee: 20 + 1.5 = 21.50.
		assertEquals("支付21.50元", text(order, R.id.tvConfirm));
		order.findViewById(R.id.tvConfirm).performClick();
		idle();
		Map<String, String> created = TestServer.get().last("/contract/create").fields;
		// The order sends the product, the trade unit 2 as its amount, the raised price and
		// entrust_bs 1 for a long position.
		assertEquals("C001 2 12.61 1", created.get("prod_code") + " " + created.get("entrust_amount") + " "
				+ created.get("entrust_price") + " " + created.get("entrust_bs"));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("下单成功", text(result, R.id.tvTitle));
		// The result message shows the entrust number and the entrust time cut to month-day
		// hour:minute.
		assertEquals("*订单编号:E9\n*下单时间:01-02 15:00", text(result, R.id.tvMessage));
		result.findViewById(R.id.btnOk).performClick();

		home.findViewById(R.id.llContractSell).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		idle();
		// The short order sends entrust_bs -1.
		assertEquals("-1", TestServer.get().last("/contract/create").fields.get("entrust_bs"));
	}

	@Test
	public void anEntrustIsCancelled() throws Exception {
		TestServer.answer("contract/find_entrust_list", "{\"success\":true,\"data\":{\"contracts\":[{\"entrust_no\":\"E1\","
				+ "\"prod_code\":\"C001\",\"prod_name\":\"金卡\",\"entrust_amount\":2,\"entrust_price\":12.6,\"pay_bond\":20,\"entrust_bs\":1}]}}");
		TestServer.answer("contract/cancel", "{\"success\":true}");
		// Page 1 is the entrust list, and row 1 is its first order, whose price 12.6 shows as
		// 12.60.
		View row = row(1, R.id.lvContractEntrust);
		assertEquals("12.60", text(row, R.id.tv_entrust_value));

		row.findViewById(R.id.tv_cancel).performClick();
		// The cancel is confirmed with btnOk before the request is checked.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		idle();
		Map<String, String> cancel = TestServer.get().last("/contract/cancel").fields;
		// The cancel names the user, the product and the entrust number.
		assertEquals("7 C001 E1", cancel.get("user_id") + " " + cancel.get("prod_code") + " " + cancel.get("entrust_no"));
	}

	@Test
	public void aPositionIsTransferredAndItsLimitsChanged() throws Exception {
		// POSITION is left open, and the closing brace is added here.
		TestServer.answer("contract/find_business_list", "{\"success\":true,\"data\":{\"contracts\":[" + POSITION + "}]}}");
		TestServer.answer("contract/create", "{\"success\":true,\"data\":{\"entrust_no\":\"E9\"}}");
		TestServer.answer("contract/update_invalid_price", "{\"success\":true}");
		View row = row(2, R.id.lvContractPosition);
		// The transfer button shows the refund from tol_income, 21.2 as 21.20.
		assertEquals("转让订单,退还21.20元", text(row, R.id.tv_sale));

		row.findViewById(R.id.tv_sale).performClick();
		Dialog attorn = ShadowDialog.getLatestDialog();
		// The transfer dialog offers the last price, 12.6 shown as 12.60.
		assertEquals("12.60", text(attorn, R.id.tvPrice));
		attorn.findViewById(R.id.tvConfirm).performClick();
		idle();
		Map<String, String> transfer = TestServer.get().last("/contract/create").fields;
		// A transfer is a create with entrust_bs -1 for the position's amount 2 at 12.6, and it
		// names the position's own entrust_no.
		assertEquals("7 C001 2 12.6 E0901 -1", transfer.get("user_id") + " " + transfer.get("prod_code") + " "
				+ transfer.get("entrust_amount") + " " + transfer.get("entrust_price") + " " + transfer.get("entrust_no") + " "
				+ transfer.get("entrust_bs"));
		assertEquals("转让成功", ShadowToast.getTextOfLatestToast());

		// The row is fetched again because each call builds a new one.
		row(2, R.id.lvContractPosition).findViewById(R.id.tv_sale_set).performClick();
		Dialog limits = ShadowDialog.getLatestDialog();
		// The high limit field starts at the position's close_hight_price, 13.5.
		assertEquals("13.5", text(limits, R.id.et_high));
		((TextView) limits.findViewById(R.id.et_low)).setText("11");
		limits.findViewById(R.id.modify_tvConfirm).performClick();
		idle();
		Map<String, String> update = TestServer.get().last("/contract/update_invalid_price").fields;
		// The low limit 11 is sent as 11.0, alongside the unchanged high limit of 13.5.
		assertEquals("7 C001 E0901 13.5 11.0", update.get("user_id") + " " + update.get("prod_code") + " "
				+ update.get("entrust_no") + " " + update.get("close_hight_price") + " " + update.get("close_low_price"));
	}

	@Test
	public void aHighLimitBelowTheBuyPriceIsRefused() throws Exception {
		TestServer.answer("contract/find_business_list", "{\"success\":true,\"data\":{\"contracts\":[" + POSITION + "}]}}");
		TestServer.answer("contract/update_invalid_price", "{\"success\":true}");
		// The hit count before the dialog, so that only later requests are checked.
		int before = TestServer.get().hits().size();
		row(2, R.id.lvContractPosition).findViewById(R.id.tv_sale_set).performClick();
		Dialog limits = ShadowDialog.getLatestDialog();
		((TextView) limits.findViewById(R.id.et_high)).setText("11.5");
		limits.findViewById(R.id.modify_tvConfirm).performClick();
		idle();

		// 11.5 is below the position's avg_price of 12.0, so the toast names 12.00 as the floor.
		assertEquals("设置最高价不得低于预购价：12.00", ShadowToast.getTextOfLatestToast());
		// The high value label stays --.
		assertEquals("--", text(limits, R.id.tv_high_value));
		// No request after the click reaches update_invalid_price.
		for (stubs.ApiServer.Hit hit : TestServer.get().hits().subList(before, TestServer.get().hits().size())) {
			assertEquals(false, hit.path.equals("/contract/update_invalid_price"));
		}
	}

	@Test
	public void aDeliveryIsTakenToAnAddressAndAnotherCancelled() throws Exception {
		// Three settled contracts. E0801 in done_state -2 offers a delivery, while E0802 and E0803
		// in done_state -3 carry take ids and offer a cancel.
		TestServer.answer("contract/find_settle_list", "{\"success\":true,\"data\":{\"contracts\":[{\"entrust_no\":\"E0801\","
				+ "\"prod_code\":\"C001\",\"prod_name\":\"金卡\",\"avg_price\":11.5,\"business_amount\":2,\"done_state\":-2,"
				+ "\"time\":\"20300101000000\"},{\"entrust_no\":\"E0802\",\"prod_code\":\"C001\",\"prod_name\":\"金卡\","
				+ "\"done_state\":-3,\"take_id\":\"T77\",\"time\":\"20300101000000\"},{\"entrust_no\":\"E0803\",\"prod_code\":\"C001\","
				+ "\"prod_name\":\"金卡\",\"done_state\":-3,\"take_id\":\"T78\",\"time\":\"20300101000000\"}]}}");
		TestServer.answer("take_prod/get_default_addr", "{\"success\":true,\"data\":{\"addr_id\":\"31\",\"name\":\"张三\","
				+ "\"phone\":\"138\",\"province\":\"广东\",\"city\":\"深圳\",\"street\":\"科技园\"}}");
		TestServer.answer("contract/take_prod", "{\"success\":true,\"msg\":\"提货申请已提交\"}");
		TestServer.answer("contract/cancel_take_prod", "{\"success\":true}");
		// Page 3 is the settlement list, and the first row's tv_get opens the delivery dialog.
		View row = row(3, R.id.lvContractEntrust);
		row.findViewById(R.id.tv_get).performClick();
		idle();
		Dialog take = ShadowDialog.getLatestDialog();
		// The default address shows province, city and street run together.
		assertEquals("广东深圳科技园", text(take, R.id.tv_address));
		take.findViewById(R.id.tv_modiAddress).performClick();
		// The address manager is started with type 1, and its result comes back with request code
		// 291 and the picked address.
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(ManagerAddressActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("type", 0));
		MyAddress other = new MyAddress();
		other.id = 32;
		other.name = "李四";
		other.phone = "139";
		other.province = "北京";
		other.city = "北京";
		other.detail = "朝阳";
		shadowOf(home).receiveResult(pick, 291, new Intent().putExtra("address", other));
		// The dialog switches to the picked address as soon as the result arrives.
		assertEquals("李四 139", text(take, R.id.tv_namePhone));
		take.findViewById(R.id.modify_tvConfirm).performClick();
		idle();
		Map<String, String> taken = TestServer.get().last("/contract/take_prod").fields;
		// The delivery sends E0801's avg_price 11.5 as pay_cash, the picked address id 32, and its
		// business_amount 2 as take_amount.
		assertEquals("7 C001 E0801 11.5 32 2", taken.get("user_id") + " " + taken.get("prod_code") + " " + taken.get("entrust_no")
				+ " " + taken.get("pay_cash") + " " + taken.get("addr_id") + " " + taken.get("take_amount"));
		assertEquals("提货申请已提交", ShadowToast.getTextOfLatestToast());

		// The second row is E0802, which offers 撤销提货.
		View second = row(3, R.id.lvContractEntrust, 2);
		assertEquals("撤销提货", text(second, R.id.tv_get));
		row(3, R.id.lvContractEntrust, 3);
		second.findViewById(R.id.tv_get).performClick();
		// Confirming the cancel sends E0802 with its take_id, T77.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		idle();
		Map<String, String> cancel = TestServer.get().last("/contract/cancel_take_prod").fields;
		assertEquals("E0802 T77", cancel.get("entrust_no") + " " + cancel.get("take_id"));
	}

	@Test
	public void thePriceDialogStepsByOneCent() throws Exception {
		// Tapping the price field opens an input dialog with its own minus and plus.
		home.findViewById(R.id.ed_leftEditPrice).performClick();
		idle();
		Dialog input = ShadowDialog.getLatestDialog();
		TextView price = (TextView) input.findViewById(R.id.etComment);
		price.setText("0.57");
		input.findViewById(R.id.iv_priceMinus).performClick();
		// One minus takes 0.57 to 0.56 and one plus takes 12.62 to 12.63, a single cent each time.
		assertEquals("0.56", price.getText().toString());
		price.setText("12.62");
		input.findViewById(R.id.iv_pricePlus).performClick();
		assertEquals("12.63", price.getText().toString());
	}

	@Test
	public void theHistoryOpensADealsDetail() throws Exception {
		// The settlement page gets an empty answer, since the history is opened from it.
		TestServer.answer("contract/find_settle_list", "{\"success\":true,\"data\":{}}");
		TestServer.answer("contract/find_history", "{\"success\":true,\"data\":{\"pageSize\":20,\"contracts\":[{\"entrust_no\":\"E0701\","
				+ "\"prod_name\":\"金卡\",\"avg_price\":11.8,\"business_amount\":2,\"entrust_bs\":-1,\"business_fee\":1.5,"
				+ "\"tip_value\":\"到期结算\",\"time\":\"20240101150000\"}]}}");
		TestServer.answer("contract/find_trade_detail", "{\"success\":true,\"data\":{\"details\":[{\"to_user_id_value\":\"李四\","
				+ "\"business_fee\":1.5,\"business_price\":11.8,\"business_amount\":2}]}}");
		((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(3).select();
		idle();
		// tv_history sits on page 3 and starts the history screen.
		home.findViewById(R.id.tv_history).performClick();
		Intent history = shadowOf(home).getNextStartedActivity();
		ContractHistoryActivity list = Robolectric.buildActivity(ContractHistoryActivity.class, history).setup().get();
		idle();
		// Row 1 shows tip_value, then the time reformatted from yyyyMMddHHmmss to yyyy-MM-dd
		// HH:mm:ss.
		View row = row(list.findViewById(R.id.lvContractEntrust), 1);
		assertEquals("到期结算 2024-01-01 15:00:00", text(row, R.id.tv_remark) + " " + text(row, R.id.tv_create_time));

		row.findViewById(R.id.tv_detail).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		// The detail screen receives the deal's entrust_no.
		assertEquals("E0701", detail.getStringExtra("entrust_no"));
		Activity deal = Robolectric.buildActivity(ContractDetailActivity.class, detail).setup().get();
		idle();
		// The detail shows the counterpart's name, amount 2, price 11.80 and fee 1.50.
		assertEquals("李四 2 11.80 1.50", text(deal, R.id.tv_id) + " " + text(deal, R.id.tv_amount) + " "
				+ text(deal, R.id.tv_price) + " " + text(deal, R.id.tv_fee));
		// One record under pageSize 20 does not fill the page, so the last history request is
		// still the first page, with entrust_no, time and updown all 0.
		assertEquals("0 0 0", TestServer.get().last("/contract/find_history").fields.get("entrust_no") + " "
				+ TestServer.get().last("/contract/find_history").fields.get("time") + " "
				+ TestServer.get().last("/contract/find_history").fields.get("updown"));
	}

	@Test
	public void totalsThatArriveAfterThePauseStartNoPolling() throws Exception {
		Thread.sleep(500); // the poll that the opening started is over
		// Queues AsyncTasks instead of running them, so the totals load can be finished at a
		// chosen point.
		List<Runnable> later = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		controller.pause().resume(); // the resume reloads the totals, which arrive
		controller.pause(); // after the screen paused again
		// The queued loads run now, while the screen is paused.
		later.forEach(Runnable::run);
		// This is the totals request sent by the queued load.
		stubs.ApiServer.Hit loaded = TestServer.get().last("/contract/get_tol_income");
		idle();
		Thread.sleep(500);
		// After a second of looper time and another half second of real time, the same hit is
		// still the last totals request, so no polling began.
		assertSame(loaded, TestServer.get().last("/contract/get_tol_income"));
	}

	/** The first row of the contract tab's page (1 entrusts, 2 positions, 3 settlement). */
	private View row(int page, int list) {
		return row(page, list, 1);
	}

	private View row(int page, int list, int position) {
		((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(page).select();
		// Idles so the selected page's fragment exists and has loaded.
		idle();
		// Page 1 maps to entrusts and page 2 to positions; any other index is treated as the
		// settlement page.
		Class<?> pageClass = page == 1 ? ContractEntrustFragment.class : page == 2 ? ContractPositionFragment.class
				: ContractSettleFragment.class;
		// Page fragments are children of the tab fragments, so each tab's child manager is
		// searched; the method returns null if none matches.
		for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
			for (Fragment child : tab.getChildFragmentManager().getFragments()) {
				if (pageClass.isInstance(child)) {
					return row(child.getView().findViewById(list), position);
				}
			}
		}
		return null;
	}

	/** The row at position (from 1) of a pull-to-refresh list, past its headers. */
	private static View row(View list, int position) {
		ListView view = ((PullToRefreshListViewAutoLoadMore) list).getRefreshableView();
		// position counts from 1, so one is subtracted after skipping headers; getView builds a
		// new row on each call.
		return view.getAdapter().getView(position + view.getHeaderViewsCount() - 1, null, view);
	}

	/**
	 * holder may be an Activity, a Dialog or a View; anything else fails the View cast.
	 */
	private static String text(Object holder, int id) {
		View view = holder instanceof Activity ? ((Activity) holder).findViewById(id)
				: holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static void idle() {
		// Runs the main looper tasks that fall due within one second of its clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
