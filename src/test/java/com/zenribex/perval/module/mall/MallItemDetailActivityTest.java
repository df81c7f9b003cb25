/*
 * Exercises the shop item detail screen for both plain goods and auctions. Each test registers the
 * server's answers, opens the screen through open and drives the buy dialog the screen shows. It
 * then reads back the fields of the last shop/buy request to check what was sent. AsyncTask work
 * runs on the calling thread, and idle advances the main looper by one second so that loads and
 * posted updates finish before the asserts. The text and idle helpers are also used by the other
 * mall tests.
 */
package com.zenribex.perval.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.myhome.AddressScreensTest;
import com.zenribex.perval.module.myhome.ManagerAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MallItemDetailActivityTest {

	/**
	 * A detail answer for auction 21 with two blanks: %d is the current top bid and %s the inside
	 * of the auction_list array. A test can therefore describe the bidders before a bid and after
	 * it.
	 */
	static final String AUCTION_DETAIL = "{\"success\":true,\"data\":{\"goods_name\":\"典藏卡\",\"pay_card\":100,"
			+ "\"goods_id\":\"21\",\"prod_code\":\"RC01\",\"auc_status\":0,\"auc_curr_card\":%d,"
			+ "\"auction_list\":[%s]," + MallData.ADDRESS + "}}";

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
	public void buysGoodsToTheUsersAddressAndShares() throws Exception {
		MallData.signIn();
		MallData.answer("shop/get_detail", MallData.GOODS_DETAIL);
		MallData.answer("shop/buy", "{\"success\":true,\"code\":200,\"msg\":\"购买成功\"}");
		MallItemDetailActivity activity = open("11", 0);
		assertEquals("签名卡", text(activity.findViewById(R.id.detail_goodsName)));
		assertEquals("300张", text(activity.findViewById(R.id.detail_price)));

		activity.findViewById(R.id.detail_buy).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("张三 13800000000", text(dialog.findViewById(R.id.trade_namePhone)));
		assertEquals("广东深圳科技园1号", text(dialog.findViewById(R.id.trade_address)));
		// 5 in stock: more is cut back to 5
		((EditText) dialog.findViewById(R.id.trade_quantity)).setText("9");
		// The toast and the total are read right after setText, so the cap is applied as the text
		// changes rather than on confirm; 5 × 300 gives 1500.
		assertEquals("最大购买数量为5", ShadowToast.getTextOfLatestToast());
		assertEquals("1500张", text(dialog.findViewById(R.id.trade_total)));
		dialog.findViewById(R.id.confirmPay).performClick();
		idle();

		// pay_amount 5 is the capped quantity, and addr_id 501 comes from the address inside
		// GOODS_DETAIL.
		TestServerHit buy = new TestServerHit("/shop/buy");
		assertEquals("7", buy.get("user_id"));
		assertEquals("11", buy.get("goods_id"));
		assertEquals("300", buy.get("pay_card"));
		assertEquals("5", buy.get("pay_amount"));
		assertEquals("501", buy.get("addr_id"));
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		// This answer is registered just before the share click, and its share_url ends up in the
		// activity's shareUrl.
		MallData.answer("wxauth/get_share", "{\"success\":true,\"data\":{\"title\":\"签名卡\",\"share_url\":\"http://s/11\"}}");
		activity.findViewById(R.id.detail_share).performClick();
		idle();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("http://s/11", activity.shareUrl);
	}

	@Test
	public void buyingNeedsALoginAndAnAddressPickedInTheAddressBook() throws Exception {
		// The detail is served without its address, and no user is signed in yet.
		MallData.answer("shop/get_detail", MallData.GOODS_DETAIL.replace("," + MallData.ADDRESS, ""));
		MallItemDetailActivity activity = open("11", 0);
		activity.findViewById(R.id.detail_buy).performClick();
		// With no user, the buy button goes to login instead of showing the dialog.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		MallData.signIn();
		// Counts the buy requests made so far, so the check below shows that the refused confirm
		// sent none.
		int buys = TestServerHit.count("/shop/buy");
		activity.findViewById(R.id.detail_buy).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("点击前往设置收货地址", text(dialog.findViewById(R.id.trade_namePhone)));
		dialog.findViewById(R.id.confirmPay).performClick();
		idle();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertEquals(buys, TestServerHit.count("/shop/buy"));

		// the address row picks one in the address book, and the buy then sends it
		dialog.findViewById(R.id.editAddress).performClick();
		// Type 1 opens the address book for picking. The two activities are built separately here,
		// so the book's result code and intent are handed to the detail screen by hand with
		// receiveResult.
		ShadowActivity.IntentForResult toBook = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, toBook.intent.getIntExtra("type", 0));
		TestServer.answer("take_prod/get_all_addr", AddressScreensTest.ONE_ADDRESS);
		ManagerAddressActivity book = Robolectric.buildActivity(ManagerAddressActivity.class, toBook.intent).setup().get();
		idle();
		ListView addresses = (ListView) book.findViewById(R.id.lvAddress);
		// Clicking the only row picks address 31 from ONE_ADDRESS and sets the book's result.
		addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
		shadowOf(activity).receiveResult(toBook.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("江苏苏州人民路1号", text(dialog.findViewById(R.id.trade_address)));
		MallData.answer("shop/buy", "{\"success\":true,\"code\":200,\"msg\":\"购买成功\"}");
		dialog.findViewById(R.id.confirmPay).performClick();
		idle();
		assertEquals("31", new TestServerHit("/shop/buy").get("addr_id"));
	}

	@Test
	public void bidsOnAnAuctionAndShowsTheNewTopBid() throws Exception {
		MallData.signIn();
		// The auction answer has a single bidder at 120, and type 1 opens the auction form of the
		// screen.
		MallData.answer("shop/get_detail", String.format(AUCTION_DETAIL, 120, "{\"user_name\":\"李四\",\"curr_card\":120}"));
		MallItemDetailActivity activity = open("21", 1);
		assertEquals("出价", text(activity.findViewById(R.id.detail_buy)));
		assertEquals("当前最高竞拍价120张", text(activity.findViewById(R.id.detail_currBid)));
		assertEquals(1, ((RecyclerView) activity.findViewById(R.id.detail_bidders)).getAdapter().getItemCount());

		activity.findViewById(R.id.detail_buy).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText bid = (EditText) dialog.findViewById(R.id.trade_aucEdit);
		assertEquals("当前最高竞拍价为120张", bid.getHint().toString());
		bid.setText("150");
		MallData.answer("shop/buy", "{\"success\":true,\"code\":200,\"msg\":\"出价成功\"}");
		// A second detail answer is registered before confirming, so the reload after a successful
		// bid reads the new top bid of 150 and two bidders.
		MallData.answer("shop/get_detail", String.format(AUCTION_DETAIL, 150,
				"{\"user_name\":\"张三\",\"curr_card\":150},{\"user_name\":\"李四\",\"curr_card\":120}"));
		dialog.findViewById(R.id.confirmPay).performClick();
		idle();

		TestServerHit buy = new TestServerHit("/shop/buy");
		assertEquals("21", buy.get("goods_id"));
		assertEquals("150", buy.get("pay_card"));
		// The bid goes out as pay_card 150 with pay_amount 1.
		assertEquals("1", buy.get("pay_amount"));
		assertEquals("501", buy.get("addr_id"));
		assertEquals("当前最高竞拍价150张", text(activity.findViewById(R.id.detail_currBid)));
		assertEquals(2, ((RecyclerView) activity.findViewById(R.id.detail_bidders)).getAdapter().getItemCount());
	}

	/**
	 * Builds the screen with prod_code RC01 and idles once so the detail load has finished. As the
	 * tests use it, type 0 is plain goods and type 1 an auction.
	 */
	private static MallItemDetailActivity open(String itemId, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallItemDetailActivity.class)
				.putExtra("prod_code", "RC01").putExtra("item_id", itemId).putExtra("type", type);
		MallItemDetailActivity activity = Robolectric.buildActivity(MallItemDetailActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * idleFor moves the looper's clock one second forward, so it runs delayed tasks that fall due
	 * in that time and not only those due now.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
