/*
 * Shows every auction in a pull-to-refresh list and keeps it filled from the server. onCreate
 * wires the adapter and refresh listener and posts AuctionInitRunnable 800 ms later. Every load
 * goes through loadAuctions, which cancels the running LoadAuctionsTask before starting a new one.
 * The task parses the reply off the main thread; onPostExecute puts the auctions into the adapter
 * and shows the empty view for zero rows, or reports the exception or the server's message.
 * onDestroy cancels the task and the adapter's timers.
 */
package com.zenribex.perval.module.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.mall.adapter.AuctionItemAdapter;
import com.zenribex.perval.module.mall.model.AuctionItem;
import com.zenribex.perval.module.mall.model.parser.AuctionItemParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * All auctions (getAllAuctions), each with its count-down (AuctionItemAdapter); a card opens the
 * auction. Pulling down loads the list again; so does coming back to the screen once the first
 * load has begun (AuctionInitRunnable).
 */
public class MallAllAuctionActivity extends TJRBaseToolBarSwipeBackActivity {

    PullToRefreshListViewAutoLoadMore refreshView;
    /** Until the first load begins. */
    boolean isLoading = true;
    /**
     * The page onResume reloads; it starts at 1 and the code here never changes it.
     */
    int pageIndex = 1;
    private AuctionItemAdapter adapter;
    private View noDataView;
    private LoadAuctionsTask loadTask;

    // Lets the listener classes of this package start a load.
    static void access$2500(MallAllAuctionActivity activity, int page) {
        activity.loadAuctions(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_all_auction;
    }

    @Override
    protected String getToolbarTitle() {
        return "全部拍品";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setDisplayHomeAsUpEnabled(true);
        noDataView = findViewById(R.id.llNoData);
        refreshView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.mall_auction_list);
        adapter = new AuctionItemAdapter(this);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new AuctionRefreshListener(this));
        // The first load is left to AuctionInitRunnable, which is handed this activity and runs
        // 800 ms after creation.
        refreshView.postDelayed(new AuctionInitRunnable(this), 800L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While isLoading is still true nothing is fetched, so the onResume right after onCreate
        // does not load ahead of the delayed first load.
        if (!isLoading) {
            loadAuctions(pageIndex);
        }
    }

    private void loadAuctions(int page) {
        // The previous task is cancelled before the field is replaced, so loadTask only ever
        // refers to the newest load.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadAuctionsTask) new LoadAuctionsTask(page).executeParallel();
    }

    @Override
    protected void onDestroy() {
        TaskUtil.cancelTask(loadTask);
        // The adapter's count-down timers are cancelled along with the load when the screen goes
        // away.
        adapter.cancelTimers();
        super.onDestroy();
    }

    private class LoadAuctionsTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private final int page;
        private DataList<AuctionItem> auctions;
        private String message;
        private Exception exception;

        LoadAuctionsTask(int page) {
            this.page = page;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The user id and page go to getAllAuctions; an empty reply falls through to false
                // with no message and no exception, so nothing is reported.
                String res = TjrCptApi.getInstance().getAllAuctions(getUserId2(), page);
                if (!TextUtils.isEmpty(res)) {
                    JSONObject json = new JSONObject(res);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    // Only success true counts; a successful reply without data or auctions still
                    // returns true with auctions left null.
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                        if (JsonUtil.hasKey(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            if (JsonUtil.hasKey(data, "auctions")) {
                                auctions = new AuctionItemParser().parseList(data.getJSONArray("auctions"));
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            refreshView.j();
            // A failed load leaves the shown list as it was; an exception is reported ahead of the
            // server's msg.
            if (ok) {
                adapter.setList(auctions);
                // The empty view follows the adapter's count after setList: 0 auctions shows
                // llNoData, 3 hides it.
                noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            } else if (exception != null) {
                ErrorHandler.handle(MallAllAuctionActivity.this, exception);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, MallAllAuctionActivity.this);
            }
        }
    }
}
