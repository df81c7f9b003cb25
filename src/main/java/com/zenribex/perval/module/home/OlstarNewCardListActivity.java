/*
 * Loads the card list in pages. onCreate binds the list to an OlstarCardAdapter2 for the current
 * user, sets refresh and load-more listeners, and posts a reload runnable to the list so it runs
 * after onCreate returns. Loading goes through loadCards, which replaces any running
 * CardsLoadTask; the task fetches and parses one page off the main thread, then either replaces or
 * extends the adapter's list. pageSize is state shared with the task: each successful reply may
 * update it, and it decides whether a returned page was the last.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.home.adapter.OlstarCardAdapter2;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.home.parser.SeckillInfoParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * The new cards the user may buy (the account tab's "新卡特权"): a page of the server's list
 * (getRationProdList), paged on after the last card; each row counts down to its end and buys
 * through the buy dialog (OlstarCardAdapter2).
 */
public class OlstarNewCardListActivity extends TJRBaseToolBarSwipeBackActivity {

	PullToRefreshListViewAutoLoadMore listView;
	OlstarCardAdapter2 cardAdapter;
	private CardsLoadTask loadTask;
	/**
	 * Page length the server reported last; 20 until a reply carries a numeric pageSize. A page
	 * shorter than this counts as the end of the list.
	 */
	private int pageSize = 20;

	@Override
	protected int getLayoutId() {
		return R.layout.only_for_ptr_listview;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.newcard_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.lv);
		cardAdapter = new OlstarCardAdapter2(this, getUserId2());
		listView.setAdapter(cardAdapter);
		listView.setOnRefreshListener(new OlstarNewCardRefreshListener(this));
		listView.setFootLoadTask(new OlstarNewCardLoadMoreListener(this));
		listView.post(new OlstarNewCardReloadRunnable(this));
	}

	/** updown 0 loads the first page (rationId and time "0"), 1 the page after rationId and time. */
	final void loadCards(String rationId, String time, int updown) {
		// Only one load runs at a time: a refresh started during a load-more cancels that task
		// before the new one is stored.
		TaskUtil.cancelTask(loadTask);
		loadTask = (CardsLoadTask) new CardsLoadTask(rationId, time, updown).executeParallel();
	}

	@Override
	protected void onDestroy() {
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	class CardsLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private final String rationId;
		private final String time;
		private final int updown;
		private DataList<FlashSaleItem> cards;
		private ApiResponse response;
		private Exception error;

		CardsLoadTask(String rationId, String time, int updown) {
			this.rationId = rationId;
			this.time = time;
			this.updown = updown;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getRationProdList(getUserId2(), rationId, time, updown);
				if (!TextUtils.isEmpty(result)) {
					response = responseParser.parse(new JSONObject(result));
					if (response.isSuccess()) {
						JSONObject data = response.parseData();
						if (JsonUtil.hasNumber(data, "pageSize")) {
							pageSize = data.getInt("pageSize");
						}
						if (JsonUtil.hasKey(data, "list")) {
							cards = new SeckillInfoParser().parseArray(data.getJSONArray("list"));
						}
						// A successful reply without a list still counts as success; cards then
						// stays null.
						return true;
					}
				}
			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (success) {
				// updown 0 replaces the shown cards with this page; any other value appends the
				// page and redraws the list.
				if (updown == 0) {
					cardAdapter.setList(cards);
				} else {
					cardAdapter.addList(cards);
					cardAdapter.notifyDataSetChanged();
				}
			} else if (error != null) {
				ErrorHandler.handle(OlstarNewCardListActivity.this, error);
			} else if (response != null && !TextUtils.isEmpty(response.message)) {
				TaskUtil.showToast(response.message, OlstarNewCardListActivity.this);
			}
			if (updown == 0) {
				listView.j();
			}
			// The second argument is true when the page came back short: with pageSize 20, 12
			// cards give true and 20 give false. A failed or list-less reply leaves cards null,
			// which also gives true.
			listView.c(success, cards == null || cards.size() < pageSize);
		}
	}
}
