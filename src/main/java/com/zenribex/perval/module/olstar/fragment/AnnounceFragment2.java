/*
 * Shows a product's announcements in a paged, load-more list that loads when its page becomes
 * visible, and opens a chosen one in a detail screen. newInstance stores prod_code as an argument.
 * onCreateView reads it, builds OlstarAnnounceAdapter and registers a single
 * AnnounceLoadMoreListener on both the recycler view and the adapter. The first page is requested
 * either from setUserVisibleHint or through an AnnounceRefreshTask that onActivityCreated posts
 * with a one-second delay. NewsListTask fetches a page, replaces or appends rows depending on the
 * page index, and tells the adapter whether more can load, using the shared pageSize that it also
 * updates from the response.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.CommonNewsDetailActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.adapter.OlstarAnnounceAdapter;
import com.zenribex.perval.module.olstar.entity.AnnounceItem;
import com.zenribex.perval.module.olstar.entity.dynamic.AnnouncementParser;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.LoadMoreRecycleView;
import com.zenribex.perval.widgets.SimpleRecycleDivider;

import org.json.JSONObject;

public class AnnounceFragment2 extends UserBaseFragment {
    @BindView(R.id.recycleView)
    LoadMoreRecycleView recycleView;
    /**
     * Latest visibility hint; onActivityCreated reads it to decide whether to schedule the delayed
     * first load.
     */
    private boolean visible;
    /**
     * Starts true and is cleared in setUserVisibleHint once that method has requested page 0.
     */
    boolean firstLoad = true;
    /**
     * Posts the delayed first-load task from onActivityCreated.
     */
    private final Handler handler = new Handler();
    OlstarAnnounceAdapter adapter;
    private NewsListTask listTask;
    private NewsDetailTask detailTask;
    /**
     * Page size used to detect the last page. It starts at 20 and is overwritten by any response
     * carrying a numeric pageSize, so later checks use the server's value.
     */
    private int pageSize = 20;
    String prodCode;
    private TJRBaseToolBarActivity activity;
    /**
     * This one listener instance is registered on both the recycler view and the adapter in
     * onCreateView.
     */
    LoadMoreRecycleView.LoadMoreListener loadMoreListener = new AnnounceLoadMoreListener(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ((TJRBaseToolBarActivity) getActivity());
    }

    /**
     * Factory that stores prodCode under "prod_code", the key onCreateView reads. Creating the
     * fragment without arguments leaves getArguments() null in onCreateView, which then throws.
     */
    public static AnnounceFragment2 newInstance(final String prodCode) {
        AnnounceFragment2 announceFragment = new AnnounceFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("prod_code", prodCode);
        announceFragment.setArguments(bundle);
        return announceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.load_more_recycleview, null);
        ButterKnife.bind(this, rootView);

        prodCode = getArguments().getString("prod_code");
        // activity was set by the cast in onCreate, so a host that is not a TJRBaseToolBarActivity
        // fails before this point.
        adapter = new OlstarAnnounceAdapter(activity);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new AnnounceItemClickListener2(this));
        recycleView.setAdapter(adapter);
        // Adds a divider between rows, colored with R.color.blackSubColor.
        recycleView.addItemDecoration(new SimpleRecycleDivider(getActivity(), 0, ContextCompat.getColor(getActivity(), R.color.blackSubColor)));
        recycleView.setRecycleViewLoadMoreCallBack(loadMoreListener);
        adapter.setLoadMoreListener(loadMoreListener);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the page was already visible before the view existed, setUserVisibleHint skipped
        // loading because adapter was still null, so the first load is scheduled here one second
        // later instead.
        if (visible && firstLoad) {
            handler.postDelayed(new AnnounceRefreshTask(this), 1000);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs every hint together with the fragment's runtime class.
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "      " + String.valueOf(((Object) this).getClass()));
        visible = isVisibleToUser;
        // Page 0 is requested only on the first visible call once the view exists; before that,
        // onActivityCreated schedules it. firstLoad is cleared right away so that later visibility
        // changes do not reload.
        if (isVisibleToUser && firstLoad && adapter != null) {
            loadNewsList(getUserIdText(), prodCode, "0", 0, "0");
            firstLoad = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskUtil.cancelTask(listTask);
        // detailTask remains null unless an announcement was opened, so TaskUtil.cancelTask can
        // receive null.
        TaskUtil.cancelTask(detailTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Passes the old task to TaskUtil.cancelTask and then starts a new one, so listTask refers
     * only to the newest page request. Page index 0 replaces the rows and any other index appends
     * them, as handled in showList.
     */
    final void loadNewsList(final String user_id, String prodCode, final String cursor, final int page_index, final String before_id) {
        TaskUtil.cancelTask(listTask);

        listTask = (NewsListTask) new NewsListTask(user_id, prodCode, cursor, page_index, before_id).executeParallel(new Void[0]);
    }

    /**
     * Applies the same replace rule to the detail task.
     */
    final void loadNewsDetail(final String user_id, final String id, String prodCode) {
        TaskUtil.cancelTask(detailTask);
        detailTask = (NewsDetailTask) new NewsDetailTask(user_id, id, prodCode).executeParallel(new Void[0]);
    }

    /**
     * Performs one page request; the parsed page, the server message and any caught exception are
     * kept in fields for showList.
     */
    class NewsListTask extends ParallelAsyncTask<Void, Integer, Boolean> {
        Exception error;
        private DataList<AnnounceItem> newsList;
        String lastId;
        String prodCode;
        String cursor;
        String userId;
        String message;
        int pageIndex;

        public NewsListTask(String userId, String prodCode, String cursor, int pageIndex, String lastId) {
            super();
            this.prodCode = prodCode;
            this.lastId = lastId;
            this.userId = userId;
            this.cursor = cursor;
            this.pageIndex = pageIndex;
        }

        /**
         * Returns "success" when present, and false otherwise. Example:
         * {"success":true,"data":{"pageSize":10,"list":[7 items]}} sets the fragment's pageSize to
         * 10, fills newsList with 7 entries and returns true.
         */
        protected Boolean requestList(Void... params) {

            try {
                String result = TjrCptApi.getInstance().getProductNewsList(userId, prodCode, cursor, pageIndex, lastId);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (JsonUtil.hasNumber(data, "pageSize")) {
                            // This writes fragment state from inside the task; the new size
                            // applies to this response's end-of-list check and to all later ones.
                            pageSize = data.getInt("pageSize");
                        }

                        if (JsonUtil.hasKey(data, "list")) {
                            newsList = new AnnouncementParser().parseArray(data.getJSONArray("list"));
                        }
                    }
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        return jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();

            }
            return false;
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            return requestList(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // beginLoadMore runs before every request, including the page-0 request.
            adapter.beginLoadMore();
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            showList(result);
        }

        protected void showList(Boolean aBoolean) {
            Log.d("AnnounceFragment2", "aBoolean==" + aBoolean);
            // Returning here also skips updateLoadState at the end of showList.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (aBoolean) {

                Log.d("AnnounceFragment2", "newsEntityGroup != null==" + (newsList == null ? "0" : newsList.size()));
                if (newsList != null) {
                    // Page 0 replaces the rows; any other page appends them and then calls
                    // notifyDataSetChanged to redraw.
                    if (pageIndex == 0) {
                        adapter.setData(newsList);
                    } else {
                        adapter.addData(newsList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    // On failure, the server message is shown as a toast, and any caught exception
                    // is also passed to ErrorHandler.
                    TaskUtil.showToast(message, activity);
                }
                if (error != null) {
                    ErrorHandler.handle(activity, error);
                }
            }
            // Runs after both outcomes unless the early return was taken. The first argument is
            // true unless an exception was caught, so a response with success false still counts
            // as error-free. The second marks the end of the list: with pageSize 20, a page of 20
            // items gives false and allows another load, while 7 items or a null list give true.
            adapter.updateLoadState(error == null, newsList == null || newsList.size() < pageSize);
        }
    }

    /**
     * Fetches the title, content and create_time of one announcement identified by newsId, then
     * opens CommonNewsDetailActivity.
     */
    class NewsDetailTask extends ParallelAsyncTask<Void, Integer, Boolean> {
        Exception error;
        String newsId;
        String userId;
        String message;
        String prodCode;
        String title;
        String content;
        String createTime;

        public NewsDetailTask(String userId, String newsId, String prodCode) {
            this.userId = userId;
            this.newsId = newsId;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            // Pairs with dismissProgress, which runs at the start of showDetail whatever the
            // outcome.
            activity.showProgress();
        }

        /**
         * Returns "success" when present, and false otherwise; any of the three data fields that
         * is missing stays null.
         */
        protected Boolean requestDetail(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getProductNewsDetail(userId, newsId, prodCode);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (JsonUtil.hasKey(data, "title")) {
                            title = data.getString("title");
                        }
                        if (JsonUtil.hasKey(data, "content")) {
                            content = data.getString("content");
                        }
                        if (JsonUtil.hasKey(data, "create_time")) {
                            createTime = data.getString("create_time");
                        }
                    }
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        return jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();

            }
            return false;
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            return requestDetail(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            showDetail(aBoolean);
        }

        protected void showDetail(Boolean aBoolean) {
            activity.dismissProgress();
            if (aBoolean) {
                // The bundle holds title, content, create_time, id and prod_code; fields absent
                // from the response are put in as null.
                Bundle params = new Bundle();
                params.putString("title", title);
                params.putString("content", content);
                params.putString("create_time", createTime);
                params.putString("id", newsId);
                params.putString("prod_code", prodCode);
                IntentUtil.startActivity((Context) activity, CommonNewsDetailActivity.class, params);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, activity);
                }
                if (error != null) {
                    ErrorHandler.handle(activity, error);
                }
            }
        }
    }
}
