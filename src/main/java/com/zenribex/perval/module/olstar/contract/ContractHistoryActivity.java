/*
 * Shows the user's contract history in a pull-to-refresh list that pages automatically. A pull to
 * refresh and the first resume call loadPage with keys 0 and 0 in mode 0. A footer load, and any
 * resume after one, passes the last row's entrustNo and time in mode 1. loadPage cancels any
 * running HistoryLoadTask. That task fetches and parses a page off the main thread, then replaces
 * or extends the adapter's rows, toggles the empty view and passes load-error and end-of-data
 * flags to the list.
 */
package com.zenribex.perval.module.olstar.contract;

import android.util.Log;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.contract.listing.ContractHistoryAdapter;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractHistoryActivity extends TJRBaseToolBarSwipeBackActivity {

	/**
	 * [Local variables]
	 *
	 * @description:历史委托记录
	 */
	private PullToRefreshListViewAutoLoadMore listView;
	/**
	 * [Local variables]
	 *
	 * @description:无数据时显示
	 */
	private LinearLayout noDataView;
	/**
	 * [Local variables]
	 *
	 * @description:适配器
	 */
	ContractHistoryAdapter adapter;
	/**
	 * [Local variables]
	 *
	 * @description:下次加载判断标记，0=首次加载，1=自动加载更多
	 */
	int loadState;
	/**
	 * Holds the last pageSize the server sent. It is kept across loads and compared with each
	 * page's length to decide whether more rows exist.
	 */
	private int pageSize;

	private HistoryLoadTask loadTask;

	@Override
	protected int getLayoutId() {
		return R.layout.contract_history;
	}

	@Override
	protected String getToolbarTitle() {
		return "历史记录";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.lvContractEntrust);
		listView.setOnRefreshListener(new ContractRefreshListener(this));
		listView.setFootLoadTask(new ContractLoadMoreListener(this));
		adapter = new ContractHistoryAdapter(this);
		listView.setAdapter(adapter);
		noDataView = (LinearLayout) findViewById(R.id.llNoData);
	}

	/**
	 * Returns the bottom row, or null when the adapter is null or empty; callers treat null as
	 * nothing to page from.
	 */
	ContractEntrustEntity getLastItem(ContractHistoryAdapter adapter) {
		ContractEntrustEntity entity = null;
		if (adapter != null && adapter.getCount() > 0) {
			entity = adapter.getItemAt(adapter.getCount() - 1);
		}
		return entity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While loadState is 0, as at start and after a pull to refresh, resume reloads from the
		// beginning. After a footer load it fetches the page after the last row, or nothing if the
		// list is empty.
		if (loadState == 0) {
			loadPage("0", "0", 0);
		} else {
			ContractEntrustEntity entity = getLastItem(adapter);
			TaskUtil.log(Log.DEBUG, "onResume FootTask");
			if (entity != null) {
				String startKey = entity.entrustNo;
				String endKey = entity.time;
				loadState = 1;
				loadPage(startKey, endKey, 1);
			}
		}
	}

	final void loadPage(String startKey, String endKey, int loadMode) {
		// Canceling first means only the latest request's result reaches the list.
		TaskUtil.cancelTask(loadTask);
		loadTask = (HistoryLoadTask) new HistoryLoadTask(startKey, endKey, loadMode).executeParallel();
	}

	private class HistoryLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private String startKey, endKey, errorMessage;
		private int loadMode;
		private Exception exception;
		private DataList<ContractEntrustEntity> contracts;

		private HistoryLoadTask(String start, String end, int modeType) {
			this.startKey = start;
			this.endKey = end;
			this.loadMode = modeType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			String result;
			try {
				result = TjrCptApi.getInstance().findContractHistory(getUserId2(), startKey, endKey, loadMode);
				if (!TextUtils.isEmpty(result)) {
					JSONObject rootObj = new JSONObject(result);
					if (JsonUtil.hasKey(rootObj, "msg")) {
						errorMessage = rootObj.getString("msg");
					}
					// When success is true the task returns true even if data or contracts is
					// absent, and onPostExecute handles that as an empty page.
					if (JsonUtil.hasKey(rootObj, "success") && rootObj.getBoolean("success")) {
						if (JsonUtil.hasKey(rootObj, "data")) {
							JSONObject objData = rootObj.getJSONObject("data");
							if (JsonUtil.hasKey(objData, "pageSize")) {
								pageSize = objData.getInt("pageSize");
							}
							if (JsonUtil.hasKey(objData, "contracts")) {
								JSONArray arrayData = objData.getJSONArray("contracts");
								ContractParser parserContract = new ContractParser();
								contracts = parserContract.parseContracts(arrayData);
							}
						}
						return true;
					}
				}
			} catch (IOException e) {
				exception = e;
				e.printStackTrace();
			} catch (HttpException e) {
				exception = e;
				e.printStackTrace();
			} catch (JSONException e) {
				exception = e;
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			dismissProgress();
			listView.j();
			if (aBoolean) {
				// An empty first page (mode 0) clears the rows; an empty later page keeps them. The
				// no-data view shows only when no rows remain.
				if (contracts == null || contracts.size() <= 0) {
					TaskUtil.log(Log.DEBUG, "other perform");
					if (loadMode == 0) {
						adapter.clear();
						adapter.notifyDataSetChanged();
					}
					noDataView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
				} else {
					noDataView.setVisibility(View.GONE);
					// Mode 0 replaces all rows with this page; mode 1 appends it after the rows
					// already shown.
					if (loadMode == 0) {
						adapter.setList(contracts);
					} else if (loadMode == 1){
						adapter.addList(contracts);
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				// An exception goes to ErrorHandler. Otherwise a non-empty server msg is shown as
				// a toast, and if there is neither, the failure is silent.
				if (exception != null) {
					ErrorHandler.handle(ContractHistoryActivity.this, exception);
				} else if (!TextUtils.isEmpty(errorMessage)) {
					TaskUtil.showToast(errorMessage, ContractHistoryActivity.this);
				}
			}
			// Footer state is set only when rows exist. Fewer rows than pageSize means the end was
			// reached: with pageSize 20, a page of 12 gives hasLoadAll true and a page of 20 gives
			// false. A null page also counts as the end, and a caught exception sets hasLoadError.
			if (adapter.getCount() > 0) {
				boolean hasLoadError;
				if (exception == null) {
					hasLoadError = false;
				} else {
					hasLoadError = true;
				}
				boolean hasLoadAll;
				if (contracts == null || contracts.size() < pageSize) {
					hasLoadAll = true;
				} else {
					hasLoadAll = false;
				}
				listView.c(!hasLoadError, hasLoadAll);
			}
		}
	}
}
