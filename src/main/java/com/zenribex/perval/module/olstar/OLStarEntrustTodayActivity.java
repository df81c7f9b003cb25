/*
 * Shows today's orders in a pull-to-refresh list that pages by the last record id and lets a row
 * be cancelled. onCreate puts a custom history view at the right of the action bar, binds the
 * views and wires the adapter and list to helper listeners. While isFirstLoad is true, onResume
 * schedules a load 500 ms later. loadEntrustToday and cancelEntrust each cancel the earlier task
 * of their kind before starting a background task, and both tasks update the shared adapter in
 * onPostExecute. An empty lastId marks the first page, whose rows replace the old ones; any other
 * value appends.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.adapter.OLStarEntrustAdapter;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;
import com.zenribex.perval.module.olstar.entity.dynamic.EntrustRecordParser;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class OLStarEntrustTodayActivity extends TJRBaseToolBarSwipeBackActivity{

    OLStarEntrustAdapter adapter;
    BaseDialog footer;

    EntrustRecord entrust;

    @BindView(R.id.tvMenu)
    TextView tvHistory;

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private LoadTodayEntrustTask loadTask;
    private CancelTodayEntrustTask cancelTask;

    /**
     * While true, every onResume schedules another delayed load.
     */
    boolean isFirstLoad = true;
    @Override
    protected int getLayoutId() {
        return R.layout.common_refreshloadmore_listview_divider15_transparent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.entrustToday);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom view fills the action bar's height, takes its own width and sits at the
        // right, centred vertically; actionBar comes from the base activity.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        View view = ViewInflater.inflate(this, R.layout.olstar_actionbar_history);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, params);


        // Binding runs after the custom view is attached, so views inside it are already in the
        // window when the ids are looked up.
        ButterKnife.bind(this);
        adapter = new OLStarEntrustAdapter(this, new EntrustTodayCancelListener(this));
        // The label text is set here in code, replacing whatever the layout gives it.
        tvHistory.setText("历史订单");
        tvHistory.setOnClickListener(new EntrustTodayHistoryClickListener(this));
        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new EntrustTodayRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new EntrustTodayLoadMoreListener(this));
        pullToRefreshListView.setOnItemClickListener(new EntrustTodayItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFirstLoad){
            pullToRefreshListView.postDelayed(new EntrustTodayDelayedLoader(this), 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskUtil.cancelTask(loadTask);
    }

    /**
     * Pass an empty lastId for the first page. Cancelling the previous load first keeps loadTask
     * on the newest request.
     */
    final void loadEntrustToday(String account, String lastId){
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadTodayEntrustTask) new LoadTodayEntrustTask(account, lastId).executeParallel();
    }

    /**
     * acType is passed on as the task's token, the second argument of cancelOrder.
     */
    final void cancelEntrust(final String account, final String acType, final long entrustId) {
        TaskUtil.cancelTask(cancelTask);
        cancelTask = (CancelTodayEntrustTask) new CancelTodayEntrustTask(account, acType, entrustId).executeParallel();
    }

    /**
     * Shows progress while cancelOrder runs. On success, the first row with a matching entrustNo
     * gets state 1 and the server's msg; on failure, msg is toasted and any exception goes to
     * ErrorHandler.
     */
    class CancelTodayEntrustTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String message;
        private Exception exception;
        private String account;
        private String token;
        private long entrustId;

        public CancelTodayEntrustTask(String account, String token, long entrustId) {
            this.account = account;
            this.token = token;
            this.entrustId = entrustId;
        }


        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean pass = false;

            try {
                String jsonStr = TjrCptApi.getInstance().cancelOrder(account, token, entrustId);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    if (JsonUtil.hasKey(object, "msg")) {
                        message = object.getString("msg");
                    }
                    if (JsonUtil.hasKey(object, "success")) {
                        pass = object.getBoolean("success");
                    }
                }

            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return pass;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissProgress();
            if (aBoolean) {
                // 撤单成功修改当前条目的状态
                for (int i = 0; i < adapter.getCount(); i++) {
                    EntrustRecord entrust = adapter.getItemAt(i);
                    if (entrust.entrustNo == entrustId) {
                        entrust.entrustState = 1;
                        entrust.entrustStateValue = message;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarEntrustTodayActivity.this);
                }
                if (exception != null) {
                    ErrorHandler.handle(OLStarEntrustTodayActivity.this, exception);
                }
            }
        }
    }


    /**
     * Has no onPreExecute, so no progress dialog appears while today's orders load.
     */
    class LoadTodayEntrustTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String message;
        private Exception exception;
        private DataList<EntrustRecord> records;
        /**
         * Task-local and 0 by default. If the response omits pageSize, records.size() < pageSize
         * is never true, and only null records give true.
         */
        private int pageSize;
        private String account;
        private String lastId;

        public LoadTodayEntrustTask(String account, String lastId) {
            this.account = account;
            this.lastId = lastId;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean pass = false;
            try {
                String jsonStr = TjrCptApi.getInstance().getEntrustToday(account, lastId);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    if (JsonUtil.hasKey(object, "msg")) {
                        message = object.getString("msg");
                    }
                    if (JsonUtil.hasKey(object, "data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (JsonUtil.hasKey(data, "entrustRecords")) {
                            JSONArray array = data.getJSONArray("entrustRecords");
                            records = new EntrustRecordParser().parseArray(array);
                        }
                        // hasKey does not check the type. A pageSize that cannot be read as an int
                        // makes getInt throw, the exception is stored, and the task returns false
                        // before success is read.
                        if (JsonUtil.hasKey(data,"pageSize")) {
                            pageSize = data.getInt("pageSize");
                        }
                    }
                    if (JsonUtil.hasKey(object, "success")) {
                        pass = object.getBoolean("success");
                    }
                }

            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return pass;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // On the first page, rows are replaced and the no-data panel is toggled only when
                // records is not null; the list's own visibility is not changed here.
                if ("".equals(lastId)) {
                    adapter.setList(records);
                    if (records != null) {
                        if (records.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                } else{
                    adapter.addList(records);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarEntrustTodayActivity.this);
                }
                if (exception != null) {
                    ErrorHandler.handle(OLStarEntrustTodayActivity.this, exception);
                }
            }
            // The first page ends with j() and later pages with c(). For c(), pageSize 10 and a
            // page of 10 rows pass false, while a page of 4 rows passes true.
            if ("".equals(lastId)) {
                pullToRefreshListView.j();
            } else {
                pullToRefreshListView.c(aBoolean, records == null ? true : records.size() < pageSize);
            }
        }
    }
}
