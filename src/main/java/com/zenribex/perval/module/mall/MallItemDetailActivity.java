/*
 * Loads one shop item with LoadDetailTask and fills its picture, name, price, sales count and
 * description and, for an auction, the top bid and bidder list. dialogType from the intent decides
 * once, in onCreate, which views are visible and the buy button's label, and later which buy
 * dialog showWithLogin builds. addressParams is state shared with the dialogs: LoadDetailTask
 * seeds it from the server's address only while it has no uAddr_id, each dialog gets a copy as its
 * arguments, and the dialogs' listeners reach this screen through ItemDetailHolder. detail stays
 * null until the first successful load, and showWithLogin builds no dialog before then.
 */
package com.zenribex.perval.module.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.mall.adapter.DetailAuctionListAdapter;
import com.zenribex.perval.module.mall.fragment.MallTradeDialogFragment;
import com.zenribex.perval.module.mall.fragment.MallTradeDialogFragment4Auction;
import com.zenribex.perval.module.mall.model.AuctionBidder;
import com.zenribex.perval.module.mall.model.ProductDetail;
import com.zenribex.perval.module.mall.model.ShippingAddress;
import com.zenribex.perval.module.mall.model.parser.AuctionBidderParser;
import com.zenribex.perval.module.mall.model.parser.ProductDetailParser;
import com.zenribex.perval.module.mall.model.parser.ShippingAddressParser;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * An item of the shop (extras prod_code, item_id and type: 0 goods, 1 auction) from getShopDetail:
 * its picture, name, price, sales and description; an auction also its top bid and bidders. The
 * buy button (ShareClickListener, login first) opens the buy dialog of the type:
 * MallTradeDialogFragment with a quantity, or MallTradeDialogFragment4Auction with a bid. Both
 * send the delivery address in addressParams: the user's address from the detail, or the one
 * picked in a dialog. The share button fetches the share (ShareItemTask) and hands it to WeChat.
 */
public class MallItemDetailActivity extends TJRBaseToolBarSwipeBackActivity {

    /**
     * Read from the extras prod_code and item_id and passed unchanged to getShopDetail, the share
     * task and the buy dialogs.
     */
    String prodCode;
    String goodsId;
    /** 0: goods (payDialog), 1: auction (auctionPayDialog). */
    int dialogType;
    MallTradeDialogFragment payDialog;
    MallTradeDialogFragment4Auction auctionPayDialog;
    /** The delivery address: uAddr_id, uName, uPhone, uAddress. */
    final Bundle addressParams = new Bundle();
    /**
     * Title, text, image and link handed to ToastUtil.shareWebPage when the share picker returns.
     */
    String shareTitle, shareContent, shareImage, shareUrl;
    /**
     * Starts as EXPANDED; the app bar's offset listener is given this activity.
     */
    CollapsingToolbarLayoutState collapsingState = CollapsingToolbarLayoutState.EXPANDED;

    private ProductDetail detail;
    private ImageView picView;
    private TextView nameView, priceView, soldView, descView, bidView;
    private DetailAuctionListAdapter biddersAdapter;
    private ImageDisplayHelper imageHelper;
    private LoadDetailTask loadTask;
    private ShareItemTask shareTask;

    /**
     * Who the buy dialogs' listeners report to: this screen and the item.
     */
    static class ItemDetailHolder {
        /**
         * Fixed at construction, so a dialog's listeners keep reporting the item that dialog was
         * built for, even if a later dialog is built for another.
         */
        final MallItemDetailActivity activity;
        final String prodCode;
        final String goodsId;

        ItemDetailHolder(MallItemDetailActivity activity, String prodCode, String goodsId) {
            this.activity = activity;
            this.prodCode = prodCode;
            this.goodsId = goodsId;
        }
    }

    /**
     * Run by showWithLogin after the buy dialog for the item has been prepared.
     */
    interface ItemLoginCallback {
        void onLoggedIn();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_item_detail;
    }

