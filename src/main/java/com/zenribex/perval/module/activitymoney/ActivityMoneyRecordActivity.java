/*
 * Shows the user's finished entrusts in a pull-to-refresh list, one server page at a time.
 * loadRecords cancels any running LoadRecordsTask and starts a new one. The task's background step
 * fetches and parses data.dlgEntrusts and may replace pageSize. Its onPostExecute then either
 * replaces the adapter's rows (mode 0) or appends to them (mode 1).
 */
package com.zenribex.perval.module.activitymoney;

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
import com.zenribex.perval.module.activitymoney.adapter.ActivityMoneyRecordAdapter;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.module.activitymoney.entity.parser.TicketDialogParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * The finished entrusts of the activity money (from its screen's menu), by page: a pull down
 * reloads from the start, the end of the list loads the page after the last record.
 */
public class ActivityMoneyRecordActivity extends TJRBaseToolBarSwipeBackActivity {

	PullToRefreshListViewAutoLoadMore pullToRefreshListView;

	private ActivityMoneyRecordAdapter adapter;
	private TicketDialogParser recordParser;
	private LoadRecordsTask loadTask;
	/**
	 * It is 20 until a server answer carries a number under data.pageSize, and onPostExecute
	 * compares each page's size with it.
	 */
	private int pageSize = 20;

	@Override
	protected int getLayoutId() {
		return R.layout.only_for_ptr_listview;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.activity_money_record);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullToRefreshListView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.lv);
		adapter = new ActivityMoneyRecordAdapter(this);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setFootDividerEnable(false);
		pullToRefreshListView.getRefreshableView().setDivider(null);
		pullToRefreshListView.setOnRefreshListener(new ActivityMoneyRecordRefreshListener(this));
		pullToRefreshListView.setFootLoadTask(new RecordLoadMoreListener(this));
		pullToRefreshListView.postDelayed(new StopRecordRefreshRunnable(this), 500);
		recordParser = new TicketDialogParser();
	}

	/** The last record shown, null while there is none. */
	final TicketDialog getLastRecord() {
		// With 3 rows this reads item 2; an empty list gives null instead of asking for index -1.
		return adapter.getCount() != 0 ? adapter.getItemAt(adapter.getCount() - 1) : null;
	}

	@Override
	protected void onDestroy() {
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	/** loadMode 0 replaces the list, 1 appends the page after dialogNo / startTime. */
	final void loadRecords(long dialogNo, String startTime, int loadMode) {
		// Cancelling first keeps loadTask as the only current load, so a pull down during a load
		// more replaces it.
		TaskUtil.cancelTask(loadTask);
		loadTask = (LoadRecordsTask) new LoadRecordsTask(dialogNo, startTime, loadMode).executeParallel();
	}

	class LoadRecordsTask extends ParallelAsyncTask<Void, Void, DataList<TicketDialog>> {
		final long dialogNo;
		final String startTime;
		final int loadMode;
		/**
		 * Only doInBackground's catch sets it, so an answer without success leaves it null and
		 * shows no error.
		 */
		Exception exception;

		LoadRecordsTask(long dialogNo, String startTime, int loadMode) {
			this.dialogNo = dialogNo;
			this.startTime = startTime;
			this.loadMode = loadMode;
		}

		@Override
		protected DataList<TicketDialog> doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().findEntrustList(getUserId2(), dialogNo, startTime, loadMode);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
						JSONObject data = json.getJSONObject("data");
						if (JsonUtil.hasNumber(data, "pageSize")) {
							// It is written on the background thread and read afterwards by this
							// task's onPostExecute.
							pageSize = data.getInt("pageSize");
						}
						if (JsonUtil.hasKey(data, "dlgEntrusts")) {
							DataList<TicketDialog> list = recordParser.parseArray(data.getJSONArray("dlgEntrusts"));
							// A successful answer always gives a list, empty at worst; null means
							// a failure or no dlgEntrusts.
							return list != null ? list : new DataList<TicketDialog>();
						}
					}
				}
			} catch (Exception e) {
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(DataList<TicketDialog> result) {
			// Mode 0 applies even an empty list, which clears the old rows; mode 1 with an empty
			// page changes nothing.
			if (result != null && (result.size() > 0 || loadMode == 0)) {
				if (loadMode == 0) {
					adapter.setList(result);
				} else {
					adapter.addList(result);
					adapter.notifyDataSetChanged();
				}
			} else if (exception != null) {
				ErrorHandler.handle(ActivityMoneyRecordActivity.this, exception);
			}
			// This runs after every mode 0 load, whether it succeeded or not.
			if (loadMode == 0) {
				pullToRefreshListView.j();
			}
			// It is skipped while the list is empty. The second argument is true when no list came
			// back or it held fewer than pageSize rows: 12 of 20 gives true, 20 of 20 gives false.
			if (adapter.getCount() > 0) {
				pullToRefreshListView.c(exception == null, result == null || result.size() < pageSize);
			}
		}
	}
}
