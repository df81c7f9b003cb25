/*
 * Fragment showing a ranked product list from getMarketHot in a pull-to-refresh list with
 * automatic load-more. Paging works by asking again from offset 0 for a larger count: requestCount
 * starts at pageSize, grows by pageSize on each load-more and resets on a pull, and each fetched
 * list replaces the adapter's contents. Every load goes through loadRank, which cancels the
 * previous LoadRankTask through TaskUtil before starting a new one. Tapping a row opens
 * OLStarHomeActivity for its product.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.module.home.adapter.RankingAdapter2;
import com.zenribex.perval.module.home.parser.RankParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.IntentUtil;

import org.json.JSONObject;

public class WorRankFragment extends UserBaseFragment {
    PullToRefreshListViewAutoLoadMore pullToRefresh;
    private ListView listView;
    private RankingAdapter2 adapter;
    private RankParser rankParser;
    /**
     * Rows added per load-more step, and the floor that requestCount never drops below on failure.
     */
    int pageSize = 50;
    /**
     * Total rows requested from offset 0: 50 at first, 100 after one load-more, and back to 50
     * after a pull.
     */
    int requestCount = 50;
    /**
     * Last parsed ranking, kept across loads and replaced only when a response contains
     * market_sorts.
     */
    private DataList<CommunityRankItem> rankItems = null;
    private LoadRankTask rankTask;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_worrank, container,false);
        pullToRefresh = (PullToRefreshListViewAutoLoadMore)mRootView. findViewById(R.id.lv);

        pullToRefresh.setFootDividerEnable(false);
        listView = pullToRefresh.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        adapter = new RankingAdapter2(getActivity(),1);
        pullToRefresh.setAdapter(adapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestCount = pageSize;
                loadRank();
            }
        });
        pullToRefresh.setFootLoadTask(new PullToRefreshListViewAutoLoadMoreBase.a_2() {
            @Override
            public void a() {
                // Load-more needs a non-empty list from an earlier load; otherwise it calls
                // c(true, true) without fetching.
                if(rankItems !=null && rankItems.size() > 0){
                    requestCount += pageSize;
                    loadRank();
                }else{
                    pullToRefresh.c(true, true);
                }
            }
        });

        pullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(adapter.getCount()>0){

                    // Rows are shifted by one, so position 0 opens nothing and a tap at position 3
                    // opens adapter item 2.
                    if(position == 0){
                        return;
                    }else{
                        Object obj = adapter.getItem(position - 1);
                        if(obj instanceof  CommunityRankItem) {
                            CommunityRankItem item = (CommunityRankItem)obj;
                            openStockDetail(item);
                        }
                    }
                }
            }
        });
        // The first load runs 500 ms after the view is built; onResume also calls loadRank, and
        // each call cancels the task started before it.
        pullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRank();
            }
        }, 500);

        rankParser = new RankParser();
        return  mRootView;

    }

    final void openStockDetail(CommunityRankItem item) {
        // A null item opens nothing; otherwise code and name travel in a Bundle under prod_code
        // and prod_name.
        if (null != item) {
            Bundle data = new Bundle();
            data.putString("prod_code", item.prodCode);
            data.putString("prod_name", item.prodName);
            IntentUtil.startActivity(getActivity(), OLStarHomeActivity.class, data);
        }
    }
    void loadRank() {
        TaskUtil.cancelTask(rankTask);
        rankTask = (LoadRankTask) new LoadRankTask().executeParallel();
    }
    @Override
    public void onResume() {
        super.onResume();
        loadRank();
    }

    private class LoadRankTask extends ParallelAsyncTask<Void, Void, Boolean> {
        /**
         * Set only when doInBackground catches an exception; onRankLoaded reads it to report the
         * error and to build the first argument of c.
         */
        private Exception error;

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // Always asks from offset 0 for requestCount rows, so each load fetches the list
                // again from the top.
                String result = PervalHttpSocket.getInstance().getMarketHot(0, requestCount);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);

                    if (JsonUtil.hasKey(jsonObject, "isRun")) {
                        MainApplication.isRun  = jsonObject.getBoolean("isRun");
                    }

                    if(JsonUtil.hasKey(jsonObject, "market_sorts")){
                        rankItems = rankParser.parseList(jsonObject.getJSONArray("market_sorts"));
                    }
                    // A response without market_sorts keeps the previous rankItems, so this can
                    // return true based on the last load's data.
                    return rankItems != null && rankItems.size()>0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = e;

            }
            // Reached on an empty response or after an exception; error is set only in the
            // exception case.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            onRankLoaded(result);
        }
        protected void onRankLoaded(Boolean result) {
            if (result) {
                adapter.setList(rankItems);
            } else {
                // On failure the extra page is taken back but never below pageSize: 100 becomes
                // 50, and 50 stays max(50, 0) = 50.
                requestCount = Math.max(pageSize, requestCount - 50);
                if (error != null) {
                    ErrorHandler.handle(getActivity(), error);
                }
            }
            pullToRefresh.j();
            // Second argument worked through with requestCount 100: 80 items gives true, 100 items
            // gives false, and a null list gives true.
            pullToRefresh.c(error == null, rankItems == null||rankItems.size()<requestCount);
        }
    }
}
