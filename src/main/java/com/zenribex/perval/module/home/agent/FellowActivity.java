/*
 * Shows the current user's own friend list from findUserList, paged in a pull-to-refresh list.
 * Refresh, load-more and the delayed first run are handled by separate callback classes that hold
 * this activity. loadPage cancels any running LoadFellowPageTask before starting one for the
 * requested page. The worker thread parses the response and writes the server's page and pageSize
 * straight into activity fields. The post-execute step then chooses replace or append from the
 * requested page and toggles the no-data view.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.agent.adapter.AgentFellowAdapter;
import com.zenribex.perval.module.home.agent.model.AgentUser;
import com.zenribex.perval.module.home.agent.model.parser.AgentUserParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class FellowActivity extends TJRBaseToolBarSwipeBackActivity {
	/**
	 * Starts at 0 and is overwritten on the worker thread with the server's page whenever the
	 * response has one, even if it carries no rows.
	 */
	int page;
	private AgentFellowAdapter adapter;
	private DataList<AgentUser> records;
	/**
	 * Created on the first parse and reused by later tasks.
	 */
	private AgentUserParser parser;
	/**
	 * Stays 20 until a response supplies pageSize; used to judge whether a page came back short.
	 */
	private int pageSize = 20;
	private FellowActivity.LoadFellowPageTask loadTask;
	private LinearLayout noDataView;
	PullToRefreshListViewAutoLoadMore listView;
	@Override
	protected String getToolbarTitle() {
		return "好友列表";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_agentfellow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noDataView = (LinearLayout) findViewById(R.id.llNoData); 
		listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.agent_fellow_list);
		adapter = new AgentFellowAdapter(this);
		listView.setAdapter(adapter);
		listView.setFootDividerEnable(false);
		listView.getRefreshableView().setHeaderDividersEnabled(false);

		listView.setOnRefreshListener(new FellowRefreshListener(this));
		listView.setFootLoadTask(new FellowLoadMoreListener(this));
		listView.postDelayed(new FellowStopRefreshTask(this), 500);
	}

	final AgentUser getLastRecord() {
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

	void loadPage(int page) {
		TaskUtil.cancelTask(loadTask);
		this.loadTask = (LoadFellowPageTask) new LoadFellowPageTask(page).executeParallel(new Void[0]);
	}
	class LoadFellowPageTask extends ParallelAsyncTask<Void, Void, DataList<AgentUser>> {
		Exception exception;
		int page;
		LoadFellowPageTask(int page){
			this.page = page;
		}
		@Override
		protected DataList<AgentUser> doInBackground(Void... params) {
			try {
				TjrCptApi api = TjrCptApi.getInstance();
				// Requests the task's own page. Only a data object with recordList produces a
				// non-null result, so a response without data returns null and sets no exception.
				String result = api.findUserList(getUserId2(),page);
				Log.d("result", "result == " + result);
				if(!TextUtils.isEmpty(result)){
					JSONObject json = new JSONObject(result);	
					if(JsonUtil.hasKey(json, "data")){
						JSONObject data = json.getJSONObject("data");	
						if(JsonUtil.hasKey(data, "page")){
							FellowActivity.this.page = data.getInt("page");
						}
						if(JsonUtil.hasKey(data, "pageSize")){
							pageSize = data.getInt("pageSize");
						}
						if(JsonUtil.hasKey(data, "recordList")){	
							JSONArray array = data.getJSONArray("recordList");							
							if(parser == null){
								parser = new AgentUserParser();
							}
							records = parser.parseArray(array);
							return records;
						}
					}							
				}
			} catch (Exception e) {
				// Every exception type, runtime ones included, is kept here and later passed to
				// ErrorHandler when no rows came back.
				exception = e;
				e.printStackTrace();			
			}
			return null;
		}

		@Override
		protected void onPostExecute(DataList<AgentUser> result) {
			super.onPostExecute(result);
			// Checked before the new rows are applied. On a first successful load the view is
			// shown and then hidden again once rows arrive.
			if(adapter.getCount()==0)
				noDataView.setVisibility(View.VISIBLE);

			if(result!=null&&result.size()>0){
				// Replace or append is chosen by the requested page, not the server's page stored
				// in the activity field; requesting page 1 always replaces the list.
				if(page==1){
					adapter.setList(result);
				}else{
					adapter.addList(result);
					adapter.notifyDataSetChanged();
				}
				noDataView.setVisibility(View.GONE);
			}else{
				if(exception!=null)
					ErrorHandler.handle(FellowActivity.this,exception);
			}
			listView.j();
			// With rows present, the second argument is true when the result was null or shorter
			// than pageSize, for example 12 rows against 20.
			if(adapter.getCount()>0){
				listView.c(exception==null,result==null||result.size()<pageSize);
			}
		}

	}
}
