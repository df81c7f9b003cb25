/*
 * Checks the four tabs of the card page for C001: posts, notices, brief and holders. setUp reuses
 * OLStarHomeActivityTest's setup for the server answers and inline AsyncTasks, signs in user 7 and
 * answers two posts before opening the page, so the posts tab loads at once; each other tab's test
 * answers its own endpoint before tapping the tab. Fragments are looked up by class in the
 * activity's support fragment manager, and list rows are read through their view holders once they
 * are bound.
 */
package com.zenribex.perval.module.olstar;

import static com.zenribex.perval.module.olstar.OLStarHomeActivityTest.last;
import static com.zenribex.perval.module.olstar.OLStarHomeActivityTest.open;
import static com.zenribex.perval.module.olstar.OLStarHomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The card page's tabs: posts, notices, brief and holders, each with two items from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OLStarHomeTabsTest {

	private OLStarHomeActivity activity;

	@Before
	public void setUp() throws Exception {
		// Runs the card page test's setup on a throwaway instance to get the same server answers
		// and inline AsyncTasks.
		new OLStarHomeActivityTest().setUp();
		User user = new User();
		// User 7 is the author of post 11, so that post shows a delete button and post 12, by user
		// 9, does not.
		user.setUserId(7L);
		user.setName("我");
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		TestServer.answer("prod_dynamic/list", "{\"success\":true,\"data\":{\"pageSize\":20,\"dyList\":["
				+ "{\"dynamic_id\":11,\"prod_code\":\"C001\",\"user_id\":7,\"user_name\":\"我\",\"say\":\"好卡\",\"type\":0,"
				+ "\"reply_count\":1,\"good_count\":3,\"replys\":[{\"reply_id\":5,\"user_id\":8,\"user_name\":\"李四\",\"say\":\"同意\"}]},"
				+ "{\"dynamic_id\":12,\"prod_code\":\"C001\",\"user_id\":9,\"user_name\":\"王五\",\"say\":\"涨了\",\"type\":0}]}}");
		activity = open(OLStarHomeActivity.class);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void postsAreLikedAndTheUsersOwnIsDeleted() throws Exception {
		TestServer.answer("prod_dynamic/good_or_cancel", "{\"success\":true}");
		TestServer.answer("prod_dynamic/del_dyn", "{\"success\":true}");
		RecyclerView list = posts();
		// The adapter holds two posts, yet the list waits for three items: one row beyond the
		// data.
		assertEquals(2, ((com.zenribex.perval.module.olstar.adapter.DynmicAdapter) list.getAdapter()).getDataCount());
		View mine = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals(View.VISIBLE, mine.findViewById(R.id.tvDel).getVisibility());
		assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDel).getVisibility());

		// Liking raises the count from 3 to 4 and sends good_cancel 1.
		mine.findViewById(R.id.tvGood).performClick();
		waitFor(() -> "4".equals(goodCount(list)));
		assertEquals("1", last("/prod_dynamic/good_or_cancel").fields.get("good_cancel"));

		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDel).performClick();
		// The confirm button's id comes from the http library's resources, not the app's.
		ShadowDialog.getLatestDialog().findViewById(com.lorvario.http.R.id.btnOk).performClick();
		// After deleting, the item count is 2 again: one post plus the extra row, with post 12
		// moved to position 0.
		waitFor(() -> last("/prod_dynamic/del_dyn") != null && list.getAdapter().getItemCount() == 2);
		assertEquals("11", last("/prod_dynamic/del_dyn").fields.get("dynamic_id"));
		assertEquals("涨了", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSay)).getText().toString());
	}

	@Test
	public void aPostGetsAReply() throws Exception {
		TestServer.answer("prod_dynamic/reply", "{\"success\":true,\"data\":{\"reply_id\":6,\"user_id\":7,"
				+ "\"user_name\":\"我\",\"say\":\"说得对\"}}");
		RecyclerView list = posts();
		// Replies to post 12 at position 1, which has no reply_count in the answer, so its comment
		// count goes to 1.
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvComment).performClick();
		waitFor(() -> find(DynmicReplyDialogFragment.class) != null);
		DynmicReplyDialogFragment dialog = (DynmicReplyDialogFragment) find(DynmicReplyDialogFragment.class);
		assertNotNull(dialog);
		((EditText) dialog.getView().findViewById(R.id.etComment)).setText("说得对");
		dialog.getView().findViewById(R.id.btnSend).performClick();
		waitFor(() -> "1".equals(text(list, 1, R.id.tvComment)));
		// The reply targets the post rather than another reply and is sent with at_user_id 0.
		assertEquals("{user_id=7, prod_code=C001, say=说得对, dynamic_id=12, at_user_id=0}",
				last("/prod_dynamic/reply").fields.toString());
	}

	@Test
	public void theNoticesTabListsNoticesAndFetchesTheOneTapped() throws Exception {
		// Two notices; the list again waits for one more row than items, and the 14-digit
		// create_time is shown as a dashed date with hours and minutes.
		TestServer.answer("product/news_list", "{\"success\":true,\"data\":{\"pageSize\":20,\"list\":["
				+ "{\"id\":1,\"title\":\"停牌公告\",\"create_time\":\"20240101100000\"},"
				+ "{\"id\":2,\"title\":\"分红公告\",\"create_time\":\"20240102100000\"}]}}");
		TestServer.answer("product/news_detail", "{\"success\":true,\"data\":{\"title\":\"停牌公告\",\"content\":\"明日停牌\"}}");
		activity.findViewById(R.id.tvTabAnnounce).performClick();
		RecyclerView list = (RecyclerView) find(com.zenribex.perval.module.olstar.fragment.AnnounceFragment2.class)
				.getView().findViewById(R.id.recycleView);
		waitFor(() -> list.getAdapter().getItemCount() == 3);
		assertEquals("2024-01-01 10:00", text(list, 0, R.id.tvTime));
		assertEquals("分红公告", text(list, 1, R.id.tvTitle));

		// Tapping a notice first fetches its detail by id, then opens the news detail page with
		// the fetched content as an extra.
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		waitFor(() -> last("/product/news_detail") != null);
		assertEquals("1", last("/product/news_detail").fields.get("id"));
		android.content.Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(com.zenribex.perval.common.CommonNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("明日停牌", detail.getStringExtra("content"));
	}

	@Test
	public void theBriefTabShowsItsSections() throws Exception {
		// Two sections: a text section of type 1 and a tag section of type 2 whose tags string
		// holds two comma-separated tags.
		TestServer.answer("product/brief_info", "{\"success\":true,\"data\":{\"prod_name\":\"星卡\",\"brief_info\":["
				+ "{\"type\":1,\"title\":\"简介\",\"content\":\"一张星卡\"},{\"type\":2,\"title\":\"标签\",\"tags\":\"新,热\"}]}}");
		activity.findViewById(R.id.tvTabBriefInfo).performClick();
		Fragment brief = find(com.zenribex.perval.module.olstar.fragment.BriefInfoFragment2.class);
		ListView sections = (ListView) brief.getView().findViewById(R.id.lvBrief);
		waitFor(() -> sections.getAdapter() != null);
		assertEquals(2, sections.getAdapter().getCount());
		assertEquals("星卡", ((TextView) brief.getView().findViewById(R.id.tvProdName)).getText().toString());
		View tags = sections.getAdapter().getView(1, null, sections);
		// The tag section builds one child view per tag, so "新,热" gives two.
		assertEquals(2, ((android.view.ViewGroup) tags.findViewById(R.id.tvTag)).getChildCount());
	}

	@Test
	public void theHoldersTabShowsTheirSharesAndRanking() throws Exception {
		// Two ranked holders and two holding parts; only the second part carries a remark.
		TestServer.answer("product/holder_data", "{\"success\":true,\"data\":{"
				+ "\"hold_rank_data\":[{\"user_name\":\"甲\"},{\"user_name\":\"乙\"}],"
				+ "\"hold_card_struct\":[{\"name\":\"散户\",\"code\":\"A\",\"count\":30,\"detail\":\"30张\"},"
				+ "{\"name\":\"机构\",\"code\":\"B\",\"count\":70,\"detail\":\"70张\",\"remark\":\"锁定\"}]}}");
		activity.findViewById(R.id.tvCardholder).performClick();
		View holders = find(com.zenribex.perval.module.olstar.fragment.CardHolderFragment.class).getView();
		waitFor(() -> holders.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
		ListView rank = (ListView) holders.findViewById(R.id.lvCardHolderRank);
		ListView parts = (ListView) holders.findViewById(R.id.lvHoldCardStruct);
		assertEquals(2, rank.getAdapter().getCount());
		assertEquals(View.VISIBLE, holders.findViewById(R.id.pieChartView).getVisibility());
		TextView second = (TextView) parts.getAdapter().getView(1, null, parts).findViewById(R.id.tvDesc);
		// The description joins name and detail with a comma, then adds " : " and the remark.
		assertEquals("机构,70张 : 锁定", second.getText().toString());
		assertEquals("持卡人排行", ((TextView) holders.findViewById(R.id.tvTitleRank)).getText().toString());
	}

	@Test
	public void theHoldersChartDrawsWhenEveryCountAndPriceIsZero() throws Exception {
		// Only chart data is sent, with every count and price at 0.
		TestServer.answer("product/holder_data", "{\"success\":true,\"data\":{\"seckill_chart_data\":["
				+ "{\"seckill_count\":0,\"seckill_price\":0,\"seckill_start_time\":\"20240101100000\"}]}}");
		activity.findViewById(R.id.tvCardholder).performClick();
		View holders = find(com.zenribex.perval.module.olstar.fragment.CardHolderFragment.class).getView();
		waitFor(() -> holders.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
		// an all-zero chart still lays out and draws
		View chart = holders.findViewById(R.id.cardHolderChartView);
		// Measured and laid out by hand at 600 × 300; the test has no assertion and passes if
		// measure, layout and draw complete without throwing.
		chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 600, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
	}

	private RecyclerView posts() throws InterruptedException {
		RecyclerView list = (RecyclerView) find(com.zenribex.perval.module.olstar.fragment.DynamicFragment.class)
				.getView().findViewById(R.id.recycleView);
		// Waits until row 1 is bound, not just counted, since the tests read its views straight
		// away.
		waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
		return list;
	}

	private String goodCount(RecyclerView list) {
		return text(list, 0, R.id.tvGood);
	}

	/**
	 * Returns null while the row at that position is not bound, so polling conditions can call it
	 * early.
	 */
	private static String text(RecyclerView list, int position, int id) {
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first fragment of the given type, or null if none is attached yet.
	 */
	private Fragment find(Class<?> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}
}