    @Override
    protected String getToolbarTitle() {
        // Empty title; the item's name is shown in nameView instead.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras leave prodCode and goodsId null and dialogType 0, since getInt gives 0
        // for an absent key, so the screen behaves as goods.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            prodCode = extras.getString("prod_code");
            goodsId = extras.getString("item_id");
            dialogType = extras.getInt("type");
        }
        imageHelper = new ImageDisplayHelper(R.drawable.ic_common_mic);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new ItemOffsetListener(this));
        picView = (ImageView) findViewById(R.id.detail_pic);
        nameView = (TextView) findViewById(R.id.detail_goodsName);
        priceView = (TextView) findViewById(R.id.detail_price);
        soldView = (TextView) findViewById(R.id.detail_sold);
        descView = (TextView) findViewById(R.id.detail_desc);
        bidView = (TextView) findViewById(R.id.detail_currBid);
        RecyclerView bidders = (RecyclerView) findViewById(R.id.detail_bidders);
        bidders.setLayoutManager(new LinearLayoutManager(this));
        biddersAdapter = new DetailAuctionListAdapter(this);
        bidders.setAdapter(biddersAdapter);
        // The bid line and bidder list are shown or hidden only here, from dialogType, and no load
        // changes that.
        bidView.setVisibility(dialogType == 1 ? View.VISIBLE : View.GONE);
        bidders.setVisibility(dialogType == 1 ? View.VISIBLE : View.GONE);
        TextView buyView = (TextView) findViewById(R.id.detail_buy);
        buyView.setText(dialogType == 1 ? "出价" : "立即购买");
        // The buy button's listener is ShareClickListener; sharing uses the anonymous listener
        // below.
        buyView.setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.detail_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap cancels the share fetch still running and starts a new one, so
                // shareTask always refers to the latest fetch.
                TaskUtil.cancelTask(shareTask);
                shareTask = new ShareItemTask(MallItemDetailActivity.this, prodCode, goodsId);
                shareTask.executeParallel();
            }
        });
        // The load starts at once; the buy button is live before it finishes, but showWithLogin
        // builds nothing until detail is set.
        loadDetail(prodCode, goodsId);
    }

    private void loadDetail(String prodCode, String goodsId) {
        // A load still running, such as one started before a bid, is cancelled so the field holds
        // only the newest load.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadDetailTask) new LoadDetailTask(prodCode, goodsId).executeParallel();
    }

    /**
     * After a bid the server took, the item is loaded again: its top bid and bidders changed.
     */
    void buyAuctionItem(String prodCode, String goodsId) {
        loadDetail(prodCode, goodsId);
    }

    /**
     * Makes the buy dialog of this item's type with what it sends, then hands over to callback,
     * which shows it to a user who is logged in.
     */
    void showWithLogin(String prodCode, String goodsId, ItemLoginCallback callback) {
        // With detail still null no dialog is made or replaced, yet callback still runs.
        if (detail != null) {
            ItemDetailHolder holder = new ItemDetailHolder(this, prodCode, goodsId);
            // The copy gives the dialog the current address without the dialog writing into this
            // screen's bundle.
            Bundle args = new Bundle(addressParams);
            args.putString("user_id", getUserId2());
            args.putString("prod_code", prodCode);
            args.putString("goods_id", goodsId);
            // Each call builds a new payDialog or auctionPayDialog from the current detail and
            // address, replacing the previous one.
            if (dialogType == 0) {
                args.putLong("pay_card", detail.payCard);
                args.putInt("amount", detail.amount);
                payDialog = new MallTradeDialogFragment();
                payDialog.setArguments(args);
                payDialog.setAddressChangeListener(new AddressChangeHandler(holder));
            } else {
                // The bid starts at the top bid, or at the item's price while nobody has bid:
                // aucCurrCard 0 with payCard 50 gives pay_card 50; aucCurrCard 80 gives 80.
                args.putLong("pay_card", detail.aucCurrCard == 0 ? detail.payCard : detail.aucCurrCard);
                // Sent as is, with 0 meaning no bid yet.
                args.putLong("auc_curr_card", detail.aucCurrCard);
                auctionPayDialog = new MallTradeDialogFragment4Auction();
                auctionPayDialog.setArguments(args);
                auctionPayDialog.setAddressListener(new MallTradeAddressListener(holder));
                auctionPayDialog.setResultCallback(new AuctionResultHandler(holder));
            }
        }
        callback.onLoggedIn();
    }

    private void showDetail(ProductDetail detail, DataList<AuctionBidder> bidders) {
        // The first large picture wins; with none, the cover image; with neither, picView keeps
        // what it showed.
        if (detail.maxUrls != null && detail.maxUrls.size() > 0) {
            imageHelper.displayPlain(detail.maxUrls.get(0), picView);
        } else if (detail.goodsCoverImg != null) {
            imageHelper.displayPlain(detail.goodsCoverImg, picView);
        }
        nameView.setText(detail.goodsName);
        // Price and sales read as counts of cards and orders: payCard 12 and orderNum 3 show 12张
        // and 已销3笔.
        priceView.setText(detail.payCard + "张");
        soldView.setText("已销" + detail.orderNum + "笔");
        descView.setText(detail.goodsDesc);
        // An ended auction (aucStatus 1) shows 已结束 whatever the bid; otherwise aucCurrCard 0 means
        // no bid yet and any other value is shown as the top price.
        bidView.setText(detail.aucStatus == 1 ? "已结束" : detail.aucCurrCard == 0 ? "暂无出价" : "当前最高竞拍价" + detail.aucCurrCard + "张");
        // bidders is null when the reply had no auction_list.
        biddersAdapter.setData(bidders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share picker's reply counts: request 1110 with result 1929 and type 0 or 1,
        // where type == 1 is the boolean passed to shareWebPage; any other type, such as the -1
        // default, does nothing.
        if (requestCode == 1110 && resultCode == 1929 && data != null) {
            int type = data.getIntExtra("type", -1);
            if (type == 0 || type == 1) {
                ToastUtil.shareWebPage(this, type == 1, shareUrl, shareTitle, shareContent, shareImage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        TaskUtil.cancelTask(loadTask);
        TaskUtil.cancelTask(shareTask);
        super.onDestroy();
    }

    private class LoadDetailTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private final String prodCode;
        private final String goodsId;
        private ProductDetail result;
        private DataList<AuctionBidder> bidders;
        private ShippingAddress address;
        private String message;
        private Exception exception;

        LoadDetailTask(String prodCode, String goodsId) {
            this.prodCode = prodCode;
            this.goodsId = goodsId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress shows for every load, including the reload after a bid, and is dismissed
            // first in onPostExecute.
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String res = TjrCptApi.getInstance().getShopDetail(getUserId2(), prodCode, goodsId);
                if (!TextUtils.isEmpty(res)) {
                    JSONObject json = new JSONObject(res);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    // The reply needs both success true and data; a JSON error while parsing lands
                    // in the catch and is reported through ErrorHandler.
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
                        JSONObject data = json.getJSONObject("data");
                        result = new ProductDetailParser().parse(data);
                        if (JsonUtil.hasKey(data, "auction_list")) {
                            bidders = new AuctionBidderParser().parseList(data.getJSONArray("auction_list"));
                        }
                        if (JsonUtil.hasKey(data, "address")) {
                            address = new ShippingAddressParser().parse(data.getJSONObject("address"));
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
            dismissProgress();
            if (ok) {
                // detail changes only on success, so a failed reload keeps the last good item for
                // the buy dialogs.
                detail = result;
                // The user's address goes along until one is picked in a buy dialog.
                if (address != null && addressParams.getString("uAddr_id") == null) {
                    addressParams.putString("uAddr_id", address.addressId);
                    addressParams.putString("uName", address.consigneeName);
                    addressParams.putString("uPhone", address.phone);
                    // Province, city and street are joined with no separator, the same form
                    // MallTradeDialogFragment builds from a picked MyAddress.
                    addressParams.putString("uAddress", address.province + address.city + address.street);
                }
                showDetail(result, bidders);
            } else if (exception != null) {
                ErrorHandler.handle(MallItemDetailActivity.this, exception);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, MallItemDetailActivity.this);
            }
        }
    }
}
