/*
 * Shows the shop home screen: a pull-to-refresh list of goods under a header that holds an auction
 * banner, an auction grid and a divider. onCreateView builds the list and header and attaches the
 * listeners. loadPage cancels any running LoadShopTask and starts a new one. That task fetches the
 * shop home JSON in the background, then on the main thread copies the parsed page size, goods and
 * auctions into the fragment fields and updates both adapters and the empty view. Loads start from
 * onResume and from setUserVisibleHint; clicks open the order screen (or login) and the
 * all-auctions screen.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.mall.MallAllAuctionActivity;
import com.zenribex.perval.module.mall.MallOrderActivity;
import com.zenribex.perval.module.mall.adapter.AuctionItemAdapter;
import com.zenribex.perval.module.mall.adapter.HomepageAdapter;
import com.zenribex.perval.module.mall.model.AuctionItem;
import com.zenribex.perval.module.mall.model.ProductWithGoods;
import com.zenribex.perval.module.mall.model.parser.AuctionItemParser;
import com.zenribex.perval.module.mall.model.parser.ProductWithGoodsParser;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.AppGridViewUI;

import org.json.JSONObject;

/**
 * 描述:商店
 */
public class ShopFragment extends UserBaseImmersionBarFragment implements View.OnClickListener{
    /**
     * Kept so loadPage can hand the previous task to TaskUtil.cancelTask before starting a new
     * one.
     */
    private LoadShopTask loadTask;
    private LinearLayout noDataView;
    private HomepageAdapter goodsAdapter;
    private AuctionItemAdapter auctionAdapter;

    /**
     * Last lists received from the server; onPostExecute replaces them only with non-null results,
     * so a response without a list keeps the one shown before.
     */
    private DataList<ProductWithGoods> goodsList;
    private DataList<AuctionItem> auctionList;
    /**
     * Page number passed to loadPage by onResume and by setUserVisibleHint after the first load.
     */
    int page = 1;
    /**
     * Chooses, in setUserVisibleHint, between posting the delayed refresh runnable and reloading
     * the current page directly.
     */
    Boolean firstLoad = true;
    /**
     * Page size reported by the server; stays 0 until a response carries "pageSize", and is
     * compared with the goods count when the list footer is updated.
     */
    private int pageSize;         //服务分页对象

    private LinearLayout titleBarView;

    PullToRefreshListViewAutoLoadMore pullToRefreshListView;

    private ListView listView;
    private LinearLayout auctionBanner;
    private AppGridViewUI auctionGrid;
    private LinearLayout auctionDivider;
    private LinearLayout showOrderButton;

    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through ViewInflater, so the passed inflater and container are
        // not used.
        View view = ViewInflater.inflate(getActivity(), R.layout.mall_homepage);
        noDataView = (LinearLayout) view.findViewById(R.id.llNoData);
        pullToRefreshListView = (PullToRefreshListViewAutoLoadMore) view.findViewById(R.id.mall_home_normalList);
        showOrderButton = (LinearLayout) view.findViewById(R.id.action_showorder);
        showOrderButton.setOnClickListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setFootDividerEnable(false);
        listView.addHeaderView(createHeaderView());
        listView.setHeaderDividersEnabled(false);

        titleBarView = (LinearLayout) view.findViewById(R.id.llBar);

        // Both listeners receive this fragment so they can call back into it, for example into
        // loadPage or getLastGoods.
        pullToRefreshListView.setOnRefreshListener(new ShopRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new ShopLoadMoreListener(this));

