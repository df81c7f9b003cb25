/*
 * Screen listing the user's draw records page by page from TjrCptApi.findDrawRecord. onCreate
 * wires a refresh listener and a foot load task to the list and posts
 * TakeMoneyRecordRefreshDoneTask after 500 ms. Loads go through loadRecords, which cancels any
 * running LoadRecordsTask before starting one with the given id, cursor and mode. The task
 * replaces or appends adapter rows according to its mode. It updates the shared pageSize from the
 * response, and getLastRecord exposes the adapter's final row.
 */
package com.zenribex.perval.module.activitymoney;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.activitymoney.adapter.TakeMoneyRecordAdapter;
import com.zenribex.perval.module.activitymoney.entity.DrawRecord;
import com.zenribex.perval.module.activitymoney.entity.parser.DrawRecordParser;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.ErrorHandler;

import org.json.JSONObject;

public class TakeMoneyRecordActivity extends TJRBaseToolBarSwipeBackActivity {

    @BindView(R.id.lv)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;

    private LoadRecordsTask loadTask;

    private TakeMoneyRecordAdapter adapter;

    private DrawRecordParser recordParser;

    /**
     * Starts at 20 and is overwritten by any response carrying pageSize; showRecords compares each
     * page's size with it.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.only_for_ptr_listview;
    }

    @Override
    protected String getToolbarTitle() {
        return "领取记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        adapter = new TakeMoneyRecordAdapter(this);
        pullToRefreshListView.setAdapter(adapter);

        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new TakeMoneyRecordRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new TakeMoneyRecordLoadMoreListener(this));
        pullToRefreshListView.postDelayed(new TakeMoneyRecordRefreshDoneTask(this), 500);
        recordParser = new DrawRecordParser();
    }

    /**
     * Returns null when the adapter is missing or empty; otherwise returns the row at index
     * getCount() - 1, e.g. index 4 of 5 rows.
     */
    final DrawRecord getLastRecord() {
        if (adapter != null && adapter.getCount() != 0) {
            return adapter.getItemAt(adapter.getCount() - 1);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // showRecords uses the adapter and list view, so an unfinished load is cancelled before
        // destruction.
        TaskUtil.cancelTask(this.loadTask);
        super.onDestroy();
    }

    // loadMode 0 replaces the list, any other value appends to it
    final void loadRecords(long lastRecordId, String cursor, int loadMode) {
        TaskUtil.cancelTask(this.loadTask);
        // Only one load is tracked at a time; starting a refresh cancels a pending load-more and
        // the reverse.
        this.loadTask = (LoadRecordsTask) new LoadRecordsTask(lastRecordId, cursor, loadMode).executeParallel(new Void[0]);
    }

    class LoadRecordsTask extends
            ParallelAsyncTask {
        Exception exception;
        /**
         * Decides in showRecords between replacing the list and appending to it.
         */
        int loadMode;
        long lastRecordId;
        String cursor;

        public LoadRecordsTask(long lastRecordId, String cursor, int loadMode) {
            super();
            this.lastRecordId = lastRecordId;
            this.cursor = cursor;
            this.loadMode = loadMode;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestRecords((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRecords((DataList) result);
        }

        protected DataList<DrawRecord> requestRecords(Void... params) {
            try {
                // The paging values go to the server unchanged; a null return from here means
                // failure or a malformed body.
                String result = TjrCptApi.getInstance().findDrawRecord(getUserId2(), lastRecordId, cursor, loadMode);
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        if (jsonObject.getBoolean("success") && JsonUtil.hasKey(jsonObject, "data")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            if (JsonUtil.hasKey(jsonData, "pageSize")) {
                                // The task writes the activity's pageSize, so later page-end
                                // checks use the most recent value from the server.
                                pageSize = jsonData.getInt("pageSize");
                            }
                            if (JsonUtil.hasKey(jsonData, "recordList")) {
                                DataList<DrawRecord> list = recordParser.parseArray(jsonData.getJSONArray("recordList"));
                                // An empty list is returned rather than null when parsing yields
                                // null, so a valid empty page is not treated as an error.
                                return list != null ? list : new DataList<DrawRecord>();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                this.exception = e;
            }
            return null;
        }

        protected void showRecords(DataList<DrawRecord> result) {
            super.onPostExecute(result);
            // Accepts any non-empty page, and an empty one only in replace mode, so a refresh
            // returning nothing clears the list. For example, an empty page in append mode falls
            // to the else branch and leaves the rows unchanged.
            if (result != null && (result.size() > 0 || loadMode == 0)) {
                // The append path calls notifyDataSetChanged itself, while the replace path relies
                // on setList alone.
                if (loadMode == 0) {
                    adapter.setList(result);
                } else {
                    adapter.addList(result);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An error is reported only when a caught exception exists; a null result from a
                // false success flag shows nothing.
                if (this.exception != null) {
                    ErrorHandler.handle(TakeMoneyRecordActivity.this, this.exception);
                }
            }
            if (loadMode == 0) {
                // Runs only after a full reload, never after a load-more.
                pullToRefreshListView.j();
            }
            if (adapter.getCount() > 0) {
                // The second argument is true when the page was missing or shorter than pageSize.
                // With pageSize 20, a full page of 20 gives c(true, false), and 7 rows give
                // c(true, true). A failed load after an exception gives c(false, true), and it is
                // skipped while the adapter is empty.
                pullToRefreshListView.c(exception == null, result == null || result.size() < pageSize);
            }
        }
    }

}
