/*
 * Shows one flash-sale product, identified by a seckill id and a product code that arrive together
 * as a JSON string under the "params" extra. onCreate checks both values, finds the views and
 * starts LoadSeckillTask; its parsed result goes into seckillProduct, which bindData renders and
 * which every later action reads. Before the start time the page shows a countdown and a "not
 * started" button; once the sale has started it shows sold and remaining counts and the buy
 * button. Buying runs through the trade dialog into purchase() and PurchaseTask. The add and
 * delete card tasks flip cardAdded, which onStop writes to FollowCache when the page finishes.
 * Sharing either starts ShareSecondKillTask or opens a share picker whose reply onActivityResult
 * handles.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.data.cache.FollowCache;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.home.parser.SeckillInfoParser;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.multimedia.HomeAdBanner;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀活动页面
 *
 */
public class OLStarSecondKillActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    /**
     * Packs both values with buildParams under the "params" key, which is the key onCreate reads
     * back.
     */
    public static void launch(Context context, long seckill_id, String prod_code) {
        Bundle bundle = new Bundle();
        bundle.putString("params", buildParams(seckill_id, prod_code));
        IntentUtil.startActivity(context, OLStarSecondKillActivity.class, bundle);
    }


    /**
     * @param seckill_id 秒杀活动ID
     * @param prod_code  产品代码
     */
    public static String buildParams(long seckill_id, String prod_code) {
        // For example, seckill_id 12 and prod_code "A1" give {"seckill_id":12,"prod_code":"A1"};
        // if a put throws, the JSON built so far is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seckill_id", seckill_id);
            jsonObject.put("prod_code", prod_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The countdown digit views and the layouts below have package access, unlike the private
     * views, so other classes in this package can reach them.
     */
    TextView dayText, hourText, minuteText, secondText;
    private TextView nameText, fdmText, priceText, describeText, originalPriceText, soldCountText, remainText, subtitleText;
    private HomeAdBanner mediaView;
    private ProgressBar cardNumProgress;
    private RelativeLayout mediaInfoLayout;
    LinearLayout secKillLayout, secKillNotBeginLayout, progressLayout, timeLayout;
    private LinearLayout addCardLayout, deleteCardLayout;

    /**
     * Both are read from the intent in onCreate; 0 or an empty code makes the page finish at once.
     */
    private long seckillId;
    private String prodCode;
    private CountDownTimer countDownTimer;
    private LoadSeckillTask loadTask;
    private PurchaseTask purchaseTask;
    /**
     * Stays null until LoadSeckillTask succeeds, so every click path and bindData check it before
     * use.
     */
    private FlashSaleItem seckillProduct;

    private AddCardTask addCardTask;
    private DeleteCardTask deleteCardTask;
    private View homeEntryView;
    /**
     * Whether the product is on the user's follow list. bindData loads it from FollowCache, the
     * add and delete tasks change it, and onStop writes it back.
     */
    private boolean cardAdded = false;

    private OlStarBuySellDialog tradeDialog;
    private CollapsingToolbarLayout collapsingToolbar;
    ActionBar actionBar;
    String shareTitle, shareContent, shareImageUrl, shareUrl;
    /**
     * Starts as EXPANDED; onPrepareOptionsMenu picks the share icon colour from this value.
     */
    CollapsingToolbarLayoutState toolbarState = CollapsingToolbarLayoutState.EXPANDED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            String params = intent.getStringExtra("params");
            try {
                // If the JSON is malformed or a key is missing, the exception is caught and the
                // fields keep their defaults of 0 and null, which the check below rejects.
                JSONObject object = new JSONObject(params);
                seckillId = object.getLong("seckill_id");
                prodCode = object.getString("prod_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Validation runs before any view setup, so a bad launch finishes without building the UI.
        if (0 == seckillId || TextUtils.isEmpty(prodCode)) {
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sets a dark status-bar font and lets the toolbar act as the title bar beneath the status
        // bar.
        immersionBar
                .statusBarDarkFont(true)
                .titleBar(toolbar, true)
                .init();
        actionBar = getSupportActionBar();
        // Gives a flat bar with a gray back arrow, no logo and an empty title, so only the page
        // content identifies the product.
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_gray);
        actionBar.setTitle("");

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The listener is handed this activity; toolbarState, which it can reach, decides the
        // share icon in onPrepareOptionsMenu.
        appBarLayout.addOnOffsetChangedListener(new ToolbarOffsetListener(this));
        //主体内容
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // Turns off the collapsing layout's own title so it does not draw text over the toolbar.
        collapsingToolbar.setTitleEnabled(false);
        homeEntryView = findViewById(R.id.lLayout);
        homeEntryView.setOnClickListener(this);
        mediaInfoLayout = (RelativeLayout) findViewById(R.id.rlMediaInfo);
        dayText = (TextView) findViewById(R.id.tvDay);
        hourText = (TextView) findViewById(R.id.tvHour);
        minuteText = (TextView) findViewById(R.id.tvMinute);
        secondText = (TextView) findViewById(R.id.tvSec);
        nameText = (TextView) findViewById(R.id.tv_name);
        fdmText = (TextView) findViewById(R.id.tv_fdm);
        priceText = (TextView) findViewById(R.id.tv_zjcj);
        describeText = (TextView) findViewById(R.id.tv_describe);
        originalPriceText = (TextView) findViewById(R.id.tv_zjcj_original);
        soldCountText = (TextView) findViewById(R.id.tv_seckill_count);
        remainText = (TextView) findViewById(R.id.tv_remain);
        progressLayout = (LinearLayout) findViewById(R.id.ll_pb);
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        subtitleText = (TextView) findViewById(R.id.tv_ps);
        cardNumProgress = (ProgressBar) findViewById(R.id.pgCardNum);
        deleteCardLayout = (LinearLayout) findViewById(R.id.llDeleteCard);
        addCardLayout = (LinearLayout) findViewById(R.id.llAddCard);
        secKillLayout = (LinearLayout) findViewById(R.id.ll_sec_kill);
        secKillNotBeginLayout = (LinearLayout) findViewById(R.id.ll_sec_kill_not_begin);
        // All tappable areas send clicks to onClick, which tells them apart by view id.
        secKillNotBeginLayout.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
        deleteCardLayout.setOnClickListener(this);
        secKillLayout.setOnClickListener(this);
        // Loading starts only after every view field is assigned, because bindData writes to them
        // when the task finishes.
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any progress indicator a running task showed, so it is not left on screen when the
        // page comes back.
        dismissProgress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Follow state is saved only when the page is really closing, and only if the product was
        // loaded, because the product code comes from it.
        if (isFinishing() && null != seckillProduct) {
            FollowCache.updateFollowState(this, getUserId2(), cardAdded, seckillProduct.prodCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load and purchase tasks and stops the countdown so none of them keeps
        // running after the page is gone.
        TaskUtil.cancelTask(loadTask);
        TaskUtil.cancelTask(purchaseTask);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seckill_toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        // Both ids open the product's home page, and nothing happens before the product has
        // loaded.
        switch (v.getId()) {
            case R.id.llprice:
            case R.id.lLayout://跳转到父产品详情
                if (null != seckillProduct) {//跳转到主页
                    OLStarHomeActivity.start(this, seckillProduct.prodCode);
                }
                break;
            case R.id.llAddCard:
                // The add, delete and buy actions all need a login; without one the login screen
                // opens instead, and the user must tap again afterwards.
                if (!LoginActivity.isLoggedIn(this)) {
                    LoginActivity.launch(this, null, null, null);
                } else if (null != seckillProduct) {
                    addCard(getUserId2(), seckillProduct.prodCode);
                }
                break;
            case R.id.llDeleteCard:
                if (!LoginActivity.isLoggedIn(this)) {
                    LoginActivity.launch(this, null, null, null);
                } else if (null != seckillProduct) {
                    deleteCard(getUserId2(), seckillProduct.prodCode);
                }
                break;
            case R.id.ll_sec_kill:
                if (!LoginActivity.isLoggedIn(this)) {
                    LoginActivity.launch(this, null, null, null);
                } else if (null != seckillProduct) {//显示确认界面
                    // The dialog is built once, with this activity passed twice and the user id,
                    // then reused; the isShowing check stops a second tap from reopening it.
                    if (null == tradeDialog) {//购买流程
                        tradeDialog = new SecondKillConfirmCallback(this, this, getUserId2());
                    }
                    if (!tradeDialog.isShowing()) {
                        tradeDialog.showFlashSale(seckillProduct);
                    }
                }
                break;
            case R.id.ll_sec_kill_not_begin:
                TaskUtil.showToast("秒杀暂未开始", this);
                break;
        }
    }

    private void loadData() {
        // Any earlier load is cancelled before a new one starts, so only the newest response is
        // bound.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadSeckillTask) new LoadSeckillTask().execute();
    }

    private void bindData() {
        if (null != seckillProduct) {
            // The banner is created and added to the layout only on the first bind; later binds
            // just replace its ads.
            if (null == mediaView) {
                mediaView = new HomeAdBanner(this, getSupportFragmentManager());
                mediaInfoLayout.addView(mediaView.getView());
                mediaView.setIndicatorBottomMargin(15);
            }
            mediaView.setAds(seckillProduct.topFileList, seckillProduct.topFiles);

            try {
                // Any exception from the cache lookup is swallowed, leaving cardAdded and both
                // buttons as they were.
                cardAdded = FollowCache.isFollowed(this, getUserId2(), seckillProduct.prodCode);
                if (cardAdded) {
                    deleteCardLayout.setVisibility(View.VISIBLE);
                    addCardLayout.setVisibility(View.GONE);
                } else {
                    deleteCardLayout.setVisibility(View.GONE);
                    addCardLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            //距秒杀开始的秒数
            long seconds = DateUtil2.secondsUntil(seckillProduct.seckillStartTime);
            long interval = 1000L;
            //未到秒杀时间则显示剩余时间，过了秒杀时间显示售卖进度
            if (1000 * seconds > 0L) {
                progressLayout.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                secKillNotBeginLayout.setVisibility(View.VISIBLE);
                secKillLayout.setVisibility(View.GONE);
                // The countdown is created only on the first bind that finds a future start; later
                // binds keep the running one.
                if (null == countDownTimer) {
                    countDownTimer = new SecondKillCountdownTimer(this, 1000 * seconds, interval);
                    countDownTimer.start();
                }
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                secKillNotBeginLayout.setVisibility(View.GONE);
                secKillLayout.setVisibility(View.VISIBLE);
            }

            nameText.setText(seckillProduct.prodName);
            fdmText.setText(seckillProduct.prodCode);
            // Prices show two decimals after ¥, so 9.9 becomes "¥9.90"; the original price is then
            // struck through.
            priceText.setText(String.format(Locale.getDefault(), "%s%1.2f", "¥", seckillProduct.seckillPrice));
            describeText.setText(seckillProduct.describes);
            originalPriceText.setText(String.format(Locale.getDefault(), "%s%1.2f", "¥", seckillProduct.lastPrice));
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            soldCountText.setText(String.format(Locale.getDefault(), "%s%1d%s", "已售:", seckillProduct.entrustCount, "张"));
            // Remaining is total minus sold, so a total of 100 with 30 sold gives "剩余:70张".
            remainText.setText(String.format(Locale.getDefault(), "%s%1d%s", "剩余:", (seckillProduct.seckillCount - seckillProduct.entrustCount), "张"));
            // A total of 0 is divided by 1 instead. With 30 sold of 100: 30 / 100 * 100 = 30, and
            // the int cast truncates any fraction.
            cardNumProgress.setProgress((int) ((float) seckillProduct.entrustCount / (seckillProduct.seckillCount == 0 ? 1 : seckillProduct.seckillCount)  * 100.0F));
            subtitleText.setText(seckillProduct.brief);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on each prepare, so items are not duplicated and
        // the share icon follows toolbarState.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.home_seckill_menu, menu);
        MenuItem menuShareItem = menu.findItem(R.id.action_share);
        if (toolbarState == CollapsingToolbarLayoutState.EXPANDED) {
            menuShareItem.setIcon(R.drawable.ic_share_logo_black);
        } else if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
            menuShareItem.setIcon(R.drawable.ic_share_logo_white);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                // Guards against sharing before the intent values are valid.
                if (0 == seckillId || TextUtils.isEmpty(prodCode)) {
                    TaskUtil.showToast("未获取到数据", this);
                    return true;
                }
                // Without a share URL, ShareSecondKillTask runs with "sec_kill" and the same
                // params JSON; with one, the share picker opens under request code 1110.
                if (TextUtils.isEmpty(shareUrl)) {
                    try {
                        new ShareSecondKillTask(this,"sec_kill", buildParams(seckillId, prodCode)).executeParallel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.startShare(this, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
                }
                break;
        }
        // After the share branch the item is still passed to the superclass, as are all other
        // items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the share picker's reply: request 1110, result 1929 and a non-null intent.
        // Type 0 and type 1 differ only in the boolean passed to shareWebPage, and any other type
        // is ignored.
        if (requestCode == 1110 && resultCode == 1929
            && null != data) {
            int type = data.getIntExtra("type", -1);
            if (TextUtils.isEmpty(shareUrl)) {
                TaskUtil.showToast("参数错误", this);
            } else {
                switch (type) {
                    case 0:
                        ToastUtil.shareWebPage(this, false, shareUrl, shareTitle, shareContent, shareImageUrl);
                        break;
                    case 1:
                        ToastUtil.shareWebPage(this, true, shareUrl, shareTitle, shareContent, shareImageUrl);
                        break;
                }
            }
        }
    }

    //购买产品流程
    private class PurchaseTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Read from data.cashOppUrl and opened only when the purchase fails with code 40010.
         */
        private String cashOppUrl;
        private int resultCode;
        private Exception exception;
        private String message;
        /**
         * "1" or "0", as converted by purchase().
         */
        String flag;
        private double price;

        PurchaseTask(String flag, double price) {
            this.flag = flag;
            this.price = price;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The request takes its price, limit count and limit fee from seckillProduct, each
                // sent as a string, together with the flag.
                String response = TjrCptApi.getInstance().buySeckill(getUserId2(), String.valueOf(seckillId), prodCode,
                    String.valueOf(seckillProduct.seckillPrice), String.valueOf(seckillProduct.limitCount), String.valueOf(seckillProduct.limitFee), flag);
                // A null response stops here with a fixed message, which onPostExecute shows as a
                // toast.
                if (null == response) {
                    message = "请求失败";
                    return false;
                }
                JSONObject object = new JSONObject(response);
                // msg, code and data.cashOppUrl are each read only if present; the result is the
                // "success" value, or false when it is absent.
                if (!object.isNull("msg")) {
                    message = object.getString("msg");
                }
                if (JsonUtil.hasNumber(object, "code")) {
                    this.resultCode = object.getInt("code");
                }
                if (JsonUtil.hasKey(object, "data")) {
                    JSONObject dataObject = object.getJSONObject("data");
                    if (JsonUtil.hasKey(dataObject, "cashOppUrl")) {
                        cashOppUrl = dataObject.getString("cashOppUrl");
                    }
                }
                if (!object.isNull("success")) {
                    return object.getBoolean("success");
                }
            } catch (Exception e) {
                // A stored exception makes onPostExecute hand it to ErrorHandler and skip the
                // message toast.
                e.printStackTrace();
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            if (null != exception) {
                ErrorHandler.handle(OLStarSecondKillActivity.this, exception);
            } else {
                if (result) {
                    // On success the local sold count grows by limitCount and the remaining count
                    // is clamped at 0. For example, a total of 100 with 98 sold and a limit of 5
                    // gives 103 sold, so -3 is shown as 0. Only the remaining text is refreshed
                    // here.
                    seckillProduct.entrustCount += seckillProduct.limitCount;
                    int remain = seckillProduct.seckillCount - seckillProduct.entrustCount;
                    remain = remain < 0 ? 0 : remain;
                    remainText.setText(String.format(Locale.getDefault(), "%s%1d%s", "剩余:", remain, "张"));
                } else if (resultCode == 40010) {
                    // openWebUrl ignores an empty URL, so a 40010 reply without cashOppUrl opens
                    // nothing.
                    openWebUrl(cashOppUrl);
                }
                // The server message is shown after both success and failure.
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarSecondKillActivity.this);
                }
            }
        }
    }

    /**
     * Fetches the product once and fills seckillProduct on the worker thread; bindData runs only
     * if the fetch succeeds.
     */
    private class LoadSeckillTask extends AsyncTask<String, Void, Boolean> {
        private String message;
        private Exception exception;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String response = TjrCptApi.getInstance().getSeckillProd(getUserId2(), String.valueOf(seckillId), prodCode);
                if (null == response) {
                    message = "请求失败";
                    return false;
                }
                JSONObject dataObject = new JSONObject(response);
                if (!dataObject.isNull("success") && dataObject.getBoolean("success")) {
                    // getJSONObject throws when "data" or "seckillProd" is missing, so such a
                    // reply goes to ErrorHandler rather than past these null checks.
                    JSONObject itemObject = dataObject.getJSONObject("data");
                    if (null != itemObject) {
                        JSONObject seckillObject = itemObject.getJSONObject("seckillProd");
                        SeckillInfoParser parser = new SeckillInfoParser();
                        if (null != seckillObject) {
                            seckillProduct = parser.parse(seckillObject);
                        }
                        // Top files are parsed from the data object into the product parsed just
                        // above, which the banner then shows.
                        parser.parseTopFiles(seckillProduct, itemObject);
                    }
                    return true;
                } else {
                    // On an unsuccessful reply only the server message is kept, and onPostExecute
                    // shows it as a toast.
                    if (!dataObject.isNull("msg")) {
                        message = dataObject.getString("msg");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            if (null != exception) {
                ErrorHandler.handle(OLStarSecondKillActivity.this, exception);
            } else {
                if (!result) {
                    TaskUtil.showToast(message, OLStarSecondKillActivity.this);
                } else {
                    // The page is filled only after a successful load; a failed load leaves the
                    // views empty.
                    bindData();
                }
            }
        }
    }


    /**
     * addCard passes the user id as the first argument, so the field named seckillId holds that
     * value here.
     */
    class AddCardTask extends ParallelAsyncTask<Void, Void, Boolean> {
        String seckillId, prodCode;
        String message;
        Exception exception;

        public AddCardTask(String seckillId, String prodCode) {
            this.seckillId = seckillId;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // An empty response, or one without "success", yields false with no message, which
                // shows the "添加失败" fallback.
                String response = TjrCptApi.getInstance().addFavorProd(seckillId, prodCode);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject msgObject = new JSONObject(response);
                    if (JsonUtil.hasKey(msgObject, "msg")) {
                        message = msgObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(msgObject, "success")) {
                        return msgObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                // The exception is recorded but onAddResult does not read it; a failure shows the
                // server message or the fallback.
                exception = e;
                e.printStackTrace();

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onAddResult(result);
        }

        /**
         * Success sets cardAdded and swaps in the delete button; failure shows the add button
         * again.
         */
        protected void onAddResult(Boolean success) {
            dismissProgress();
            if (success) {
                cardAdded = true;
                TaskUtil.showToast("添加成功", OLStarSecondKillActivity.this);
                deleteCardLayout.setVisibility(View.VISIBLE);
                addCardLayout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarSecondKillActivity.this);
                } else {
                    TaskUtil.showToast("添加失败", OLStarSecondKillActivity.this);
                }
                deleteCardLayout.setVisibility(View.GONE);
                addCardLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Mirrors AddCardTask for removal; deleteCard also passes the user id as the first argument.
     */
    class DeleteCardTask extends ParallelAsyncTask<Void, Void, Boolean> {
        String seckillId, prodCode;
        String message;
        Exception exception;

        public DeleteCardTask(String seckillId, String prodCode) {
            this.seckillId = seckillId;
            this.prodCode = prodCode;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // As with adding, an empty response or a missing "success" counts as failure.
                String response = TjrCptApi.getInstance().deleteFavorProd(seckillId, prodCode);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject msgObject = new JSONObject(response);
                    if (JsonUtil.hasKey(msgObject, "msg")) {
                        message = msgObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(msgObject, "success")) {
                        return msgObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDeleteResult(result);
        }

        protected void onDeleteResult(Boolean success) {
            dismissProgress();
            if (success) {
                // Success clears cardAdded and shows the add button; failure leaves the delete
                // button showing.
                cardAdded = false;
                TaskUtil.showToast("删除成功", OLStarSecondKillActivity.this);
                deleteCardLayout.setVisibility(View.GONE);
                addCardLayout.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarSecondKillActivity.this);
                } else {
                    TaskUtil.showToast("删除失败", OLStarSecondKillActivity.this);
                }
                deleteCardLayout.setVisibility(View.VISIBLE);
                addCardLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 添加自选卡片
     */
    private void addCard(String seckillId, String prodCode) {
        // Any earlier add task is cancelled before the new one starts in parallel.
        TaskUtil.cancelTask(addCardTask);
        addCardTask = (AddCardTask) new AddCardTask(seckillId, prodCode).executeParallel();
    }


    /**
     * 删除自选卡片
     */
    private void deleteCard(String seckillId, String prodCode) {
        // Any earlier delete task is cancelled before the new one starts in parallel.
        TaskUtil.cancelTask(deleteCardTask);
        deleteCardTask = (DeleteCardTask) new DeleteCardTask(seckillId, prodCode).executeParallel();
    }


    /**
     * 秒杀购买流程
     *
     * @param suc        提交时转为 "1" 或 "0"
     * @param limitPrice 购买价格
     */
    void purchase(boolean suc, double limitPrice) {
        // The flag goes to the server as "1" or "0"; any purchase still running is cancelled
        // before the new one starts.
        String sucStr = suc ? "1" : "0";
        TaskUtil.cancelTask(purchaseTask);
        purchaseTask = (PurchaseTask) new PurchaseTask(sucStr, limitPrice).execute();
    }

    /**
     *  打开网页
     */
    private void openWebUrl(String url){
        // An empty or null URL does nothing; otherwise the URL goes to the web view under the
        // "urls" key.
        if (!TextUtils.isEmpty(url)){
            Bundle bundle=new Bundle();
            bundle.putString("urls", url);
            IntentUtil.startActivity(OLStarSecondKillActivity.this, CommonWebViewActivity.class, bundle);
        }
    }

}
