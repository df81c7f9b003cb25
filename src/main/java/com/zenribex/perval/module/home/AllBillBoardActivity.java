/*
 * Lists billboard notices a page at a time in a LoadMoreRecycleView. onCreate wires the adapter's
 * item click, which opens NoticeDetailActivity, and an AllBillBoardLoadMoreListener, then starts
 * the first load. Page requests go through loadBillBoard, which cancels any running BillBoardTask
 * before starting a new one. The task fetches getBroadcastList in the background, then replaces or
 * appends the adapter's data, reports failures and tells the adapter whether more pages may
 * follow.
 */
package com.zenribex.perval.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.home.adapter.AllBillBoardAdapter;
import com.zenribex.perval.module.home.model.BroadcastItem;
import com.zenribex.perval.module.home.parser.BroadcastParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

import org.json.JSONObject;

/**
 * The billboard: all notices, newest first, a page at a time as the list scrolls; a notice opens
 * in the notice screen.
 */
public class AllBillBoardActivity extends TJRBaseToolBarSwipeBackActivity {

	LoadMoreRecycleView recycleView;
	AllBillBoardAdapter billBoardAdapter;
	/** The kind of notices listed (0: all). */
	int rankType;

	private BillBoardTask loadTask;
	/**
	 * Starts at 20 and is replaced by the server's pageSize whenever a response carries one; a
	 * page shorter than this marks the end of the list.
	 */
	private int pageSize = 20;

	@Override
	protected int getLayoutId() {
		return R.layout.home_all_billboard;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.billboard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recycleView = (LoadMoreRecycleView) findViewById(R.id.recycleView);
		billBoardAdapter = new AllBillBoardAdapter(this);
		billBoardAdapter.setOnItemClickListener(new AllBillBoardAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Copies every loaded notice into a DataList, so the notice screen gets the whole
				// loaded list with the tapped position as its index.
				DataList<BroadcastItem> notices = new DataList<BroadcastItem>();
				for (int i = 0; i < billBoardAdapter.getDataCount(); i++) {
					notices.add(billBoardAdapter.getItem(i));
				}
				Intent intent = new Intent(AllBillBoardActivity.this, NoticeDetailActivity.class);
				intent.putExtra("notice", notices);
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
		AllBillBoardLoadMoreListener loadMoreListener = new AllBillBoardLoadMoreListener(this);
		billBoardAdapter.setLoadMoreListener(loadMoreListener);
		recycleView.setAdapter(billBoardAdapter);
		recycleView.setRecycleViewLoadMoreCallBack(loadMoreListener);
		// The first page is requested directly here only when beginLoadMore allows it, rather than
		// waiting for a scroll.
		if (billBoardAdapter.beginLoadMore()) {
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the running load when the screen goes away.
		TaskUtil.cancelTask(loadTask);
	}

	/**
	 * Loads a page of notices of type, after the one with lastId and lastTime (mode 1), or the
	 * first page (mode 0).
	 */
	final void loadBillBoard(String prodCode, long lastId, int type, long lastTime, int mode) {
		// Cancelling first means a newer request replaces an older one instead of both delivering
		// notices to the adapter.
		TaskUtil.cancelTask(loadTask);
		loadTask = new BillBoardTask(prodCode, lastId, type, lastTime, mode);
		loadTask.executeParallel();
	}

	class BillBoardTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private final String prodCode;
		private final long lastId;
		private final int type;
		private final long lastTime;
		private final int mode;
		private Exception error;
		private ApiResponse response;
		private DataList<BroadcastItem> notices;

		BillBoardTask(String prodCode, long lastId, int type, long lastTime, int mode) {
			this.prodCode = prodCode;
			this.lastId = lastId;
			this.type = type;
			this.lastTime = lastTime;
			this.mode = mode;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getBroadcastList(getUserId2(), prodCode, lastId, type, lastTime, mode);
				if (!TextUtils.isEmpty(result)) {
					response = responseParser.parse(new JSONObject(result));
					if (response.isSuccess()) {
						JSONObject data = response.parseData();
						if (JsonUtil.hasKey(data, "list")) {
							notices = new BroadcastParser().parseList(data.getJSONArray("list"));
						}
						if (JsonUtil.hasNumber(data, "pageSize")) {
							pageSize = data.getInt("pageSize");
						}
					}
					// An empty result skips this and returns false with neither error nor response
					// set, so onPostExecute shows no message but still updates the load state.
					return response.isSuccess();
				}
			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// notices stays null when the call fails or the data has no list key, which leaves the
			// adapter's rows unchanged.
			if (notices != null) {
				if (mode == 0) {
					billBoardAdapter.setData(notices);
				} else {
					billBoardAdapter.addData(notices);
				}
			}
			if (error != null) {
				ErrorHandler.handle(AllBillBoardActivity.this, error);
			} else if (!success && response != null) {
				TaskUtil.showToast(response.message, AllBillBoardActivity.this);
			}
			// With pageSize 20, a page of 13 notices (or none) tells the adapter there is nothing
			// more; exactly 20 leaves room for another load.
			billBoardAdapter.updateLoadState(success, notices == null || notices.size() < pageSize);
		}
	}
}
