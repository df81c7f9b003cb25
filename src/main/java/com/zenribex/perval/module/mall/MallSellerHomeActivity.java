/*
 * Shop page for one seller, identified by the prod_code extra. onCreate wires the views, the
 * collapsing toolbar and the two tab labels. onStart builds the two-page ViewPager (commodities at
 * 0, auctions at 1) once per instance. Each onResume starts LoadSellerTask, which calls intoShop,
 * parses a ProductSummary and hands it to updateUI. updateUI fills in the name, avatar and counts,
 * then pushes the goods and auction lists into every MallCommodityItem and MallAuctionItem the
 * fragment manager holds.
 */
package com.zenribex.perval.module.mall;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.mall.adapter.MallFragmentAdapter;
import com.zenribex.perval.module.mall.fragment.MallAuctionItem;
import com.zenribex.perval.module.mall.fragment.MallCommodityItem;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.module.mall.model.ProductSummary;
import com.zenribex.perval.module.mall.model.parser.ProductSummaryParser;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallSellerHomeActivity extends TJRBaseToolBarSwipeBackActivity implements  View.OnClickListener{
    public String prodCode;
    /**
     * These lists are replaced only by non-empty lists from a response, so they keep the last
     * non-empty data across reloads and stay null until one arrives.
     */
    public DataList<GoodsItem> commodityList;
    public DataList<GoodsItem> auctionList;

    ViewPager viewPager;
    private MallFragmentAdapter fragmentAdapter;
    private List<Fragment> fragments;
    private CircleImageView avatarView;
    private LinearLayout coverLayout;
    TextView nameView;
    TextView commodityCountView;
    TextView auctionCountView;
    private Toolbar toolbar2;
    ActionBar actionBar2;
    private CollapsingToolbarLayout collapsingLayout;
    private LoadSellerTask sellerTask;
    private ProductSummary sellerInfo;
    private ImageDisplayHelper imageLoader;
    CollapsingToolbarLayoutState collapsingState = CollapsingToolbarLayoutState.EXPANDED;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_seller_page;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        coverLayout = (LinearLayout) findViewById(R.id.mall_seller_cover);

        // finish() only asks for the activity to close, so the rest of onCreate still runs with
        // prodCode null. That is the case onResume checks before loading.
        if (getIntent().getExtras() != null) {
            prodCode = getIntent().getExtras().getString("prod_code");
        } else {
            TaskUtil.showToast("", MallSellerHomeActivity.this);
            finish();
        }

        avatarView = (CircleImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.tvNam);
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);

        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar2);
        // immersionBar comes from the base class. Here it selects light status bar text and lays
        // the toolbar out as the title bar before the action bar is configured.
        immersionBar
                .statusBarDarkFont(false)
                .titleBar(toolbar2, false)
                .init();
        actionBar2 = getSupportActionBar();
        actionBar2.setElevation(0);
        actionBar2.setDisplayHomeAsUpEnabled(true);
        actionBar2.setDisplayShowHomeEnabled(false);
        actionBar2.setDisplayShowCustomEnabled(true);


        collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // The collapsing layout draws no title of its own, leaving the action bar as the only
        // title area.
        collapsingLayout.setTitleEnabled(false);

        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new MallSellerAppBarListener(this));

        viewPager = (ViewPager) findViewById(R.id.mall_sViewPager);
        fragments = new ArrayList<>();

        commodityCountView = (TextView) findViewById(R.id.tvCommo);
        auctionCountView = (TextView) findViewById(R.id.tvAuction);

        commodityCountView.setOnClickListener(this);
        auctionCountView.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new MallSellerPageChangeListener(this));
    }

    /**
     * Seller data is reloaded on every resume, not only after onCreate, so counts and lists are
     * fetched again whenever the page returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (prodCode != null) {
            loadSellerInfo(prodCode);
        } else {
            TaskUtil.showToast("", MallSellerHomeActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        // Page indices follow the order in which onStart adds the fragments: 0 is
        // MallCommodityItem and 1 is MallAuctionItem.
        switch (view.getId()){
            case R.id.tvCommo:
                commodityCountView.setSelected(true);
                auctionCountView.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvAuction:
                commodityCountView.setSelected(false);
                auctionCountView.setSelected(true);
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    public void loadSellerInfo(String prodCode) {
        TaskUtil.cancelTask(sellerTask);
        sellerTask = (LoadSellerTask) new LoadSellerTask(prodCode).executeParallel();
    }

    /**
     * onStart runs after onCreate and again after each restart. The fragmentAdapter check means
     * the two fragments are created and the adapter is set only once per activity instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("154" , "onStart");
        if (fragmentAdapter != null) return;

        fragments.add(new MallCommodityItem());
        fragments.add(new MallAuctionItem());
        fragmentAdapter = new MallFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * A null summary changes nothing. The counts are always written as text, so goodsCount 5 shows
     * "5". A null name or image leaves the previous value on screen.
     */
    private void updateUI(ProductSummary info){
        Log.d("154", "updateUI");
        if(info != null){
            if(info.prodName != null) {
                nameView.setText(info.prodName);
            }
            if(info.prodImg != null){
                imageLoader.displayPlain(info.prodImg, avatarView);
            }

            commodityCountView.setText(""+info.goodsCount);
            auctionCountView.setText(""+info.auctionCount);

            if(info.goodsList != null && info.goodsList.size() > 0){
                commodityList = info.goodsList;
            }
            if(info.auctionList != null && info.auctionList.size() > 0){
                auctionList = info.auctionList;
            }

            // Fragments are found by type in the fragment manager, not in the local fragments
            // list, so the instances the manager currently holds receive the lists.
            for(Fragment f : getSupportFragmentManager().getFragments()){
                if(f instanceof MallCommodityItem){
                    ((MallCommodityItem) f).setCommodities(commodityList);
                }
                if(f instanceof MallAuctionItem){
                    ((MallAuctionItem) f).setAuctions(auctionList);
                }
            }
        }
    }

    /**
     * Loads the shop summary for one prodCode. message, exception and the activity's sellerInfo
     * carry the outcome from doInBackground to onPostExecute.
     */
    class LoadSellerTask extends ParallelAsyncTask<Void, Void, Boolean> {
        String prodCode;

        String message;
        Exception exception;
        LoadSellerTask(String prodCode) {
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MallSellerHomeActivity.this.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try{
                String result = TjrCptApi.getInstance().intoShop(getUserId2(), prodCode);
                Log.d("result", "result == "+result);
                if(!TextUtils.isEmpty(result)){
                    JSONObject obj = new JSONObject(result);
                    // The body counts only if it has a success key. msg and data are read before
                    // returning success, so a false result still leaves any server message for the
                    // toast.
                    if(JsonUtil.hasKey(obj, "success")) {
                        if (JsonUtil.hasKey(obj, "msg")) {
                            message = obj.getString("msg");
                        }
                        if (JsonUtil.hasKey(obj, "data")) {
                            JSONObject objData = obj.getJSONObject("data");

                            ProductSummaryParser sellerParser = new ProductSummaryParser();
                            sellerInfo = sellerParser.parse(objData);
                        }
                        return obj.getBoolean("success");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                exception = e;
            } catch (HttpException e) {
                e.printStackTrace();
                exception = e;
            } catch (JSONException e) {
                e.printStackTrace();
                exception = e;
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            MallSellerHomeActivity.this.dismissProgress();

            // On success the parsed summary goes to updateUI. Otherwise a caught exception goes to
            // ErrorHandler, and in every other case message is toasted.
            if(aBoolean){
                updateUI(sellerInfo);
            }else if (exception != null) {
                ErrorHandler.handle(MallSellerHomeActivity.this, exception);
            } else {
                TaskUtil.showToast(message, MallSellerHomeActivity.this);
            }
        }
    }
}
