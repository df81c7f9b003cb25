/*
 * Shows today's deal records, paged by the time of the last record shown. onResume posts
 * BusinessTodayRefreshDone after 500 ms, guarded by isLoading so repeated resumes post it only
 * once. The refresh, load-more, item-click and history listeners each receive this activity.
 * loadBusinessToday is the only path to the server: it cancels the task in flight and starts a
 * LoadTodayBusinessTask. That task's lastTime, empty or not, decides between replacing the list
 * and appending to it.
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
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.adapter.OLStarBusinessAdapter;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;
import com.zenribex.perval.module.olstar.entity.dynamic.BusinessRecordParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONObject;

/**
 * Today's deals (成交), loaded page by page after the last deal's time; a row opens its card, the
 * toolbar's "历史成交" the deal history. The deals' counterpart of OLStarEntrustTodayActivity.
 */
public class OLStarBusinessTodayActivity extends TJRBaseToolBarSwipeBackActivity {

    OLStarBusinessAdapter adapter;

    @BindView(R.id.tvMenu)
    TextView tvHistory;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /** True from the posting of a load on resume until it runs. */
    boolean isLoading;

    private LoadTodayBusinessTask loadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refreshloadmore_listview_divider15_transparent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.businessToday);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places the custom toolbar view at the right, vertically centred and full height.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom view must be in the toolbar before ButterKnife.bind, because tvMenu is looked
        // up inside it and that lookup is required.
        actionBar.setCustomView(ViewInflater.inflate(this, R.layout.olstar_actionbar_history), params);
        ButterKnife.bind(this);
        adapter = new OLStarBusinessAdapter(this);
        // The label is set here in code.
        tvHistory.setText("历史成交");
        tvHistory.setOnClickListener(new BusinessTodayHistoryClickListener(this));
        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new BusinessTodayRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new BusinessTodayLoadMoreListener(this));
        pullToRefreshListView.setOnItemClickListener(new BusinessTodayItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Several resumes before the posted load runs post it only once.
        if (!isLoading) {
            isLoading = true;
            pullToRefreshListView.postDelayed(new BusinessTodayRefreshDone(this), 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late response from touching the views of a destroyed activity.
        TaskUtil.cancelTask(loadTask);
    }

    /**
     * An empty lastTime loads from the start and replaces the list; any other value appends the
     * page after it.
     */
    final void loadBusinessToday(String account, String lastTime) {
        // Cancelling first means a slow earlier page cannot land after a newer request.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadTodayBusinessTask) new LoadTodayBusinessTask(account, lastTime).executeParallel();
    }

    class LoadTodayBusinessTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String message;
        private Exception exception;
        private DataList<BusinessRecord> records;
        /**
         * Starts at 0 in each task and changes only when the response carries a numeric pageSize.
         */
        private int pageSize;
        private String account;
        private String lastTime;

        LoadTodayBusinessTask(String account, String lastTime) {
            this.account = account;
            this.lastTime = lastTime;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean pass = false;
            try {
                String jsonStr = TjrCptApi.getInstance().getBusinessToday(account, lastTime);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    if (JsonUtil.hasKey(object, "msg")) {
                        message = object.getString("msg");
                    }
                    if (JsonUtil.hasKey(object, "data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (JsonUtil.hasKey(data, "businessRecords")) {
                            records = new BusinessRecordParser().parseArray(data.getJSONArray("businessRecords"));
                        }
                        if (JsonUtil.hasNumber(data, "pageSize")) {
                            pageSize = data.getInt("pageSize");
                        }
                    }
                    // A response without "success" counts as a failure.
                    if (JsonUtil.hasKey(object, "success")) {
                        pass = object.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                exception = e;
            }
            return pass;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Only an exact "" replaces the list; any other lastTime, null included, takes the
                // append branch.
                if ("".equals(lastTime)) {
                    adapter.setList(records);
                    // The no-data view is updated only on the first page; appending never changes
                    // it.
                    llNoData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    adapter.addList(records);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On failure the list keeps its rows; the message and any error are reported.
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarBusinessTodayActivity.this);
                }
                if (exception != null) {
                    ErrorHandler.handle(OLStarBusinessTodayActivity.this, exception);
                }
            }
            // The first page and later pages finish the list in different ways.
            if ("".equals(lastTime)) {
                pullToRefreshListView.j();
            } else {
                // The second argument is true when no list came back or the page is shorter than
                // pageSize. If the response had no pageSize, the value is still 0, and only a
                // missing list makes it true.
                pullToRefreshListView.c(aBoolean, records == null || records.size() < pageSize);
            }
        }
    }
}
