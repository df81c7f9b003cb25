/*
 * Lists a user's draw records in pages inside a pull-to-refresh list that loads more
 * automatically. onCreate binds the list, attaches the adapter and the helper objects for refresh,
 * load-more and a delayed stop, and creates the parser. loadRecords cancels any running
 * LoadHistoryTask and starts a new one for the given page. The task fetches and parses records off
 * the UI thread, and its onPostExecute replaces the list for page 0 or appends for any other page.
 * pageSize is updated from each response and compared with the page's row count in the final call
 * on the list.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.agent.adapter.AgentHistoryAdapter;
import com.zenribex.perval.module.home.agent.model.AgentDrawRecord;
import com.zenribex.perval.module.home.agent.model.parser.AgentDrawRecordParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * Description:领取记录
 */
public class AgentHistoryActivity extends TJRBaseToolBarSwipeBackActivity {

    @BindView(R.id.lv)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    private AgentHistoryAdapter historyAdapter;

    private LinearLayout noDataView;

    private AgentDrawRecordParser recordParser;
    /**
     * Default page length, overwritten by the server's pageSize whenever a response carries one.
     */
    private int pageSize = 20;

    private LoadHistoryTask historyTask;

    @Override
    protected int getLayoutId() {
        return R.layout.takemoneyrecord;
    }

    @Override
    protected String getToolbarTitle() {
        return "领取记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noDataView = (LinearLayout) findViewById(R.id.llNoData);
        // noDataView is looked up by hand and only pullToRefreshListView comes from ButterKnife,
        // so bind must run before the list is used below.
        ButterKnife.bind(this);
        historyAdapter=new AgentHistoryAdapter(this);
        pullToRefreshListView.setAdapter(historyAdapter);
        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new AgentHistoryRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new AgentHistoryLoadMoreListener(this));
        // AgentHistoryStopRefreshTask runs once, 500 ms after creation.
        pullToRefreshListView.postDelayed(new AgentHistoryStopRefreshTask(this), 500);
        recordParser = new AgentDrawRecordParser();
    }

    final AgentDrawRecord getLastRecord() {
        // Returns the last loaded record, or null when the adapter is missing or empty.
        return historyAdapter != null && historyAdapter.getCount() != 0 ? historyAdapter.getItemAt(historyAdapter.getCount() - 1) : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        TaskUtil.cancelTask(historyTask);
        super.onDestroy();
    }

    /**
     * 加载领取记录历史
     */
    final void loadRecords(long userId, String type, int page) {
        // Only one page request is kept; starting another cancels the previous one.
        TaskUtil.cancelTask(historyTask);
        historyTask = (LoadHistoryTask) new LoadHistoryTask(userId, type, page).executeParallel(new Void[0]);
    }


    /**
     * @category 加载领取记录
     */
    class LoadHistoryTask extends ParallelAsyncTask<Void, Void, DataList<AgentDrawRecord>> {
        long userId;
        String type;
        int page;

        Exception error;

        public LoadHistoryTask(long id, String t, int p) {
            userId = id;
            type = t;
            page = p;
        }

        @Override
        protected DataList<AgentDrawRecord> doInBackground(Void... params) {
            try {
                String result = TjrCptApi.getInstance().findAgentDrawRecord(getUserId2(), userId, type, page);
                Log.d("result", "result == " + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "data")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (JsonUtil.hasKey(dataJson, "pageSize")) {
                            // Written from the background thread and read later in onPostExecute.
                            pageSize = dataJson.getInt("pageSize");
                        }
                        if (JsonUtil.hasKey(dataJson, "recordList")) {
                            // A response with empty text or without recordList falls through to
                            // null without setting error.
                            return recordParser.parseArray(dataJson.getJSONArray("recordList"));
                        }
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(DataList<AgentDrawRecord> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                // Page 0 replaces the list, as on a refresh; any other page appends.
                if (page == 0) {
                    historyAdapter.setList(result);
                } else {
                    historyAdapter.addList(result);
                    historyAdapter.notifyDataSetChanged();
                }
                noDataView.setVisibility(View.GONE);
            } else {
                // An exception reports an error. An empty result without one shows the no-data
                // view on the first page or when the list is empty.
                if (error != null) {
                    ErrorHandler.handle(AgentHistoryActivity.this, error);
                } else if (page == 0 || historyAdapter.getCount() == 0) {
                    //无记录
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

            if (page == 0) {
                pullToRefreshListView.j();
            }

            // Skipped while the list is empty. The second argument is true when the page was null
            // or short, e.g. 12 rows with pageSize 20, and false for a full page of 20.
            if (historyAdapter.getCount() > 0) {
                pullToRefreshListView.c(error == null, result == null || result.size() < pageSize);
            }

        }
    }
}
