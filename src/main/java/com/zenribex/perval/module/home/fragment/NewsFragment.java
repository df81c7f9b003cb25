/*
 * Shows the news tab as a pinned-section pull-to-refresh list. LoadNewsTask fetches the news
 * categories with getNewsCategory and flattens them into one list of rows: a header row per
 * category (itemType 1), its news items (itemType 0), and divider rows (itemType 2) between
 * neighbouring items. A first load is scheduled 500 ms after the page becomes visible, either from
 * setUserVisibleHint once the view exists or from onActivityCreated when the hint came earlier.
 * Pull-to-refresh and item clicks go to the separate NewsRefreshListener and NewsItemClickListener
 * classes, which receive this fragment.
 */
package com.zenribex.perval.module.home.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.ui.PinnedSectionListView;
import com.handmark.pulltorefresh.library.ui.PullToRefreshPinnedSectionListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.adapter.NewsSectionAdapter;
import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.module.home.parser.NewsParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 最新资讯
 */

public class NewsFragment extends UserBaseFragment {

    PullToRefreshPinnedSectionListViewAutoLoadMore listView;

    private PinnedSectionListView pinnedListView;

    private NewsSectionAdapter adapter;

    private NewsParser parser;
    /**
     * Last value from setUserVisibleHint; lets onActivityCreated start the first load when the
     * hint arrived before the view existed.
     */
    private boolean visibleToUser;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parser must exist before any LoadNewsTask runs, since fetchNews uses it for every
        // news item.
        parser = new NewsParser();
    }

    boolean firstLoad = true; //当前是否第一次访问，
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "   isFirst==" + firstLoad + "      " + String.valueOf(getClass()));
        visibleToUser = isVisibleToUser;

        // setUserVisibleHint can run before onCreateView, while listView is still null; that case
        // is left to onActivityCreated.
        if (isVisibleToUser && listView != null) {

            if (firstLoad) {
                listView.postDelayed(new NewsRefreshTask(this), 500);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (visibleToUser && firstLoad) {
            // The Handler is created on the main thread, so the NewsRefreshTask runs there after
            // 500 ms.
            new Handler().postDelayed(new NewsRefreshTask(this), 500);
        }
    }

    public void refreshList() {
        if (listView != null) {
            listView.j();
            listView.k();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = ViewInflater.inflate(getActivity(), R.layout.home_fragment_news);

        listView = (PullToRefreshPinnedSectionListViewAutoLoadMore) view.findViewById(R.id.ptrListView);
        pinnedListView = listView.getRefreshableView();
        pinnedListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pinnedListView.setShadowVisible(false);
        pinnedListView.setDivider(null);
        pinnedListView.setDividerHeight(0);
        adapter = new NewsSectionAdapter(getActivity());
        // The adapter starts empty and is filled only by onNewsLoaded.
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new NewsRefreshListener(this));

        listView.setOnItemClickListener(new NewsItemClickListener(this));
        return view;
    }

    private LoadNewsTask loadTask;

    final void loadNews() {
        // The previous load is cancelled through TaskUtil first, so only the newest request feeds
        // the adapter.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadNewsTask) new LoadNewsTask().executeParallel();
    }

    /***
     * 加载新闻列表
     *
     */
    class LoadNewsTask extends ParallelAsyncTask<Void, Void, DataList<NewsEntity>> {

        @Override
        protected DataList<NewsEntity> doInBackground(Void... params) {
            return fetchNews(params);
        }

        @Override
        protected void onPostExecute(DataList<NewsEntity> items) {
            onNewsLoaded(items);
        }

        /**
         * Held per task instance, so an error from one request never carries over into the next.
         */
        private Exception loadError;

        protected DataList<NewsEntity> fetchNews(Void... params) {
            DataList<NewsEntity> results = null;
            try {
                TjrCptApi tjrCptApi = TjrCptApi.getInstance();
                String result = tjrCptApi.getNewsCategory();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    // A response without data yields null rows and no error, which onNewsLoaded
                    // treats like an empty result.
                    if (JsonUtil.hasKey(json, "data")) {
                        JSONArray items = json.getJSONArray("data");
                        results = new DataList<NewsEntity>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            // Entries without category_id are skipped together with their news; a
                            // missing name throws and ends the whole load.
                            if (JsonUtil.hasKey(obj, "category_id")) {
                                NewsEntity typeEntity = new NewsEntity();
                                typeEntity.categoryId = (obj.getLong("category_id"));
                                typeEntity.categoryName = (obj.getString("name"));
                                typeEntity.itemType = 1;
                                results.add(typeEntity);
                                if (JsonUtil.hasKey(obj, "list")) {
                                    JSONArray news = obj.getJSONArray("list");
                                    for (int j = 0; j < news.length(); j++) {
                                        NewsEntity newItem = parser.parse(news.getJSONObject(j));
                                        newItem.itemType = 0;
                                        results.add(newItem);
                                        // Example: a category with 3 news gives header, news,
                                        // divider, news, divider, news; with 1 news it gives only
                                        // header and news.
                                        if (news.length() > 1 && j != news.length() - 1) { //加分割线
                                            NewsEntity divider = new NewsEntity();

                                            divider.itemType = 2;
                                            results.add(divider);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure discards the rows built so far, so partial data never reaches the
                // adapter.
                loadError = e;
                results = null;
            }
            return results;
        }

        protected void onNewsLoaded(DataList<NewsEntity> items) {
            super.onPostExecute(items);

            listView.j();

            // Only a non-empty result replaces the adapter contents; on failure or an empty result
            // the rows already shown stay.
            if (items != null && items.size() > 0) {
                adapter.setList(items);
            } else {
                if (loadError != null) {
                    ErrorHandler.handle(getActivity(), loadError);
                } else if (adapter.getCount() == 0) {
                    TaskUtil.showToast("", getActivity());
                }
            }
        }
    }
}
