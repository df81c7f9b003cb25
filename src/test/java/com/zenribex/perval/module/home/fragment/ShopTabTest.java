/*
 * Opens the home screen, switches to the shop tab and checks that the shop reply becomes product
 * rows and an auction banner, and that tapping them starts the right screens with the right
 * extras. Started activities are read from the home's shadow rather than built, so only their
 * intents are checked. AsyncTasks run inline, and the looper is advanced a second so posted work
 * finishes before the checks.
 */
package com.zenribex.perval.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.mall.MallAllAuctionActivity;
import com.zenribex.perval.module.mall.MallItemDetailActivity;
import com.zenribex.perval.module.mall.MallSellerHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

	/**
	 * Two product groups and one auction: RC01 has one item and GC02 has two, which the list shows
	 * as a single-item row and a row with an inner list.
	 */
	static final String SHOP_HOME = "{\"success\":true,\"data\":{\"pageSize\":10,\"home_goods\":["
			+ "{\"prod_name\":\"红牛卡\",\"prod_code\":\"RC01\",\"goods\":[{\"prod_code\":\"RC01\",\"goods_name\":\"签名卡\","
			+ "\"pay_card\":300,\"act_info\":\"限量\",\"order_num\":12,\"goods_id\":11,\"sale_type\":0}]},"
			+ "{\"prod_name\":\"金卡\",\"prod_code\":\"GC02\",\"goods\":[{\"prod_code\":\"GC02\",\"goods_name\":\"金卡一\","
			+ "\"pay_card\":50,\"order_num\":1,\"goods_id\":12},{\"prod_code\":\"GC02\",\"goods_name\":\"金卡二\","
			+ "\"pay_card\":60,\"order_num\":2,\"goods_id\":13}]}],"
			+ "\"auctions\":[{\"goods_name\":\"典藏卡\",\"goods_id\":21,\"prod_code\":\"RC01\",\"prod_name\":\"红牛卡\","
			+ "\"pay_card\":100,\"auc_end_time\":\"20300101120000\",\"now_refresh_time\":\"20300101115500\","
			+ "\"auc_curr_card\":120,\"auc_curr_name\":\"李四\",\"auc_status\":0,\"order_num\":3}]}}";

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void shopTabShowsGoodsAndAuctionsAndOpensThem() throws Exception {
		TestServer.answer("shop/home", SHOP_HOME);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RadioGroup) home.findViewById(R.id.rgTabs)).check(R.id.rbShop);
		// Lets the tab switch and the shop reply's handling run before anything is checked.
		idle();

		// The first load asks for page 1.
		assertEquals("1", TestServer.get().last("/shop/home").fields.get("page"));
		ListView list = ((com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore)
				home.findViewById(R.id.mall_home_normalList)).getRefreshableView();
		assertEquals(View.VISIBLE, home.findViewById(R.id.mall_home_auctionBanner).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.llNoData).getVisibility());
		// refresh header, auction header, two products, footer
		assertEquals(5, list.getAdapter().getCount());

		// Position 2 is the first product after the refresh and auction headers.
		View single = list.getAdapter().getView(2, null, list);
		assertEquals("签名卡", ((TextView) single.findViewById(R.id.mall_homepage_single_itemName)).getText().toString());
		// pay_card 300 is shown with the unit "张" appended.
		assertEquals("300张", ((TextView) single.findViewById(R.id.mall_homepage_single_itemPrice)).getText().toString());
		single.findViewById(R.id.mall_homepage_single).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(MallItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("RC01", detail.getStringExtra("prod_code"));
		// goods_id 11 arrives as the string extra item_id, and sale_type 0 as the int extra type;
		// the -1 default would show a missing extra.
		assertEquals("11", detail.getStringExtra("item_id"));
		assertEquals(0, detail.getIntExtra("type", -1));

		// GC02's two items show in the row's inner list.
		View grid = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, grid.findViewById(R.id.mall_homepage_list).getVisibility());
		grid.findViewById(R.id.mall_homepage_banner).performClick();
		Intent seller = shadowOf(home).getNextStartedActivity();
		assertEquals(MallSellerHomeActivity.class.getName(), seller.getComponent().getClassName());
		assertEquals("GC02", seller.getStringExtra("prod_code"));

		home.findViewById(R.id.mall_home_auctionBanner).performClick();
		assertEquals(MallAllAuctionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.action_showorder).performClick();
		// With no user set in this test, showing orders leads to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private static void idle() {
		// Advances the main looper clock a second, running posts delayed up to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