        goodsAdapter = new HomepageAdapter(getActivity());
        pullToRefreshListView.setAdapter(goodsAdapter);
        return view;
    }

    /**
     * Returns the last goods row, or null when the adapter is not built yet or has no rows; the
     * caller must handle null.
     */
    final ProductWithGoods getLastGoods() {
        if (goodsAdapter == null || goodsAdapter.getCount() == 0) return null;
        return goodsAdapter.getItemAt(goodsAdapter.getCount() - 1);
    }

    /**
     * Builds the list header; all three auction views start GONE and are shown only by
     * onPostExecute when a non-empty auction list has arrived.
     */
    private View createHeaderView() {
        View view = ViewInflater.inflate(getActivity(), R.layout.mall_homepage_header);
        auctionBanner = (LinearLayout) view.findViewById(R.id.mall_home_auctionBanner);
        auctionBanner.setVisibility(View.GONE);
        auctionAdapter = new AuctionItemAdapter(getActivity());
        auctionGrid = (AppGridViewUI) view.findViewById(R.id.mall_home_auctionList);
        // The grid spacing is 8 dp, converted to pixels for the current screen density.
        auctionGrid.setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 8.0F));
        auctionGrid.setVerticalSpacing(DensityUtil.dip2px(getActivity(), 8.0F));
        auctionGrid.setAdapter(auctionAdapter);
        auctionGrid.setVisibility(View.GONE);
        auctionDivider = (LinearLayout) view.findViewById(R.id.mall_home_divide);
        auctionDivider.setVisibility(View.GONE);

        auctionGrid.setAdapter(auctionAdapter);

        auctionBanner.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the superclass onViewCreated having created immersionBar, which it does
        // because shouldInitImmersionBar is not overridden here; titleBarView was already found in
        // onCreateView, which runs earlier.
        immersionBar.titleBar(titleBarView)
                .statusBarDarkFont(false, 0.2f)
                .init();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the auction adapter's timers together with the views that display them.
        auctionAdapter.cancelTimers();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView, while pullToRefreshListView is still null; in
        // that case nothing loads here and onResume does the loading instead.
        if (isVisibleToUser && pullToRefreshListView != null) {
            if (firstLoad) {
                // The first visible load is deferred by 800 ms through a runnable posted on the
                // list view.
                pullToRefreshListView.postDelayed(new ShopRefreshRunnable(this), 800);
            } else {
                loadPage(page);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage(page);
    }

    /**
     * Guarded so it can be called before the view exists or after it is gone.
     */
    public void stopRefreshing() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.j();
            pullToRefreshListView.k();
        }
    }

    /**
     * The parameter shadows the page field; the previous task is cancelled before the new one is
     * stored in loadTask.
     */
    final void loadPage(int page) {
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadShopTask) new LoadShopTask(page).executeParallel(new Void[0]);
    }

    private void setNoDataVisible(boolean auctionsEmpty, boolean goodsEmpty) {
        // The empty page appears only when both auctions and goods are empty; one non-empty
        // section is enough to hide it.
        if (auctionsEmpty && goodsEmpty) {
            noDataView.setVisibility(View.VISIBLE);

        } else {
            noDataView.setVisibility(View.GONE);

        }
    }


    /**
     * doInBackground writes only this task's fields; onPostExecute, on the main thread, moves them
     * into the fragment and the views.
     */
    private class LoadShopTask extends ParallelAsyncTask<Void, Void, Boolean> {
        int pageNumber;
        Exception error;
        String message;
        boolean auctionsEmpty = false;   //商城里拍卖是否为空。
        boolean goodsEmpty = false;      //商城里所有商品是否为空。只要这两个都为空,就加载这就显示空页面。
        Integer newPageSize;
        DataList<ProductWithGoods> newGoods;
        DataList<AuctionItem> newAuctions;

        LoadShopTask(int pageNumber) {
            this.pageNumber = pageNumber;

        }


        /**
         * Returns true only when the response has "success" set to true, even if "data" is missing
         * and nothing is parsed. Empty text or a false or missing "success" returns false, and any
         * exception (network or JSON) is stored in error and also returns false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // getUserIdText gives an empty string when no user is logged in, and the request
                // is still sent.
                String result = TjrCptApi.getInstance().getShopHome(getUserIdText(), pageNumber);
                Log.d("result","result == "+result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                        if (JsonUtil.hasKey(json, "data")) {
                            JSONObject temp = json.getJSONObject("data");
                            if (JsonUtil.hasKey(temp, "pageSize")) {
                                newPageSize = temp.getInt("pageSize");
                            }
                            if (JsonUtil.hasKey(temp, "home_goods")) {
                                ProductWithGoodsParser parser = new ProductWithGoodsParser();
                                newGoods = parser.parseList(temp.getJSONArray("home_goods"));

                            }
                            if (JsonUtil.hasKey(temp, "auctions")) {
                                AuctionItemParser auctionParser = new AuctionItemParser();
                                newAuctions = auctionParser.parseList(temp.getJSONArray("auctions"));
                            }

                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            pullToRefreshListView.j();
            if (success) {
                // Only non-null values overwrite the fragment state, so for example a response
                // that lacks "auctions" keeps the previously shown auction grid.
                if (newPageSize != null) pageSize = newPageSize;
                if (newGoods != null) goodsList = newGoods;
                if (newAuctions != null) auctionList = newAuctions;
                if (auctionList != null && auctionList.size() > 0) {
                    auctionsEmpty = false;
                    // When auctionAdapter is null the section views keep their current visibility;
                    // in the empty case below the three views are hidden without that check.
                    if (auctionAdapter != null) {
                        auctionDivider.setVisibility(View.VISIBLE);
                        auctionBanner.setVisibility(View.VISIBLE);
                        auctionGrid.setVisibility(View.VISIBLE);
                        auctionAdapter.setList(auctionList);
                    }
                } else {
                    auctionsEmpty = true;
                    auctionDivider.setVisibility(View.GONE);
                    auctionBanner.setVisibility(View.GONE);
                    auctionGrid.setVisibility(View.GONE);
                }

                if (goodsList != null && goodsList.size() > 0) {
                    goodsEmpty = false;
                    goodsAdapter.setList(goodsList);

                } else {
                    goodsEmpty = true;
                    // An empty or missing goods list clears the adapter instead of keeping old
                    // rows.
                    goodsAdapter.setList(null);
                }

                setNoDataVisible(auctionsEmpty, goodsEmpty);

            } else if (error != null) {
                ErrorHandler.handle(getActivity(),error);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, getActivity());
            }

            // Skipped when the goods list has no rows. The second flag is true when goods are
            // missing or fewer than pageSize, e.g. pageSize 20 with 12 goods gives true, 20 goods
            // gives false.
            if (goodsAdapter.getCount() > 0) {
                pullToRefreshListView.c(error == null, goodsList == null || goodsList.size() < pageSize);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_showorder:
                // Both branches cast the host to BaseBarActivity, so this fragment must live in
                // such an activity or the click throws ClassCastException.
                if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
                    //已登录 跳转到订单页
                    IntentUtil.startActivity(getActivity(), MallOrderActivity.class, null);
                } else {
                LoginActivity.launch((BaseBarActivity) getActivity(), null, null, null);
                }
                break;
            case R.id.mall_home_auctionBanner:
                //跳转到所有拍品页
                IntentUtil.startActivity(getActivity(), MallAllAuctionActivity.class, null);
                break;
            default: break;
        }
    }
}
