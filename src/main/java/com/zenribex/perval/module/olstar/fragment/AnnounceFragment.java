/*
 * Shows a product's announcements in a list and opens a chosen one in a detail screen.
 * onCreateView binds the views, reads prod_code from the arguments and immediately starts
 * NewsListTask for the first page. That task fetches JSON through TjrCptApi in doInBackground and
 * parses the list with AnnouncementParser. In onPostExecute it fills OLStarNewsAdapter and
 * switches between the empty view and the more link. loadNewsDetail runs NewsDetailTask, which
 * shows progress, fetches one announcement and starts CommonNewsDetailActivity with its fields;
 * both tasks are held in fields so a newer request or onDestroy can cancel the old one.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.JsonUtils;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.CommonNewsDetailActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.adapter.OLStarNewsAdapter;
import com.zenribex.perval.module.olstar.entity.AnnounceItem;
import com.zenribex.perval.module.olstar.entity.dynamic.AnnouncementParser;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.AppListView;

import org.json.JSONObject;

public class AnnounceFragment extends UserBaseFragment {
    @BindView(R.id.listView)
    AppListView listView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvMore)
    TextView tvMore;
    private boolean loaded;
    private final Handler handler = new Handler();
    private OLStarNewsAdapter adapter;
    /**
     * Holds the newest list request; loadNewsList passes the old value to TaskUtil.cancel before
     * replacing it.
     */
    private NewsListTask listTask;
    /**
     * Product code taken from the "prod_code" argument in onCreateView; the first list request
     * sends it.
     */
    String prodCode;
    /**
     * Host activity, used by both tasks for progress, messages, error handling and starting the
     * detail screen.
     */
    TJRBaseToolBarActivity activity;
    private NewsDetailTask detailTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by anything other than a
        // TJRBaseToolBarActivity.
        activity = ((TJRBaseToolBarActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.olstar_home_announce_fragment, null);
        ButterKnife.bind(this, rootView);
        // Empty-state text, shown only when a successful load returns no items.
        tvNoData.setText("暂无公告");
        // Arguments carrying "prod_code" must be set before the view is created; with no
        // arguments, getArguments() returns null and this line throws NullPointerException.
        prodCode = getArguments().getString("prod_code");
        adapter = new OLStarNewsAdapter(activity);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AnnounceItemClickListener(this));
        tvMore.setOnClickListener(new AnnounceButtonListener(this));
        // Requests the first page with cursor "0", page index 0 and before id "0". The view is
        // returned before any result arrives, so the list starts empty.
        loadNewsList(getUserIdText(), prodCode, "0", 0, "0");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         TaskUtil.cancel(listTask);
         // detailTask is still null if no announcement was opened, so TaskUtil.cancel can receive
         // null here.
         TaskUtil.cancel(detailTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadNewsList(final String user_id, String prodCode, final String cursor, final int page_index, final String before_id) {
        TaskUtil.cancel(listTask);

        // The value returned by executeParallel is cast back to NewsListTask, so the call is
        // expected to return the task it was invoked on.
        listTask = (NewsListTask) new NewsListTask(user_id, prodCode, cursor, page_index, before_id).executeParallel(new Void[0]);
    }

    /**
     * Uses the same cancel-then-replace step as loadNewsList, so detailTask always refers to the
     * most recent detail request.
     */
    final void loadNewsDetail(final String user_id, final String id, String prodCode) {
        TaskUtil.cancel(detailTask);
        detailTask = (NewsDetailTask) new NewsDetailTask(user_id, id, prodCode).executeParallel(new Void[0]);
    }

    /**
     * Performs one list request. The constructor arguments go unchanged to getProductNewsList, and
     * the parsed list, the server message and any caught exception are kept in fields for
     * showList.
     */
    class NewsListTask extends ParallelAsyncTask<Void, Integer, Boolean> {
        private DataList<AnnounceItem> newsList;
        Exception error;
        String prodCode;
        String cursor;
        String lastId;
        int pageIndex;
        String userId;
        String message;

        public NewsListTask(String userId, String prodCode, String cursor, int pageIndex, String lastId) {
            super();
            this.prodCode = prodCode;
            this.lastId = lastId;
            this.userId = userId;
            this.cursor = cursor;
            this.pageIndex = pageIndex;
        }

        /**
         * Returns the response's "success" flag when present, and false otherwise, including for
         * an empty response or a parse exception. msg and data.list are read before the flag, so a
         * failed response can still supply a message. Example: {"success":true,"data":{"list":[]}}
         * returns true with an empty newsList.
         */
        protected Boolean requestList(Void... params) {

            try {
                String result = TjrCptApi.getInstance().getProductNewsList(userId, prodCode, cursor, pageIndex, lastId);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtils.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtils.hasKey(jsonObject, "data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (JsonUtils.hasKey(data, "list")) {
                            newsList = new AnnouncementParser().parseArray(data.getJSONArray("list"));
                        }
                    }
                    if (JsonUtils.hasKey(jsonObject, "success")) {
                        return jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                // The exception is stored instead of rethrown so that showList can report it
                // through ErrorHandler.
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
        protected void onPostExecute(final Boolean result) {
            showList(result);
        }

        protected void showList(Boolean aBoolean) {
            // Skips all view work when the fragment is detached or its activity is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (aBoolean) {
                loaded = true;
                // A null list, meaning data.list was absent, leaves the adapter's existing rows in
                // place, but the check below still shows the empty view.
                if (newsList != null) {
                    adapter.setData(newsList);
                }
                // With no items, the more link is hidden and llNoData is shown; with at least one
                // item, the reverse happens.
                if (newsList == null || newsList.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                }else{
                    llNoData.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                }

            } else {
                // The server message and the exception are reported independently on failure, so
                // both can appear.
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showMessage(message, activity);
                }
                if (error != null) {
                    ErrorHandler.handle(activity, error);
                }
            }
        }
    }

    /**
     * Fetches the title, content and create_time of one announcement identified by newsId, then
     * opens the detail screen.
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
            // The progress shown here is dismissed at the start of showDetail on both success and
            // failure.
            activity.showProgress();
        }

        /**
         * Uses the same result rule as requestList: the "success" flag if present, otherwise
         * false. Any of the three data fields that is missing stays null.
         */
        protected Boolean requestDetail(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getProductNewsDetail(userId, newsId, prodCode);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtils.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtils.hasKey(jsonObject, "data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (JsonUtils.hasKey(data, "title")) {
                            title = data.getString("title");
                        }
                        if (JsonUtils.hasKey(data, "content")) {
                            content = data.getString("content");
                        }
                        if (JsonUtils.hasKey(data, "create_time")) {
                            createTime = data.getString("create_time");
                        }
                    }
                    if (JsonUtils.hasKey(jsonObject, "success")) {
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
                // The bundle passed to CommonNewsDetailActivity holds title, content, create_time,
                // id and prod_code; fields absent from the response are put in as null.
                Bundle params = new Bundle();
                params.putString("title", title);
                params.putString("content", content);
                params.putString("create_time", createTime);
                params.putString("id", newsId);
                params.putString("prod_code",prodCode);
                IntentUtil.startActivity((Context) activity, CommonNewsDetailActivity.class, params);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showMessage(message, activity);
                }
                if (error != null) {
                    ErrorHandler.handle(activity, error);
                }
            }
        }
    }
}
