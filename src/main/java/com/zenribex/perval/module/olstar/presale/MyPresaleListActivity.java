/*
 * Shows the user's presale purchase records in a pull-to-refresh list that pages through server
 * results. onCreate wires up the list, adapter and listeners and schedules PresaleInitTask for 500
 * ms later. Loads go through startLoad, which keeps one LoadPresaleTask reference at a time. The
 * task fetches and parses a page in the background and records failures in the shared loadError.
 * Its result either replaces the adapter's list (pageIndex 0) or appends to it, toggles the empty
 * view and reports the outcome back to the list widget.
 */
package com.zenribex.perval.module.olstar.presale;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.presale.model.PreSaleOrder;
import com.zenribex.perval.module.olstar.presale.model.PreSaleOrderParser;
import com.zenribex.perval.module.olstar.presale.adapter.OlstarPositionsAdapter;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPresaleListActivity extends TJRBaseToolBarSwipeBackActivity {
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    OlstarPositionsAdapter presaleAdapter;
    /**
     * Used to decide whether the last page has arrived. It starts at 20 and is overwritten by a
     * numeric pageSize from any successful response.
     */
    private int pageSize = 20;
    /**
     * Current load, replaced by each startLoad call.
     */
    private LoadPresaleTask loadTask;
    /**
     * Failure from the latest load, written in doInBackground and read in onLoadResult. null means
     * no exception was caught.
     */
    private Exception loadError;
    /**
     * Shown when a first-page load returns no rows, and hidden otherwise.
     */
    private LinearLayout emptyView;

    @Override
    protected String getToolbarTitle() {
        return "我的预购记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_presale_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView = (LinearLayout) findViewById(R.id.llNoData);
        pullToRefreshListView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.getRefreshableView().setSelector(new ColorDrawable(ContextCompat.getColor(this, R.color.translucent)));
        pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshListView.getRefreshableView().setDivider(null);

        // 行点击监听
        pullToRefreshListView.setOnItemClickListener(new ItemClickListener(this));
        pullToRefreshListView.setAdapter(presaleAdapter = new OlstarPositionsAdapter(this));
        pullToRefreshListView.setOnRefreshListener(new RefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new PresaleFootLoadTask(this));

        // The first work is deferred by 500 ms through the list view instead of running directly
        // in onCreate.
        pullToRefreshListView.postDelayed(new PresaleInitTask(this), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The third argument becomes the task's pageIndex. 0 replaces the list, drives the empty view
     * and calls j; any other value appends. The second argument is sent as the keyword.
     */
    final void startLoad(long lastId, String sortType, int sortTypeAsc) {
        // The earlier task is passed to TaskUtil.cancelTask before its reference is replaced,
        // because every task writes the same loadError and adapter. loadError is then cleared so
        // an old failure is not reported again.
        TaskUtil.cancelTask(loadTask);
        loadError = null;
        loadTask = (LoadPresaleTask) new LoadPresaleTask(lastId, sortType, sortTypeAsc).executeParallel();
    }

    private class LoadPresaleTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private long lastId;
        private String keyword;
        private int pageIndex;
        private DataList<PreSaleOrder> presaleList;

        /**
         * The values are stored as lastId, keyword and pageIndex and sent unchanged to
         * getPresaleBuyList.
         */
        public LoadPresaleTask(long LastId, String marktId, int pageIndex) {
            this.lastId = LastId;
            this.keyword = marktId;
            this.pageIndex = pageIndex;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // getUserId2 supplies the user, and the raw response goes to the debug log.
                String result = TjrCptApi.getInstance().getPresaleBuyList(getUserId2(),lastId, keyword, pageIndex);
                Log.d("test1","result == " + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    // Only a response with success true counts. An empty body, or one without
                    // success true, returns false with loadError still null, so no error is shown.
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                        if (JsonUtil.hasKey(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            if (JsonUtil.hasKey(data, "list"))
                                presaleList = new PreSaleOrderParser().parseList(data.getJSONArray("list"));
                            if (JsonUtil.hasNumber(data, "pageSize"))
                                pageSize = data.getInt("pageSize");
                        }
                        // It returns success even when data or list is missing, which leaves
                        // presaleList null.
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Each of the three caught exception types is logged and stored for onLoadResult.
                loadError = e;
            } catch (HttpException e) {
                e.printStackTrace();
                loadError = e;
            } catch (JSONException e) {
                e.printStackTrace();
                loadError = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onLoadResult(result);
        }

        /**
         * After updating the adapter, or passing loadError to ErrorHandler, it calls j only for
         * pageIndex 0. When the adapter holds rows, it calls c with whether no error occurred and
         * whether the page came back short. For example, pageSize 20 with 7 rows gives true, and
         * so does a null list.
         */
        protected void onLoadResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (pageIndex == 0) {
                    // A null list is passed to setList as is, and the empty view is shown for null
                    // or zero rows.
                    presaleAdapter.setList(presaleList);
                    if (presaleList != null && presaleList.size() > 0){
                        emptyView.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    presaleAdapter.addList(presaleList);
                    // Appended pages are followed by an explicit notifyDataSetChanged, which
                    // setList is not given here.
                    presaleAdapter.notifyDataSetChanged();
                }
            } else if (loadError != null)
                ErrorHandler.handle(MyPresaleListActivity.this, loadError);

            // 下拉刷新
            if (pageIndex == 0)
                pullToRefreshListView.j();

            // 上拉加载
            if (presaleAdapter.getCount() > 0)
                pullToRefreshListView.c(loadError == null, presaleList == null || presaleList.size() < pageSize);
        }
    }

}
