/*
 * Builds a pull-to-refresh list whose content is a header holding four sections: presale, flash
 * sale, a popular ranking grid and a worth ranking list, each with its own adapter and item
 * listener. Loading and polling follow visibility. handleVisibility runs from onResume when this
 * page is the visible one, and from setUserVisibleHint once the view exists and the fragment is
 * resumed. It posts MarketReloadTask while firstLoad is set and starts the repeating poll;
 * pausing, hiding or destroying the view stops the poll. Each poll tick runs MarketDataLoadTask
 * and then posts showLivePrices to the main-thread handler, which copies prices from prodMap into
 * the flash-sale rows. The TaskScheduler outlives view recreation and is shut down only in
 * onDestroy.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.MoreRankingActivity;
import com.zenribex.perval.module.home.MoreWorthRankingActivity;
import com.zenribex.perval.module.home.adapter.MarketMainAdapter;
import com.zenribex.perval.module.home.adapter.PotentialPopularAdapter;
import com.zenribex.perval.module.home.adapter.SecKillAdapter;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.home.parser.RankParser;
import com.zenribex.perval.module.home.parser.SeckillInfoParser;
import com.zenribex.perval.module.olstar.presale.adapter.OlstarPresaleAdapter;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProductParser;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The market page of the cards tab: the cards on presale and on flash sale, then the popular
 * ranking (potential_sorts) and the worth ranking (main_sorts) of the market home. While the page
 * is shown, the market home and the live prices of the flash-sale cards are polled; pulling down
 * reloads the presale and flash-sale lists.
 */
public class MarketFragment extends UserBaseFragment implements View.OnClickListener {

    public static MarketFragment newInstance(HomeActivity.HomeTabInfo tabInfo) {
        return new MarketFragment();
    }

    /**
     * Created in onCreate on the main thread, so anything posted to it, such as showLivePrices,
     * runs on the main thread.
     */
    Handler handler;
    PullToRefreshListViewAutoLoadMore refreshListView;
    ListView listView;
    GridView rateGridView;
    ListView worthRankingListView;
    LinearLayout rateRankingLayout;
    LinearLayout worthRankingLayout;
    LinearLayout logoLayout;
    private LinearLayout presaleLayout;
    private LinearLayout seckillLayout;

    PotentialPopularAdapter rateRankingAdapter;
    MarketMainAdapter worthRankingAdapter;
    private OlstarPresaleAdapter presaleAdapter;
    private SecKillAdapter seckillAdapter;

    final RankParser rateModel = new RankParser();
    /** Popular ranking (potential_sorts). */
    DataList<CommunityRankItem> prodCall;
    /** Worth ranking (main_sorts). */
    DataList<CommunityRankItem> prodCallBackup;
    /** Codes of the flash-sale cards, "A,B", whose live prices are polled into prodMap. */
    String keyword;
    /**
     * Keyed by product code; showLivePrices looks up each flash-sale row here.
     */
    final Map<String, CommunityRankItem> prodMap = new HashMap<>();

    /**
     * Gates the first full reload in handleVisibility. This class never clears it.
     */
    boolean firstLoad = true;
    private TaskScheduler timer;
    private SeckillTask seckillTask;
    private PresaleTask presaleTask;

