/*
 * Lists the user's take-product orders in a pull-to-refresh list backed by TakeProdAdapter.
 * loadPage cancels the running PageTask and starts one that fetches a page for a category and sort
 * id; page 0 replaces the adapter contents and toggles the empty view, while later pages are
 * appended. loadDetail runs DetailTask, which calls cancelTakeProd for one order under a progress
 * indicator and copies the returned state and state text onto the given OrderInfo before
 * redrawing. The first refresh is posted with a 500 ms delay from setUserVisibleHint or from
 * onActivityCreated, whichever runs while the view exists.
 */
package com.zenribex.perval.module.home.fragment;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.adapter.TakeProdAdapter;
import com.zenribex.perval.module.home.model.OrderInfo;
import com.zenribex.perval.module.home.parser.OrderInfoParser;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONObject;

public class TakeProdListFragment extends UserBaseFragment {
    /**
     * Bound fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private PageTask pageTask;
    private DetailTask detailTask;

    BaseDialog footLoader;

    OrderInfo takeProdItem;

    TakeProdAdapter adapter;

    /**
     * Remembers the last visibility hint, so onActivityCreated can start the first refresh when
     * the hint arrived before the view was created.
     */
    private boolean visible;

    boolean first = true;

    public static TakeProdListFragment newInstance() {

        TakeProdListFragment fragment = new TakeProdListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView, so the adapter exists for setAdapter and
        // survives the view being recreated.
        adapter = new TakeProdAdapter(getContext(), new TakeProdOrderListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "   isFirst==" + first + "      " +
                String.valueOf(getClass()));
        visible = isVisibleToUser;
        // pullToRefreshListView is null when the hint comes before onCreateView; then only the
        // visible flag is recorded and onActivityCreated starts the refresh.
        if (isVisibleToUser && pullToRefreshListView != null && first) {
            pullToRefreshListView.postDelayed(new TakeProdRefreshRunnable(this), 500);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (visible && first) {
            // onActivityCreated runs after onCreateView, so the list exists by the time this
            // runnable fires.
            new Handler().postDelayed(new TakeProdDelayedRefreshRunnable(this), 500);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = ViewInflater.inflate(getContext(), R.layout.common_refreshloadmore_listview_divider15_transparent_no_toolbar);
        // Fills the @BindView fields; every use of pullToRefreshListView and llNoData must come
        // after this call.
        ButterKnife.bind(this, view);


        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new TakeProdRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new TakeProdLoadMoreListener(this));
        pullToRefreshListView.setOnItemClickListener(new TakeProdItemClickListener(this));

        return view;
    }

    /**
     * pageIndex 0 is treated as the first page and replaces the list; any other index appends.
     */
    public void loadPage(int pageIndex, long categoryId, long sortId) {
        TaskUtil.cancelTask(pageTask);
        pageTask = (PageTask) new PageTask(pageIndex, categoryId, sortId).executeParallel(new Void[0]);
    }

    final void loadDetail(String takeProdId, OrderInfo target) {
        TaskUtil.cancelTask(detailTask);
        detailTask = (DetailTask) new DetailTask(takeProdId, target).executeParallel(new Void[0]);
    }

    private class PageTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private Exception error;
        private int pageIndex;
        private long categoryId;
        private long sortId;
        private DataList<OrderInfo> list;
        private int pageSize;
        private String message;

        public PageTask(int pageIndex, long categoryId, long sortId) {
            this.pageIndex = pageIndex;
            this.categoryId = categoryId;
            this.sortId = sortId;
        }

        /**
         * Returns the response's "success" value, or false when it is missing, the text is empty
         * or an exception is caught. list and pageSize are parsed even on failure, but
         * onPostExecute uses them only on success; pageSize stays 0 without a "pageSize" key.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getTakeProdList(String.valueOf(getUserIdText()), pageIndex, categoryId, sortId);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "data")) {
                        JSONObject temp = json.getJSONObject("data");
                        if (JsonUtil.hasKey(temp, "list")) {
                            list = new OrderInfoParser().parseArray(temp.getJSONArray("list"));
                        }
                        if (JsonUtil.hasKey(temp, "pageSize")) {
                            pageSize = temp.getInt("pageSize");
                        }
                    }

                    if (JsonUtil.hasKey(json, "success")) {
                        return json.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // A null context means the fragment is detached, so no view is touched, including the
            // refresh control.
            if (getContext() == null) {
                return;
            }
            if (success) {
                if (pageIndex == 0) {
                    adapter.setList(list);
                    int count = list != null ? list.size() : 0;
                    // The empty view reflects only the first page; appended pages never change it.
                    if (count == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } else {
                    // Unlike setList on page 0, addList is followed by an explicit
                    // notifyDataSetChanged so the new rows are drawn.
                    adapter.addList(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, getContext());
                }
                if (error != null) {
                    ErrorHandler.handle(getContext(), error);
                }
            }
            if (pageIndex == 0) {
                pullToRefreshListView.j();
            } else {
                // The second flag is true when the page is missing or shorter than pageSize, e.g.
                // pageSize 10 with 4 rows gives true.
                pullToRefreshListView.c(success, list == null || list.size() < pageSize);
            }
        }
    }

    /**
     * Updates target in place; the closing notifyDataSetChanged shows the new state when target is
     * one of the adapter's items.
     */
    class DetailTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String message;
        private Exception error;
        private OrderInfo detail;
        private ApiResponse response;
        private String takeProdId;
        private OrderInfo target;

        public DetailTask(String takeProdId, OrderInfo target) {
            this.takeProdId = takeProdId;
            this.target = target;
        }

        @Override
        protected void onPreExecute() {
            // Requires the host to be a TJRBaseToolBarActivity; the cast throws otherwise.
            if (getActivity() != null) {
                ((TJRBaseToolBarActivity) getActivity()).showProgress();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Sends the order id together with target.rId; target must be non-null or the
                // NullPointerException is caught as error.
                String result = TjrCptApi.getInstance().cancelTakeProd(takeProdId, target.rId);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    response = new ApiResponseParser().parse(json);
                    JSONObject jData = response.parseData();
                    // A "record" in the response data is parsed into detail, whose state is then
                    // copied onto target.
                    if (JsonUtil.hasKey(jData, "record")) {
                        detail = new OrderInfoParser().parse(jData.getJSONObject("record"));
                    }
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "success")) {
                        return json.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The progress indicator is dismissed on every outcome, matching onPreExecute.
            if (getActivity() != null) {
                ((TJRBaseToolBarActivity) getActivity()).dismissProgress();
            }

            // The server message is toasted on success and failure alike, unlike PageTask, which
            // shows it only on failure.
            if (!TextUtils.isEmpty(message) && getContext() != null) {
                TaskUtil.showToast(message, getContext());
            }

            if (success) {

                if (detail != null) {
                    TaskUtil.log(Log.VERBOSE, " takeProdJson.state is " + detail.state + " takeProdJson.state_str is " + detail.stateStr);
                    // Only state and stateStr are copied; the rest of target keeps its old values.
                    target.state = detail.state;
                    target.stateStr = detail.stateStr;
                }

                adapter.notifyDataSetChanged();
            } else if (error != null && getContext() != null) {
                ErrorHandler.handle(getContext(), error);
            }
        }
    }
}
