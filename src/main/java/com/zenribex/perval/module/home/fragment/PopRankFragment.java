/*
 * Shows a popularity ranking in a pull-to-refresh list. LoadPopRankTask asks
 * PervalHttpSocket.getMarketHot for pageSize entries from offset 0, parses rate_sorts into the
 * shared rankList field, and hands it to the adapter on success. A load starts on every onResume
 * and on each pull-down. A tap on a row opens OLStarHomeActivity with that row's product code and
 * name.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.adapter.RankingAdapter2;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.module.home.parser.RankParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.IntentUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 人气排行榜
 */

public class PopRankFragment extends UserBaseFragment {

    PullToRefreshListViewAutoLoadMore listView;

    private ListView rankListView;

    private RankingAdapter2 adapter;

    private RankParser parser;

    /**
     * Number of rows requested from getMarketHot, always at offset 0; a failed load lowers it by
     * 50 but never below 50.
     */
    int pageSize = 50;

    /** 排行列表 */
    private DataList<CommunityRankItem> rankList = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poprank, container, false);

        listView = (PullToRefreshListViewAutoLoadMore) view.findViewById(R.id.lv);
        listView.setFootDividerEnable(false);
        rankListView = listView.getRefreshableView();
        rankListView.setSelector(android.R.color.transparent);
        rankListView.setHeaderDividersEnabled(false);
        rankListView.setDivider(null);
        rankListView.setDividerHeight(0);
        adapter = new RankingAdapter2(getActivity(), 2);
        listView.setAdapter(adapter);

        //下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRank();
            }
        });
        // Loading more from the footer is handled by PopRankLoadMoreListener, which receives this
        // fragment.
        listView.setFootLoadTask(new PopRankLoadMoreListener(this));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is not a data row; position 1 maps to adapter index 0, so every later
                // row shifts down by one.
                if (position > 0) {
                    CommunityRankItem ranking = adapter.getItemAt(position - 1);
                    openOlstarDetail(ranking);
                }
            }
        });
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);

        // The parser is created at the end of onCreateView, and onResume runs after it, so the
        // first loadRank finds it set.
        parser = new RankParser();

        return view;
    }

    private LoadPopRankTask loadTask;

    /***
     * 加载OLSTAR排行榜
     */
    final void loadRank() {
        // Cancelling the previous task first keeps only the newest request's result.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadPopRankTask) new LoadPopRankTask().executeParallel();
    }

    final void openOlstarDetail(CommunityRankItem item) {
        // Null items open nothing.
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("prod_code", item.prodCode);
            bundle.putString("prod_name", item.prodName);
            IntentUtil.startActivity(getActivity(), OLStarHomeActivity.class,  bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from the detail screen, so the ranking is
        // refreshed each time it is shown.
        loadRank();
    }

    private class LoadPopRankTask extends ParallelAsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchRank(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onRankLoaded(result);
        }

        /**
         * Recorded per task; onRankLoaded reports it and passes its absence into the final list
         * call.
         */
        private Exception exception;

        protected Boolean fetchRank(Void... params) {
            boolean success = false;
            try {
                PervalHttpSocket socket = PervalHttpSocket.getInstance();
                String result = socket.getMarketHot(pageSize, 0);
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jObject = new JSONObject(result);
                    //是否在交易时间段
                    if (JsonUtil.hasKey(jObject, "isRun")) {
                        // The trading flag is stored in a static field on MainApplication, shared
                        // app-wide and written from the background thread.
                        MainApplication.isRun = jObject.getBoolean("isRun");
                    }
                    if (JsonUtil.hasKey(jObject, "rate_sorts")) {
                        JSONArray jarr = jObject.getJSONArray("rate_sorts");
                        // rankList is a fragment field written here on the background thread and
                        // read in onRankLoaded on the main thread; an empty parsed list counts as
                        // failure.
                        rankList = parser.parseList(jarr);
                        if (rankList != null && rankList.size() > 0) {
                            success = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return success;
        }

        protected void onRankLoaded(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                adapter.setList(rankList);
            } else {
                // Example: at pageSize 100 a failure drops it to 50; at 50 it stays at 50.
                pageSize = Math.max(50, pageSize - 50); //退回到原始size

                // A failure with no exception, such as an empty parsed list, shows no error.
                if (exception != null) {
                    ErrorHandler.handle(getActivity(), exception);
                }

            }
            listView.j();

            // The second argument is true when rankList is null or holds at most pageSize rows,
            // for example 50 rows with pageSize 50.
            listView.c((exception == null),
                    (rankList == null || rankList.size() <= pageSize) ? true : false);
        }
    }
}
