/*
 * Robolectric tests for the presale screens: the presale list, the user's purchase records, and a
 * single presale page with its buy dialog, recharge dialog and share action. Each test gives
 * TestServer canned JSON for the paths it needs, builds an activity, and waits for rows or text to
 * appear. It then checks the rendered views, the request fields recorded in the server's hits, and
 * the intents the activity started. The static helpers build that JSON and read the views, and
 * PresaleTest's presale-page tests share answerDetail and openPresale.
 */
package com.zenribex.perval.module.olstar.presale;

import static com.zenribex.perval.module.home.fragment.CardsTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.AccountFramentTest;
import com.zenribex.perval.module.home.fragment.CardsTabTest;
import com.zenribex.perval.util.DateUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.ApiServer;

/**
 * setUp must run before any activity is built so that background tasks run inline, and tearDown
 * undoes that so later test classes are not affected.
 */
@RunWith(RobolectricTestRunner.class)
public class PresaleTest {

	/** A presale running for another day, 37 of 100 cards sold. */
	static String presale(long id, String code, String name, int isSuc, String createTime) {
		// The returned object is left unclosed so callers can append "}" or extra fields such as
		// max_amount. With 37 of 100 sold the pages show 63 left, and the end time one day
		// (86400000 ms) ahead keeps the presale running.
		return "{\"presale_id\":" + id + ",\"prod_code\":\"" + code + "\",\"prod_name\":\"" + name + "\",\"price\":9.9,"
				+ "\"tol_amount\":100,\"sale_amount\":37,\"is_suc\":" + isSuc + ",\"create_time\":\"" + createTime + "\","
				+ "\"end_time\":\"" + DateUtil2.formatCompactTime(new Date(System.currentTimeMillis() + 86400000L)) + "\"";
	}

	@Before
	public void setUp() throws Exception {
		// The result is unused; the call is made only for its effect on the shared server.
		TestServer.get();
		// Running the executor's tasks with Runnable::run makes every AsyncTask's background work
		// happen synchronously on the calling thread, so requests finish before the next step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AccountFramentTest.signIn();
	}

	@After
	public void tearDown() {
		// Reset restores Robolectric's normal AsyncTask executor so the inline override does not
		// carry into other tests.
		ShadowPausedAsyncTask.reset();
		CardsTabTest.closeAll();
	}

