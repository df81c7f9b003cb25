/*
 * Drives the account tab's order and deal record screens under Robolectric against a test server.
 * Each test first registers the JSON answers it needs. It then opens a screen, either through the
 * account tab's link or straight from an Intent, and waits until the list adapter holds the
 * expected rows. Finally it checks the row text and the fields of the requests the screen sent,
 * read back from the server's hit log by path or by a field value. Background tasks run inline
 * between setUp and tearDown. The static helpers at the end are also used by TradeTest.
 */
package com.zenribex.perval.module.olstar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.AccountFramentTest;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.widgets.wheelview.WheelView;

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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * The user's orders (entrusts) and deals, as the account tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		// Runs every AsyncTask on the thread that executes it instead of a pool, so the screens'
		// requests need no background thread; this holds until tearDown resets it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AccountFramentTest.signIn();
		// User id 7 from this answer is the user_id the assertions expect in every request they
		// check.
		TestServer.answer("account/home", "{\"success\":true,\"data\":{\"account\":{\"user_id\":7}}}");
	}

	@After
	public void tearDown() {
		// Undoes the executor override so inline execution does not carry into other test classes.
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void todaysEntrustsFromTheAccountTabWithACancel() throws Exception {
		// Two orders: a buy (entrust_bs 1) still open in state 0, and a filled sell in state 2
		// whose digital flag is 1 and whose price has eight decimals.
		TestServer.answer("entrust_query/today", "{\"success\":true,\"data\":{\"pageSize\":20,\"entrustRecords\":["
				+ "{\"prod_code\":\"C001\",\"prod_name\":\"星卡\",\"entrust_no\":501,\"entrust_state\":0,"
				+ "\"entrust_state_value\":\"未成交\",\"entrust_bs\":1,\"entrust_bs_value\":\"求购\",\"entrust_amount\":3,"
				+ "\"business_amount\":0,\"entrust_price\":12.5,\"entrust_time\":1700000000000},"
				+ "{\"prod_code\":\"C002\",\"prod_name\":\"银卡\",\"entrust_no\":502,\"entrust_state\":2,"
				+ "\"entrust_state_value\":\"已成交\",\"entrust_bs\":-1,\"entrust_amount\":1,\"business_amount\":1,"
				+ "\"entrust_price\":0.12345678,\"digital\":1,\"entrust_time\":1700000001000}]}}");
		// The cancel answer's msg is the state text the first row is expected to show once the
		// cancel succeeds.
		TestServer.answer("entrust_order/cancel_order", "{\"success\":true,\"msg\":\"已撤单\"}");
		OLStarEntrustTodayActivity activity = fromAccountTab(R.id.llOrderQuery, OLStarEntrustTodayActivity.class);
		ListView list = list(activity);
		// rows() subtracts header and footer views from the adapter count, so this waits for
		// exactly the two orders.
		waitFor(() -> rows(list) == 2);
		assertEquals("7", OLStarHomeActivityTest.last("/entrust_query/today").fields.get("user_id"));
		View first = row(list, 0);
		assertEquals("星卡", text(first, R.id.olstarName));
		// A plain price shows two decimals, so 12.5 becomes 12.50, while the digital card's
		// 0.12345678 keeps all eight.
		assertEquals("12.50", text(first, R.id.tvEntrustPrice));
		// The open buy offers a cancel labelled 撤销求购, matching its entrust_bs_value; the filled
		// order hides the control as INVISIBLE, keeping its space.
		assertEquals("撤销求购", text(first, R.id.tvCancelEntrust));
		assertEquals("0.12345678", text(row(list, 1), R.id.tvEntrustPrice));
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tvCancelEntrust).getVisibility());

		first.findViewById(R.id.tvCancelEntrust).performClick();
		// The cancel is confirmed through the OK button in the screen's footer.
		activity.footer.findViewById(R.id.btnOk).performClick();
		// row() inflates a fresh view from the adapter on each call, so the first row is fetched
		// again to see its new state rather than reusing the view taken before the click.
		waitFor(() -> "已撤单".equals(text(row(list, 0), R.id.tvEntrustState)));
		// The cancel request carries the user id, product code and order number, and the assertion
		// also fixes their order in the field map.
		assertEquals("{user_id=7, prod_code=C001, entrust_no=501}",
				OLStarHomeActivityTest.last("/entrust_order/cancel_order").fields.toString());
		// After the cancel, the first row no longer offers another cancel.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tvCancelEntrust).getVisibility());

		// a digital card's row opens its own page
		list.performItemClick(row(list, 1), 1 + list.getHeaderViewsCount(), 0);
		// ListView item positions count header views, hence 1 plus the header count for the second
		// order.
		assertEquals(OLStarHomeRedzActivity.class.getName(), next(activity));
		// The title bar's menu opens the full order history.
		activity.findViewById(R.id.tvMenu).performClick();
		assertEquals(OLStarEntrustHisActivity.class.getName(), next(activity));
	}

	@Test
	public void todaysDealsFromTheAccountTab() throws Exception {
		// One buy deal (entrust_bs 1) with balance 25 and fee 0.5, made against another user named
		// by force_user_id_value.
		TestServer.answer("business_query/today", "{\"success\":true,\"data\":{\"pageSize\":20,\"businessRecords\":["
				+ "{\"prod_code\":\"C001\",\"prod_name\":\"星卡\",\"business_no\":9,\"business_state_value\":\"买入\","
				+ "\"entrust_bs\":1,\"business_price\":12.5,\"business_amount\":2,\"business_fee\":0.5,"
				+ "\"business_balance\":25,\"business_type\":0,\"force_user_id_value\":\"李四\","
				+ "\"business_time\":1700000000000,\"business_time_millis\":\"1700000000000\"}]}}");
		OLStarBusinessTodayActivity activity = fromAccountTab(R.id.llBusinessHistory, OLStarBusinessTodayActivity.class);
		ListView list = list(activity);
		waitFor(() -> rows(list) == 1);
		View deal = row(list, 0);
		assertEquals("李四", text(deal, R.id.tvForceUserId));
		// For a buy the row shows 实付款 and the balance plus the fee: 25 + 0.5 is shown as 25.50.
		assertEquals("实付款", text(deal, R.id.tvBusinessBalanceDirection));
		assertEquals("25.50", text(deal, R.id.tvBusinessBalance));
		// Here the menu leads to the deal history screen.
		activity.findViewById(R.id.tvMenu).performClick();
		assertEquals(OLStarBusinessHisActivity.class.getName(), next(activity));
	}

	@Test
	public void theEntrustHistoryOfADateRange() throws Exception {
		// pageSize 1 with one record makes this page full, so the screen asks for the next page;
		// the server gives the same answer again, so the list grows past one row.
		TestServer.answer("entrust_query/record", "{\"success\":true,\"data\":{\"pageSize\":1,\"entrustRecords\":["
				+ "{\"prod_code\":\"C001\",\"prod_name\":\"星卡\",\"entrust_no\":501,\"entrust_state\":2,"
				+ "\"entrust_state_value\":\"已成交\",\"entrust_bs\":1,\"entrust_amount\":3,\"entrust_price\":12.5,"
				+ "\"entrust_time\":1700000000000}]}}");
		// The history screen is built straight from an Intent, and 600 ms of looper time lets its
		// first load run.
		OLStarEntrustHisActivity activity = Robolectric.buildActivity(OLStarEntrustHisActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OLStarEntrustHisActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ListView list = list(activity);
		// a full page (pageSize 1): the end of the list asks for the page after its last order, and adds it
		waitFor(() -> rows(list) >= 2);
		// TradeTest.hit picks the follow-up request by entrust_no 501, the last order of the first
		// page; its time is that order's entrust_time in milliseconds.
		assertEquals("1700000000000", TradeTest.hit("/entrust_query/record", "entrust_no", "501").fields.get("time"));
		// The default range runs from one month before today to today, both as yyyyMMdd, and is
		// computed here the same way so the test holds on any day.
		Calendar day = Calendar.getInstance();
		String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime());
		day.add(Calendar.MONTH, -1);
		String monthAgo = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime());
		// The first page is asked for with entrust_no and time both 0, and with trade_type and
		// updown 0.
		assertEquals("{user_id=7, entrust_no=0, time=0, start_date=" + monthAgo + ", end_date=" + today
				+ ", trade_type=0, updown=0}", TradeTest.hit("/entrust_query/record", "entrust_no", "0").fields.toString());
		assertEquals("已成交", text(row(list, 0), R.id.tvEntrustState));

		// a start date picked on the wheels reloads the range
		activity.findViewById(R.id.tvStartTime).performClick();
		// The date picker is the latest popup window. Its year wheel's index is the year minus
		// 1990, month index 2 is the third month and day index 0 is the first day.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2023 - 1990);
		((WheelView) picker.findViewById(R.id.month)).setCurrentItem(2);
		((WheelView) picker.findViewById(R.id.day)).setCurrentItem(0);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		// Confirming reloads the range: the next record request carries the picked day as
		// start_date in yyyyMMdd, and the label shows it as yyyy-MM-dd.
		waitFor(() -> "20230301".equals(OLStarHomeActivityTest.last("/entrust_query/record").fields.get("start_date")));
		assertEquals("2023-03-01", text(activity.findViewById(android.R.id.content), R.id.tvStartTime));
	}

	@Test
	public void theDealHistoryPagesOnFromTheLastDeal() throws Exception {
		// One sell deal (entrust_bs -1) in a page of size 1, so the list asks for more and appends
		// the same deal again.
		TestServer.answer("business_query/record", "{\"success\":true,\"data\":{\"pageSize\":1,\"businessRecords\":["
				+ "{\"prod_code\":\"C001\",\"prod_name\":\"星卡\",\"business_no\":9,\"entrust_bs\":-1,"
				+ "\"business_price\":12.5,\"business_amount\":2,\"business_fee\":0.5,\"business_balance\":25,"
				+ "\"business_type\":0,\"business_time_millis\":\"1700000000000\"}]}}");
		OLStarBusinessHisActivity activity = Robolectric.buildActivity(OLStarBusinessHisActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OLStarBusinessHisActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ListView list = list(activity);
		// a full page (pageSize 1): the end of the list asks for the page after its last deal, and appends it
		waitFor(() -> rows(list) >= 2);
		// The first page is told apart by business_no 0 and is asked for with updown 0.
		assertEquals("0", TradeTest.hit("/business_query/record", "business_no", "0").fields.get("updown"));
		// The follow-up names the last deal's business_no 9 and its business_time_millis, sets
		// updown 1 and keeps the first request's start_date.
		stubs.ApiServer.Hit more = TradeTest.hit("/business_query/record", "business_no", "9");
		assertEquals("1700000000000", more.fields.get("business_time_millis"));
		assertEquals("1", more.fields.get("updown"));
		assertEquals(more.fields.get("start_date"), TradeTest.hit("/business_query/record", "business_no", "0").fields.get("start_date"));
		// The appended row is a sell, so it shows 实收款 and the balance minus the fee: 25 - 0.5 =
		// 24.50.
		assertEquals("实收款", text(row(list, 1), R.id.tvBusinessBalanceDirection));
		assertEquals("24.50", text(row(list, 1), R.id.tvBusinessBalance));
	}

	/** Taps the account tab's link and opens the screen it starts. */
	static <T extends Activity> T fromAccountTab(int link, Class<T> screen) throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		// Switches to the account tab and runs a second of looper time so the tab is ready before
		// its link is clicked.
		home.findViewById(R.id.rbAccount).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		home.findViewById(link).performClick();
		// Clicking the link only records the Intent it started; the assertion checks that it names
		// the expected screen.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Home is paused and stopped before the target screen is built from the same Intent.
		controller.pause().stop();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// 600 ms of looper time lets the new screen's first requests and their results be handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return activity;
	}

	/**
	 * The rows live in the ListView inside the pull-to-refresh wrapper.
	 */
	static ListView list(Activity activity) {
		return ((PullToRefreshListViewAutoLoadMore) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/**
	 * Counts data rows only, with header and footer views subtracted. A list with no adapter yet
	 * counts 0, so waitFor can poll before the first load.
	 */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Index 0 is the first data row. getView with no view to reuse inflates a new row on each
	 * call, so a view taken earlier keeps the state it had then.
	 */
	static View row(ListView list, int index) {
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/**
	 * id must name a TextView inside view; a missing view or another type throws.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Each call takes the next started Intent off the activity's queue and returns its target
	 * class name.
	 */
	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Delegates to the card-page test's polling wait.
	 */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		OLStarHomeActivityTest.waitFor(condition);
	}
}
