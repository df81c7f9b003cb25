/*
 * Lists the friends of another user, chosen by the user_id and c_code intent extras, in a
 * pull-to-refresh list paged through findSalesmanFriend. Refresh, load-more and the delayed first
 * run are handled by separate callback classes that hold this activity. loadFellows cancels any
 * running task before starting another, so at most one load it started is in flight. Each task
 * parses on the worker thread into the shared records and pageSize fields. On the main thread it
 * then replaces or appends adapter rows based on the page number the server returned.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.agent.adapter.SellerFellowAdapter;
import com.zenribex.perval.module.home.agent.model.AgentUserBrief;
import com.zenribex.perval.module.home.agent.model.parser.AgentUserBriefParser;
import com.lorvario.http.json.DataList;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentSellerFellow extends TJRBaseToolBarSwipeBackActivity {
	/**
	 * The last page shown; a load sets it from its page once rows arrive.
	 */
	int page = 1;
	/**
	 * Read from the user_id extra in onCreate, like cCode from c_code; both stay null when the
	 * intent has no extras.
	 */
	String userId;
	String cCode;
	/**
	 * Shared by all tasks and overwritten only when a response contains recordList.
	 */
	private DataList<AgentUserBrief> records;
	private SellerFellowAdapter adapter;
	private LoadSellerFellowsTask loadTask;
	PullToRefreshListViewAutoLoadMore listView;
	/**
	 * Starts at 0 until a response supplies pageSize, so until then the fewer-than-a-page test is
	 * never true for a non-null page.
	 */
	private int pageSize;
	private LinearLayout llNoData;
	@Override
	protected String getToolbarTitle() {
		return "他的好友";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.agentsellerfellow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.seller_fellow_list);
		llNoData = (LinearLayout) findViewById(R.id.llNoData);
		if(getIntent().getExtras()!=null){
			Bundle bundle = getIntent().getExtras();
			userId = bundle.getString("user_id");
			cCode = bundle.getString("c_code");
		}
		adapter = new SellerFellowAdapter(this);
		listView.setAdapter(adapter);
		listView.setFootDividerEnable(false);
		listView.getRefreshableView().setHeaderDividersEnabled(false);

		listView.setOnRefreshListener(new AgentSellerFellowRefreshListener(this));
		listView.setFootLoadTask(new AgentSellerFellowLoadMoreListener(this));
		listView.postDelayed(new AgentSellerFellowStopRefreshTask(this), 500);
	}


	/**
	 * Returns the adapter's final row, or null when there is no adapter yet or it holds no rows.
	 */
	final AgentUserBrief getLastRecord() {
		if (adapter != null && adapter.getCount() != 0) {
			return adapter.getItemAt(adapter.getCount() - 1);
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	final void loadFellows(String userId, String cCode, int page) {
		TaskUtil.cancelTask(loadTask);
		this.loadTask = (LoadSellerFellowsTask) new LoadSellerFellowsTask(userId, cCode, page).executeParallel(new Void[0]);
	}
	class LoadSellerFellowsTask extends ParallelAsyncTask<Void, Void, Boolean> {
		Exception exception;
		String message;
		String userId;
		String cCode;
		int page;
		LoadSellerFellowsTask(String userId, String cCode, int page){
			this.userId = userId;
			this.cCode = cCode;
			this.page = page;
		}
		@Override
		protected void onPreExecute() {
			// Progress is shown before the request; onPostExecute dismisses it first on every
			// path.
			showProgress();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// page here is the task's own copy. The server's page overwrites it below and
				// decides in onPostExecute whether rows are appended or replace the list.
				String result = TjrCptApi.getInstance().findSalesmanFriend(getUserId2(), userId,  cCode, page);
				Log.d("result", "result == " + result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					// msg is kept even on success, but it is shown as a toast only when the load
					// failed without an exception.
					if(JsonUtil.hasKey(json, "msg")){
						message = json.getString("msg");
					}
					// A success response returns true even without data or recordList; records
					// then keeps whatever an earlier load left.
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
						if (JsonUtil.hasKey(json, "data")) {
							JSONObject data = json.getJSONObject("data");
							if (JsonUtil.hasKey(data, "page"))
								page = data.getInt("page");
							if (JsonUtil.hasKey(data, "pageSize"))
								pageSize = data.getInt("pageSize");
							if (JsonUtil.hasKey(data, "recordList")) {
								AgentUserBriefParser parser = new AgentUserBriefParser();
								records = parser.parseArray(data.getJSONArray("recordList"));
							}
						}
						return true;
					}
				}
			}catch (IOException e) {
				e.printStackTrace();
				exception = e;
			} catch (HttpException e) {
				e.printStackTrace();
				exception = e;
			} catch (JSONException e) {
				e.printStackTrace();
				exception = e;
			}
			// An empty response string, or one without a true success, also ends here with no
			// exception.
			return false;
		}


		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissProgress();
			if (result){
				// An empty or missing page leaves the adapter and the activity's page untouched,
				// but still hides the no-data view.
				if(records!=null&&records.size()>0){
					// Example: the server returns page 3 with 20 rows, so the rows are appended
					// and the activity page becomes 3. Page 1 replaces the whole list instead.
					if (page > 1) {
						adapter.addList(records);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setList(records);
					}
					AgentSellerFellow.this.page = page;
				}
				llNoData.setVisibility(View.GONE);
			}else{
				// Thrown errors go to ErrorHandler. A false result without one shows the no-data
				// view, plus the server msg as a toast when there was one.
				if(exception!=null){
					ErrorHandler.handle(AgentSellerFellow.this, exception);
				}else{
					llNoData.setVisibility(View.VISIBLE);
					if(message!=null){
						TaskUtil.showToast(message, AgentSellerFellow.this);
					}
				}
			}
			listView.j();
			// Skipped while the list is empty. The second argument is true when records is null or
			// shorter than pageSize, for example 7 rows against 20.
			if(adapter.getCount()>0){
				listView.c(exception==null, records == null || records.size() < pageSize);
			}
		}
	}
}