	@Test
	public void theListShowsThePresalesOpensOneAndTheUsersRecords() throws Exception {
		// Row P01 (is_suc 0) is still on sale, and row P02 (is_suc 1) is the one expected to show
		// the finished label.
		TestServer.answer("presale/list_all", "{\"success\":true,\"data\":{\"presaleProds\":["
				+ presale(11, "P01", "新星卡", 0, "20240102120000") + "}," + presale(12, "P02", "旧星卡", 1, "20240101120000") + "}]}}");
		PresaleListActivity activity = Robolectric.buildActivity(PresaleListActivity.class).setup().get();
		ListView list = ((PullToRefreshListViewAutoLoadMore) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// The rows arrive after the request completes, so the test waits until both data rows are
		// in the adapter.
		await(() -> rows(list) == 2);

		assertEquals("{user_id=7, presale_id=0, time=0, updown=0}", last("/presale/list_all").fields.toString());
		// Adapter positions include the header views, so data row 0 sits at getHeaderViewsCount().
		int first = list.getHeaderViewsCount();
		assertEquals("新星卡", CardsTabTest.text(list.getAdapter(), first, R.id.olstarName));
		// 100 total minus 37 sold gives the 63 shown.
		assertEquals("剩余:63张", CardsTabTest.text(list.getAdapter(), first, R.id.tvSurplus));
		assertEquals("预售结束", CardsTabTest.text(list.getAdapter(), first + 1, R.id.tvSeckillIsDone));

		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(OLStarPreSaleActivity.class.getName(), page.getComponent().getClassName());
		// The page receives only the id and product code as a JSON string; it loads everything
		// else itself.
		assertEquals("{\"presale_id\":11,\"prod_code\":\"P01\"}", page.getStringExtra("params"));
		assertEquals("我的预购记录", ((TextView) activity.findViewById(R.id.tvMenu)).getText().toString());
		activity.findViewById(R.id.tvMenu).performClick();
		assertEquals(MyPresaleListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myRecordsLoadTheNextPageAfterTheLastRecordShown() throws Exception {
		// a full page (pageSize 3): while its end shows, the list asks for the page after its last row
		TestServer.answer("presale/buy_list", "{\"success\":true,\"data\":{\"pageSize\":3,\"list\":["
				+ order(31, 1, "20240103100000") + "," + order(30, -1, "20240102100000") + "," + order(29, 0, "20240101100000") + "]}}");
		MyPresaleListActivity activity = Robolectric.buildActivity(MyPresaleListActivity.class).setup().get();
		ListView list = ((PullToRefreshListViewAutoLoadMore) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		await(() -> rows(list) >= 6);

		int first = list.getHeaderViewsCount();
		assertEquals("P01-新星卡", CardsTabTest.text(list.getAdapter(), first, R.id.tvProdCode));
		assertEquals("19.80", CardsTabTest.text(list.getAdapter(), first, R.id.tvPrice));
		assertEquals("认购成功", CardsTabTest.text(list.getAdapter(), first, R.id.tvState));
		assertEquals("认购失败", CardsTabTest.text(list.getAdapter(), first + 1, R.id.tvState));
		assertEquals("进行中", CardsTabTest.text(list.getAdapter(), first + 2, R.id.tvState));
		// Row 3 is record 31 again from the repeated answer, so it shows the same success state as
		// row 0.
		assertEquals("认购成功", CardsTabTest.text(list.getAdapter(), first + 3, R.id.tvState));
		List<String> asked = new ArrayList<>();
		for (ApiServer.Hit hit : TestServer.get().hits()) {
			if (hit.path.equals("/presale/buy_list")) {
				asked.add(hit.fields.toString());
			}
		}
		assertEquals("{user_id=7, id=0, time=0, updown=0}", asked.get(0));
		// The second request carries the id and create_time of the last row shown (29), with
		// updown=1 for the page after it.
		assertEquals("{user_id=7, id=29, time=20240101100000, updown=1}", asked.get(1));
	}

	@Test
	public void buyingAPresaleChecksTheNumberThenBuysAndShares() throws Exception {
		answerDetail();
		TestServer.answer("presale/buy", "{\"success\":true}");
		TestServer.answer("wxauth/get_share", "{\"success\":true,\"data\":{\"share_url\":\"http://example.com/p/11\",\"title\":\"新星卡\"}}");
		OLStarPreSaleActivity activity = openPresale();
		assertEquals("新星卡", text(activity, R.id.tv_name));
		// The listed price 9.9 is shown with two decimals.
		assertEquals("¥9.90", text(activity, R.id.tv_zjcj));
		assertEquals("剩余:63张", text(activity, R.id.tv_seckill_count));
		assertEquals("预售100张", text(activity, R.id.tv_ps));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_time).getVisibility());
		// The one entry in relUsers gives the recycler its single item.
		assertEquals(1, ((RecyclerView) activity.findViewById(R.id.presale_list)).getAdapter().getItemCount());

		activity.findViewById(R.id.presale_confirm).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The last buy hit is kept so assertSame can prove that neither rejected amount sent a
		// request.
		ApiServer.Hit before = last("/presale/buy");
		((EditText) dialog.findViewById(R.id.etPurchaseAmount)).setText("0");
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("请输入购买张数", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.etPurchaseAmount)).setText("6");
		dialog.findViewById(R.id.btnOk).performClick();
		// max_amount 5 from the detail answer sets this cap, so 6 is refused before any request.
		assertEquals("单次最多购买5张", ShadowToast.getTextOfLatestToast());
		assertSame(before, last("/presale/buy"));

		((EditText) dialog.findViewById(R.id.etPurchaseAmount)).setText("2");
		// The total updates as the amount is typed: 2 × 9.9 = 19.80.
		assertEquals("¥19.80", ((TextView) dialog.findViewById(R.id.tvPurchaseTotal)).getText().toString());
		// A successful buy is expected to reload the detail, so a later get_detail hit must differ
		// from this one.
		ApiServer.Hit detail = last("/presale/get_detail");
		dialog.findViewById(R.id.btnOk).performClick();
		// Idling the main looper delivers the posted response, which shows the toast and closes
		// the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{user_id=7, presale_id=11, prod_code=P01, amount=2}", last("/presale/buy").fields.toString());
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!dialog.isShowing() && detail != last("/presale/get_detail"));

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		shadowOf(Looper.getMainLooper()).idle();
		// Share asks for the share data with the same params JSON the list passed in, and then
		// opens ShareActivity for a result.
		assertEquals("{share_type=pre_sale, params={\"presale_id\":11,\"prod_code\":\"P01\"}}", last("/wxauth/get_share").fields.toString());
		assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void withTooLittleMoneyThePageOffersTheRechargePage() throws Exception {
		answerDetail();
		// The failure answer carries code 40010 and a cashOppUrl, which make the page show the
		// recharge dialog instead of a plain error.
		TestServer.answer("presale/buy", "{\"success\":false,\"code\":40010,\"msg\":\"余额不足\","
				+ "\"data\":{\"cashOppUrl\":\"{{server}}/cash.html\"}}");
		OLStarPreSaleActivity activity = openPresale();
		activity.findViewById(R.id.presale_confirm).performClick();
		Dialog purchase = ShadowDialog.getLatestDialog();
		((EditText) purchase.findViewById(R.id.etPurchaseAmount)).setText("1");
		purchase.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog recharge = ShadowDialog.getLatestDialog();
		assertTrue(recharge instanceof RechargeDialog && recharge.isShowing());
		assertEquals("余额不足", ((TextView) recharge.findViewById(R.id.tvMessage)).getText().toString());
		recharge.findViewById(R.id.btnOk).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
		// Only the suffix is checked, so the test holds whatever the server part of the URL
		// becomes.
		assertTrue(web.getStringExtra("urls").endsWith("/cash.html"));
	}

	static void answerDetail() throws Exception {
		TestServer.answer("presale/get_detail", "{\"success\":true,\"data\":{\"presaleProd\":"
				+ presale(11, "P01", "新星卡", 0, "20240102120000") + ",\"max_amount\":5,\"brief\":\"首发\"},"
				+ "\"relUsers\":[{\"user_name\":\"李四\",\"amount\":3}],\"topFiles\":[{\"file_type\":0,\"pview\":\"\"}]}}");
	}

	/** The presale page as the list opens it. */
	static OLStarPreSaleActivity openPresale() throws Exception {
		// The page is started through its own launch method, and the intent that launch produced
		// is used to build it, so the extras match a real start.
		Application app = RuntimeEnvironment.getApplication();
		OLStarPreSaleActivity.launch(app, 11, "P01");
		OLStarPreSaleActivity activity = Robolectric.buildActivity(OLStarPreSaleActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// The name appears only after get_detail has been answered, so waiting for it means the
		// detail is loaded.
		await(() -> "新星卡".equals(text(activity, R.id.tv_name)));
		return activity;
	}

	static String order(long id, int isSuc, String time) {
		return "{\"id\":" + id + ",\"presale_id\":11,\"prod_code\":\"P01\",\"prod_name\":\"新星卡\",\"amount\":2,"
				+ "\"balance\":19.8,\"is_suc\":" + isSuc + ",\"create_time\":\"" + time + "\"}";
	}

	/**
	 * The adapter count includes headers and footers, so one header, two rows and one footer give
	 * 4 - 1 - 1 = 2.
	 */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * This returns the most recent recorded hit for the path, and the tests compare these by
	 * identity to tell whether a new request was sent.
	 */
	static ApiServer.Hit last(String path) throws Exception {
		return TestServer.get().last(path);
	}
}