    /**
     * One poll tick. MarketDataLoadTask runs synchronously inside this runnable, so showLivePrices
     * is posted only after it has returned.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            new MarketDataLoadTask(MarketFragment.this).run();
            handler.post(showLivePrices);
        }
    };

    private final Runnable showLivePrices = new Runnable() {
        @Override
        public void run() {
            // There is nothing to update before the flash-sale list has rows.
            if (seckillAdapter == null || seckillAdapter.getCount() == 0) {
                return;
            }
            for (int i = 0; i < seckillAdapter.getCount(); i++) {
                FlashSaleItem item = seckillAdapter.getItemAt(i);
                // Rows with no quote in prodMap keep their previous lastPrice: with rows A and B
                // and only A quoted, only A's price changes.
                CommunityRankItem quote = prodMap.get(item.prodCode);
                if (quote != null) {
                    item.lastPrice = quote.last;
                }
            }
            // The whole list is redrawn once after the loop rather than once per row.
            seckillAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_market_fragment, container, false);
        refreshListView = (PullToRefreshListViewAutoLoadMore) view.findViewById(R.id.lv);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        View header = inflater.inflate(R.layout.home_market_header, listView, false);
        // The header is added as a non-selectable item (false), so tapping its background is no
        // list click; the sections inside use their own item listeners.
        listView.addHeaderView(header, null, false);

        presaleLayout = (LinearLayout) header.findViewById(R.id.llPresale);
        presaleAdapter = new OlstarPresaleAdapter(getActivity());
        ((ListView) header.findViewById(R.id.lvPresale)).setAdapter(presaleAdapter);
        ((ListView) header.findViewById(R.id.lvPresale)).setOnItemClickListener(new MarketPreSaleClickListener(this));

        seckillLayout = (LinearLayout) header.findViewById(R.id.llSeckill);
        seckillAdapter = new SecKillAdapter(getActivity());
        ((ListView) header.findViewById(R.id.lvSeckill)).setAdapter(seckillAdapter);
        ((ListView) header.findViewById(R.id.lvSeckill)).setOnItemClickListener(new MarketSecondKillClickListener(this));

        rateRankingLayout = (LinearLayout) header.findViewById(R.id.llRateRanking);
        rateRankingLayout.setOnClickListener(this);
        rateGridView = (GridView) header.findViewById(R.id.gvRateRanking);
        rateRankingAdapter = new PotentialPopularAdapter(getActivity());
        rateGridView.setAdapter(rateRankingAdapter);
        rateGridView.setOnItemClickListener(new MarketRateClickListener(this));

        worthRankingLayout = (LinearLayout) header.findViewById(R.id.llWorthRanking);
        worthRankingLayout.setOnClickListener(this);
        logoLayout = (LinearLayout) header.findViewById(R.id.llLogo);
        worthRankingListView = (ListView) header.findViewById(R.id.lvWorthRanking);
        worthRankingAdapter = new MarketMainAdapter(getActivity());
        worthRankingListView.setAdapter(worthRankingAdapter);
        worthRankingListView.setOnItemClickListener(new MarketValueClickListener(this));

        // The list gets no row adapter of its own; what it shows is the header added above.
        refreshListView.setAdapter(null);
        refreshListView.setOnRefreshListener(new MarketRefreshListener(this));
        // The scheduler is created once and kept across view recreations; onDestroyView only
        // cancels its task.
        if (timer == null) {
            timer = new TaskScheduler();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When resumed, only the page currently visible to the user starts loading and polling.
        if (getUserVisibleHint()) {
            handleVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment is paused, whether it is visible or not.
        stopPolling();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPolling();
        // Both list loads are cancelled along with the view, since their results go into its
        // views.
        TaskUtil.cancelTask(seckillTask);
        TaskUtil.cancelTask(presaleTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Shut down here rather than in onDestroyView because onCreateView reuses the same
            // scheduler.
            timer.shutdown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, or while the fragment is not resumed, a visibility change is
        // ignored; onResume picks it up later through getUserVisibleHint.
        if (refreshListView != null && isResumed()) {
            handleVisibility(isVisibleToUser);
        }
    }

    private void handleVisibility(boolean visible) {
        if (visible) {
            // The full reload is posted only while firstLoad is true; polling starts each time the
            // page becomes visible.
            if (firstLoad) {
                handler.post(new MarketReloadTask(this));
            }
            startPolling();
        } else {
            stopPolling();
        }
    }

    private void startPolling() {
        // The timer is null until the first onCreateView, and then nothing is scheduled.
        if (timer != null) {
            timer.scheduleAlwaysByConfigNow(pollRunnable, getActivity());
        }
    }

    final void stopPolling() {
        if (timer != null) {
            timer.cancelTask();
        }
    }

    final void startSeckillTask() {
        // A new flash-sale load cancels the one still running, so the latest pull is the one kept.
        TaskUtil.cancelTask(seckillTask);
        seckillTask = (SeckillTask) new SeckillTask().executeParallel();
    }

    final void startPresaleTask() {
        TaskUtil.cancelTask(presaleTask);
        presaleTask = (PresaleTask) new PresaleTask().executeParallel();
    }

    /**
     * Opens the card's page.
     */
    final void openProdDetail(CommunityRankItem item) {
        OLStarHomeActivity.start(getActivity(), item.prodCode);
    }

    @Override
    public void onClick(View v) {
        // Only the two ranking headers are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.llRateRanking:
                IntentUtil.startActivity(getActivity(), MoreRankingActivity.class, null);
                break;
            case R.id.llWorthRanking:
                IntentUtil.startActivity(getActivity(), MoreWorthRankingActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * The data object of a server reply that says success, or null.
     */
    private static JSONObject successData(String result) throws Exception {
        // Returns null for an empty reply, a reply without success true, or one lacking data.
        // Malformed JSON throws, and the calling tasks catch it.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject json = new JSONObject(result);
        if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
            return json.getJSONObject("data");
        }
        return null;
    }

    private class SeckillTask extends ParallelAsyncTask<Void, Void, DataList<FlashSaleItem>> {
        private Exception error;

        @Override
        protected DataList<FlashSaleItem> doInBackground(Void... params) {
            try {
                // The reply's seckillProds array becomes the flash-sale rows; a missing array
                // returns null.
                JSONObject data = successData(TjrCptApi.getInstance().getSeckillProdList(getUserIdText()));
                if (data != null && JsonUtil.hasKey(data, "seckillProds")) {
                    return new SeckillInfoParser().parseArray(data.getJSONArray("seckillProds"));
                }
            } catch (Exception e) {
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(DataList<FlashSaleItem> items) {
            // The fragment may have been detached while the request ran; without an activity the
            // views are left alone.
            if (getActivity() == null) {
                return;
            }
            if (error != null) {
                ErrorHandler.handle(getActivity(), error);
            }
            // After an error the list is still set, to null, which hides the flash-sale section
            // below.
            seckillAdapter.setList(items);
            seckillLayout.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
            // Builds the comma-separated code list without a leading comma: codes A, B and C give
            // "A,B,C", and no items give an empty string.
            StringBuilder codes = new StringBuilder();
            if (items != null) {
                for (FlashSaleItem item : items) {
                    codes.append(codes.length() == 0 ? "" : ",").append(item.prodCode);
                }
            }
            keyword = codes.toString();
            refreshListView.j();
            // the new cards' prices are asked for at once
            if (getUserVisibleHint() && isResumed()) {
                startPolling();
            }
        }
    }

    private class PresaleTask extends ParallelAsyncTask<Void, Void, DataList<PreSaleProduct>> {

        @Override
        protected DataList<PreSaleProduct> doInBackground(Void... params) {
            try {
                JSONObject data = successData(TjrCptApi.getInstance().getPresaleList(getUserIdText()));
                if (data != null && JsonUtil.hasKey(data, "presaleProds")) {
                    return new PreSaleProductParser().parseList(data.getJSONArray("presaleProds"));
                }
            } catch (Exception e) {
                // Presale failures are only logged; the section is then hidden, as it is for an
                // empty list.
                TaskUtil.log(android.util.Log.VERBOSE, "presale list: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(DataList<PreSaleProduct> items) {
            if (getActivity() == null) {
                return;
            }
            presaleAdapter.setList(items);
            presaleLayout.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
