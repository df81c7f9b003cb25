/*
 * Shows the user's past tickets in a pull-to-refresh list, one server page at a time. loadRecords
 * cancels any running LoadRecordsTask and starts a new one, which fetches through requestTickets
 * and parses data.ticketList. onPostExecute replaces the rows (mode 0) or appends them (mode 1). A
 * subclass may override ticketKind, setListeners and requestTickets, but getLastRecord and
 * loadRecords are final, so the paging stays the same for it.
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
import com.zenribex.perval.module.activitymoney.adapter.MyTicketAdapter;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.activitymoney.entity.parser.MyTicketParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The principal tickets that are used up or expired (the "used" link of MyTicketsActivity), by
 * page: a pull down reloads from the start, the end of the list loads the page after the last
 * ticket.
 */
public class MyHistoryTicketsActivity extends TJRBaseToolBarSwipeBackActivity {

	PullToRefreshListViewAutoLoadMore pullToRefreshListView;

	private MyTicketAdapter adapter;
	private MyTicketParser ticketParser;
	private LoadRecordsTask loadTask;
	/**
	 * It is 20 until an answer carries a number under data.pageSize, and each page's size is
	 * compared with it.
	 */
	private int pageSize = 20;

	@Override
	protected int getLayoutId() {
		return R.layout.only_for_ptr_listview;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.history_tickets);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullToRefreshListView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.lv);
		// ticketKind is read only here, so a different value returned later never reaches the
		// adapter.
		adapter = new MyTicketAdapter(this, ticketKind(), 0, 0);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setFootDividerEnable(false);
		pullToRefreshListView.getRefreshableView().setDivider(null);
		ticketParser = new MyTicketParser();
		setListeners();
	}

	/** 0: principal tickets; the fee-ticket history says 1. */
	int ticketKind() {
		return 0;
	}

	/** The pull-down and load-more handlers, and the first refresh. */
	void setListeners() {
		pullToRefreshListView.setOnRefreshListener(new HistoryRefreshListener(this));
		pullToRefreshListView.setFootLoadTask(new HistoryLoadMoreListener(this));
		pullToRefreshListView.postDelayed(new StopHistoryRefreshRunnable(this), 500);
	}

	/** The server's page of tickets after ticketId / createTime. */
	String requestTickets(long ticketId, String createTime, int loadMode) throws IOException {
		// An IOException from this call reaches doInBackground's catch and is shown through
		// ErrorHandler when no list came back.
		return TjrCptApi.getInstance().findNovalidTicket(getUserId2(), ticketId, createTime, loadMode);
	}

	/** The last ticket shown, null while there is none. */
	final MyTicket getLastRecord() {
		return adapter.getCount() != 0 ? adapter.getItemAt(adapter.getCount() - 1) : null;
	}

	@Override
	protected void onDestroy() {
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	/** loadMode 0 replaces the list, 1 appends the page after ticketId / createTime. */
	final void loadRecords(long ticketId, String createTime, int loadMode) {
		// Cancelling first keeps a single current load, so a pull down during a load more replaces
		// it.
		TaskUtil.cancelTask(loadTask);
		loadTask = (LoadRecordsTask) new LoadRecordsTask(ticketId, createTime, loadMode).executeParallel();
	}

	class LoadRecordsTask extends ParallelAsyncTask<Void, Void, DataList<MyTicket>> {
		final long ticketId;
		final String createTime;
		final int loadMode;
		/**
		 * Only the catch below sets it, so an answer without success shows no error.
		 */
		Exception exception;

		LoadRecordsTask(long ticketId, String createTime, int loadMode) {
			this.ticketId = ticketId;
			this.createTime = createTime;
			this.loadMode = loadMode;
		}

		@Override
		protected DataList<MyTicket> doInBackground(Void... params) {
			try {
				// A subclass's request goes through the same parsing, so its answer also needs
				// data.ticketList for any rows to show.
				String result = requestTickets(ticketId, createTime, loadMode);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
						JSONObject data = json.getJSONObject("data");
						if (JsonUtil.hasNumber(data, "pageSize")) {
							pageSize = data.getInt("pageSize");
						}
						if (JsonUtil.hasKey(data, "ticketList")) {
							DataList<MyTicket> list = ticketParser.parseArray(data.getJSONArray("ticketList"));
							// A successful answer always gives a list, possibly empty; null stands
							// for a failure or no ticketList.
							return list != null ? list : new DataList<MyTicket>();
						}
					}
				}
			} catch (Exception e) {
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(DataList<MyTicket> result) {
			// Mode 0 applies even an empty list and clears the old rows; an empty mode 1 page
			// changes nothing.
			if (result != null && (result.size() > 0 || loadMode == 0)) {
				if (loadMode == 0) {
					adapter.setList(result);
				} else {
					adapter.addList(result);
					adapter.notifyDataSetChanged();
				}
			} else if (exception != null) {
				ErrorHandler.handle(MyHistoryTicketsActivity.this, exception);
			}
			// This runs after every mode 0 load, whether it succeeded or failed.
			if (loadMode == 0) {
				pullToRefreshListView.j();
			}
			// It is skipped while the list is empty. The second argument is true when no list came
			// back or it held fewer than pageSize rows, for example 7 of 20.
			if (adapter.getCount() > 0) {
				pullToRefreshListView.c(exception == null, result == null || result.size() < pageSize);
			}
		}
	}
}
