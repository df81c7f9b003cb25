/*
 * Shows another user's friend list, with the user taken from the id intent extra, paging through
 * findOtherUserList in a pull-to-refresh list. Refresh, load-more and the delayed first run are
 * handled by separate callback classes that hold this activity. loadPage cancels any running
 * LoadNextFellowTask before starting one. The task parses on the worker thread and keeps the
 * server's page in its own field. It copies that page to the activity only once rows arrive,
 * replacing the list for page 1 and appending for any other page.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.zenribex.perval.module.home.agent.adapter.AgentFellowAdapter;
import com.zenribex.perval.module.home.agent.model.AgentUser;
import com.zenribex.perval.module.home.agent.model.parser.AgentUserParser;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextFellowActivity extends TJRBaseToolBarSwipeBackActivity{
	/**
	 * Last page that produced rows; starts at 1 and changes only in onPostExecute.
	 */
	int page = 1;
	private static int defaultPage = 1;
	private DataList<AgentUser> records;
	private AgentUserParser parser;
	private AgentFellowAdapter adapter;
	private int pageSize = 20;
	private NextFellowActivity.LoadNextFellowTask loadTask;
	PullToRefreshListViewAutoLoadMore listView;
	private LinearLayout noDataView;
	/**
	 * Stays null unless the intent carries a non-null id extra.
	 */
	String userId;
	@Override
	protected String getToolbarTitle() {
		return "TA的好友";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noDataView = (LinearLayout) findViewById(R.id.llNoData); 
		if(getIntent().getExtras()!=null){
			Log.d("111", "" + getIntent().getExtras().getString("id"));
			if(getIntent().getExtras().getString("id")!=null){
				userId = getIntent().getExtras().getString("id");
			}
		}
		listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.agent_fellow_list);
		adapter = new AgentFellowAdapter(this);
		listView.setAdapter(adapter);
		listView.setFootDividerEnable(false);
		listView.getRefreshableView().setHeaderDividersEnabled(false);

		listView.setOnRefreshListener(new FellowRefreshListener2(this));
		listView.setFootLoadTask(new FellowLoadMoreListener2(this));
		listView.postDelayed(new FellowRefreshTask(this), 500);
	}

	@Override
	protected int getLayoutId() {		
		return R.layout.activity_agentfellow;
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

	void loadPage(String userId, int page){
		TaskUtil.cancelTask(loadTask);
		loadTask = (LoadNextFellowTask) new LoadNextFellowTask(userId, page).executeParallel(new Void[0]);
	}

	class LoadNextFellowTask extends ParallelAsyncTask<Void, Void, DataList<AgentUser>>{
		Exception exception;
		String userId;
		int page;
		LoadNextFellowTask(String userId, int page){
			this.userId = userId;
			this.page = page;
		}
		@Override
		protected DataList<AgentUser> doInBackground(Void... params) {
			try {
				// The request sends the activity's userId field together with the task's page.
				String result = TjrCptApi.getInstance().findOtherUserList(getUserId2(), NextFellowActivity.this.userId, page);
				Log.d("result", "result == " + result);
				if(!TextUtils.isEmpty(result)){
					JSONObject jsonObject = new JSONObject(result);
					if(JsonUtil.hasKey(jsonObject, "data")){
						JSONObject dataObject = jsonObject.getJSONObject("data");
						if(JsonUtil.hasKey(dataObject, "page")){
							// The server's page replaces the requested one in this task, so
							// onPostExecute decides replace or append from what the server
							// reports.
							page = dataObject.getInt("page");
						}
						if(JsonUtil.hasKey(dataObject, "pageSize")){
							// pageSize stays 20 until a response supplies it, and the value
							// carries over to later loads.
							pageSize = dataObject.getInt("pageSize");
						}
						if(JsonUtil.hasKey(dataObject, "recordList")){	
							// The parser is created on first use and reused by later tasks.
							if(parser == null){
								parser = new AgentUserParser();
							}							
							JSONArray recordsArray = dataObject.getJSONArray("recordList");
							records = parser.parseArray(recordsArray);
							// Only a response with data and recordList returns rows; any other
							// shape returns null with no exception.
							return records;
						}
					}
				}	
			} catch (IOException e) {
				e.printStackTrace();
				exception = e;
			}catch (HttpException e) {
				e.printStackTrace();
				exception = e;
			}catch (JSONException e) {
				e.printStackTrace();
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(DataList<AgentUser> result) {
			super.onPostExecute(result);
			// An empty page without an exception shows the no-data view only while the list is
			// empty.
			if(result!=null&&result.size()>0){
				// The activity page advances only on a non-empty result. For example, server page
				// 2 with 15 rows appends them and sets page to 2.
				NextFellowActivity.this.page = page;
				if(page==1){
					adapter.setList(result);
				}else{
					adapter.addList(result);
					adapter.notifyDataSetChanged();
				}
				noDataView.setVisibility(View.GONE);
			}else{
				if(exception!=null)
					ErrorHandler.handle(NextFellowActivity.this, exception);		
				else if (adapter.getCount() == 0)
					noDataView.setVisibility(View.VISIBLE);
			}
			listView.j();
			if(adapter.getCount()>0){
				// With rows present, the second argument is true when this load returned null or
				// fewer rows than pageSize, such as 15 against 20.
				listView.c(exception==null,result==null||result.size()<pageSize);
			}
		}
	}
}
