/*
 * Checks a seller's shop page. A single shop/into_shop answer fills the header counts and two
 * pages, goods and auctions, each a fragment whose view is a RecyclerView. The test binds goods
 * rows by hand, switches pages through the auction count, and runs a stop and restart to make sure
 * the pages are not built twice. A refused answer is expected to show its msg as a toast.
 */
package com.zenribex.perval.module.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.fragment.MallAuctionItem;
import com.zenribex.perval.module.mall.fragment.MallCommodityItem;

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

@RunWith(RobolectricTestRunner.class)
public class MallSellerHomeActivityTest {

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
	public void showsTheSellersGoodsAndAuctions() throws Exception {
		MallData.answer("shop/into_shop", "{\"success\":true,\"data\":{\"prod_code\":\"GC02\",\"prod_name\":\"金卡\","
				+ "\"goods_count\":2,\"auction_count\":1,\"goods_list\":[{\"goods_id\":12,\"goods_name\":\"金卡一\","
				+ "\"pay_card\":50,\"prod_code\":\"GC02\"},{\"goods_id\":13,\"goods_name\":\"金卡二\",\"pay_card\":60,"
				+ "\"prod_code\":\"GC02\"}],\"auction_list\":[{\"goods_id\":23,\"goods_name\":\"金卡拍\",\"prod_code\":\"GC02\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallSellerHomeActivity.class).putExtra("prod_code", "GC02");
		ActivityController<MallSellerHomeActivity> controller = Robolectric.buildActivity(MallSellerHomeActivity.class, intent).setup();
		MallSellerHomeActivity activity = controller.get();
		MallItemDetailActivityTest.idle();
		// The request carries the prod_code from the intent.
		assertEquals("GC02", new TestServerHit("/shop/into_shop").get("prod_code"));
		assertEquals("金卡", MallItemDetailActivityTest.text(activity.findViewById(R.id.tvNam)));
		assertEquals("2", MallItemDetailActivityTest.text(activity.findViewById(R.id.tvCommo)));
		assertEquals("1", MallItemDetailActivityTest.text(activity.findViewById(R.id.tvAuction)));

		// The fragment's root view is itself the RecyclerView.
		RecyclerView goods = (RecyclerView) fragment(activity, MallCommodityItem.class).getView();
		assertEquals(2, goods.getAdapter().getItemCount());
		// Creating and binding a holder directly gives a row view for position 1 without
		// scrolling; that row is goods 13, the second entry in goods_list.
		RecyclerView.ViewHolder holder = goods.getAdapter().createViewHolder(goods, 0);
		goods.getAdapter().bindViewHolder(holder, 1);
		holder.itemView.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("13", detail.getStringExtra("item_id"));
		// Type 0 marks plain goods, against 1 for auctions.
		assertEquals(0, detail.getIntExtra("type", -1));

		// The auction count in the header also works as a tab and moves the pager to page 1.
		activity.findViewById(R.id.tvAuction).performClick();
		MallItemDetailActivityTest.idle();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.mall_sViewPager)).getCurrentItem());
		assertEquals(1, ((RecyclerView) fragment(activity, MallAuctionItem.class).getView()).getAdapter().getItemCount());

		// back from an item: the pages are there once
		controller.pause().stop().restart().start().resume();
		MallItemDetailActivityTest.idle();
		// Two fragments after the restart show that coming back did not add a second copy of
		// either page, and the pager keeps page 1 selected.
		assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mall_sViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void aRefusedShopSaysWhy() throws Exception {
		MallData.answer("shop/into_shop", "{\"success\":false,\"msg\":\"店铺不存在\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallSellerHomeActivity.class).putExtra("prod_code", "GC09");
		Robolectric.buildActivity(MallSellerHomeActivity.class, intent).setup();
		MallItemDetailActivityTest.idle();
		assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the first fragment of the given class held by the support fragment manager. When
	 * there is none, it fails the test with the class's simple name.
	 */
	private static android.support.v4.app.Fragment fragment(MallSellerHomeActivity activity, Class<?> type) {
		for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}
}
