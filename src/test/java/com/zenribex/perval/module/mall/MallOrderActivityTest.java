/*
 * Checks paging, cancelling and a failed load on the user's order list. The first load asks for
 * sale type 0 with updown 0, and a scroll to the end asks for more orders starting after the last
 * one shown. Each answer is built by orders, so ids and times follow from its arguments. AsyncTask
 * work runs on the calling thread, and the shared idle advances the clock one second after each
 * step.
 */
package com.zenribex.perval.module.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.TestServer;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallOrderActivityTest {

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
	}

	@Test
	public void pagesMyOrdersAndCancelsOne() throws Exception {
		MallData.signIn();
		MallData.answer("shop/find_my_order", orders(1, 20));
		MallOrderActivity activity = Robolectric.buildActivity(MallOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MallOrderActivity.class)).setup().get();
		MallItemDetailActivityTest.idle();
		TestServerHit first = new TestServerHit("/shop/find_my_order");
		assertEquals("0", first.get("updown"));
		assertEquals("0", first.get("sale_type"));
		ListView list = ((PullToRefreshListViewAutoLoadMore) activity.findViewById(R.id.mall_order_list)).getRefreshableView();
		// Two adapter rows are not orders, so 20 orders give a count of 22.
		assertEquals(20, list.getAdapter().getCount() - 2);

		// the end of the list comes into view: the next page starts after the last order
		MallData.answer("shop/find_my_order", orders(21, 3));
		PullToRefreshListViewAutoLoadMore refresh = (PullToRefreshListViewAutoLoadMore) activity.findViewById(R.id.mall_order_list);
		// The first visible row, 19, plus 3 visible rows reaches the total of 22, and reaching the
		// end is what makes the list ask for its next page.
		refresh.onScroll(list, 19, 3, list.getAdapter().getCount());
		MallItemDetailActivityTest.idle();
		TestServerHit more = new TestServerHit("/shop/find_my_order");
		assertEquals("1", more.get("updown"));
		// Order 20 is the last of the first page, and its create_time 20240101120020 is sent as
		// time so the next page starts after it.
		assertEquals("20", more.get("order_id"));
		assertEquals("20240101120020", more.get("time"));
		// The 20 earlier orders plus 3 new ones make 23.
		assertEquals(23, list.getAdapter().getCount() - 2);

		MallData.answer("shop/cancel", "{\"success\":true,\"code\":200}");
		// Position 1 holds order 1, whose goods_id is 100 + 1.
		list.getAdapter().getView(1, null, list).findViewById(R.id.order_cancel).performClick();
		MallItemDetailActivityTest.idle();
		TestServerHit cancel = new TestServerHit("/shop/cancel");
		assertEquals("1", cancel.get("order_id"));
		assertEquals("101", cancel.get("goods_id"));
		assertEquals("RC01", cancel.get("prod_code"));
		// The cancelled order is dropped from the list, so 23 becomes 22.
		assertEquals(22, list.getAdapter().getCount() - 2);

		// a refused load says why
		MallData.answer("shop/find_my_order", "{\"success\":false,\"msg\":\"订单加载失败\"}");
		// Switching to the auction orders tab reloads with sale_type 1. That load receives the
		// refusal, and its msg is shown as a toast.
		activity.findViewById(R.id.order_auctionList).performClick();
		MallItemDetailActivityTest.idle();
		assertEquals("1", new TestServerHit("/shop/find_my_order").get("sale_type"));
		assertEquals("订单加载失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds a successful answer with count orders, with ids running from from to from + count -
	 * 1. Each goods_id is 100 + id, and each create_time ends with the id padded to two digits, so
	 * orders(1, 20) ends with order 20 at 20240101120020. A count of 0 gives an empty orders
	 * array.
	 */
	private static String orders(int from, int count) {
		StringBuilder json = new StringBuilder("{\"success\":true,\"data\":{\"orders\":[");
		for (int id = from; id < from + count; id++) {
			json.append(id > from ? "," : "").append("{\"order_id\":").append(id).append(",\"goods_id\":").append(100 + id)
					.append(",\"prod_code\":\"RC01\",\"goods_name\":\"签名卡\",\"pay_card\":300,\"pay_amount\":1,")
					.append("\"pay_tol_card\":300,\"is_done\":0,\"create_time\":\"202401011200").append(String.format("%02d", id)).append("\"}");
		}
		return json.append("]}}").toString();
	}
}
