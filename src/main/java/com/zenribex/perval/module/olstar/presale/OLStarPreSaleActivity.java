/*
 * Shows one presale product and lets a logged-in user buy cards from it, using a presale id and
 * product code that arrive as a JSON string. onCreate parses those values and finishes on a zero
 * id or an empty code; otherwise it looks up and wires every view, then starts DetailTask. That
 * task stores presaleProduct and relUsers, which bindProduct and the buyer adapter render and
 * which onClick later uses to build the purchase dialog. purchase() starts PurchaseTask; a
 * successful buy reruns DetailTask so the counts refresh, and a failure may open a recharge
 * dialog. Sharing runs ShareTask while no share URL is known, and otherwise opens a share-type
 * picker whose choice comes back in onActivityResult.
 */
package com.zenribex.perval.module.olstar.presale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.CollapsingToolbarLayoutState;
import com.zenribex.perval.module.olstar.presale.adapter.PreSaleListAdapter;
import com.zenribex.perval.module.olstar.presale.model.PreSaleBuyer;
import com.zenribex.perval.module.olstar.presale.model.PreSaleBuyerParser;
import com.zenribex.perval.module.olstar.presale.model.PreSaleDetail;
import com.zenribex.perval.module.olstar.presale.model.PreSaleDetailParser;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.widgets.CustomLinearLayoutManager;
import com.zenribex.perval.widgets.SimpleRecycleDivider;
import com.zenribex.perval.widgets.multimedia.HomeAdBanner;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：明星预售页面
 *
 * 类名称：OLStarPreSaleActivity
 */
public class OLStarPreSaleActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    private RecyclerView presaleListView;

    private TextView seckillCountText;//剩余张数

    private PreSaleListAdapter presaleAdapter;

    private TextView confirmButton;//确定按钮

    /**
     * Created lazily on the first confirm click from the product's maxAmount and price at that
     * moment, then reused; later detail reloads do not rebuild it.
     */
    private PurchaseDialog purchaseDialog;

    /**
     * Written by DetailTask.requestDetail on the background thread and read by bindProduct and
     * onClick; it stays null until a successful load carries presaleProd.
     */
    private PreSaleDetail presaleProduct;

    /**
     * Buyer list from the detail response's relUsers array; it is handed to presaleAdapter only
     * when it has at least one entry.
     */
    private DataList<PreSaleBuyer> relUsers;

    /**
     * The current detail load; loadDetail cancels it through TaskUtil before starting a
     * replacement.
     */
    private DetailTask detailTask;

    private PurchaseTask purchaseTask;

    /**
     * Started at most once, in bindProduct, for an unfinished presale whose end time is still
     * ahead; cancelled in onDestroy.
     */
    private CountDownTimer countdownTimer;

    /**
     * Built on the first 40010 purchase failure that carries a cashOppUrl and then reused, so its
     * title and text keep the message from that first failure.
     */
    BaseDialog rechargeDialog;

    private RelativeLayout mediaContainer;

    /**
     * Banner created on the first bind, added to mediaContainer and kept for later binds.
     */
    private HomeAdBanner multimediaController;


    protected ImageDisplayHelper imageHelper;

    /**
     * These share fields are read by onActivityResult when sending a web page; while shareUrl is
     * empty, the share menu item runs ShareTask instead of opening the picker.
     */
    String shareTitle;

    String shareDesc;

    String shareImageUrl;

    String shareUrl;

    ActionBar actionBar;

    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Both values come from the launch params; a zero presaleId or an empty prodCode makes
     * onCreate finish and makes the share action refuse.
     */
    long presaleId;

    String prodCode;

    TextView dayText;

    TextView hourText;

    TextView minuteText;

    TextView secondText;

    private TextView nameText;

    private TextView fdmText;

    private TextView priceText;

    private TextView describeText;

    private TextView presaleCountText;

    LinearLayout pbLayout;//进度条

    LinearLayout timeLayout;//时间

    private ProgressBar progressBar;

    /**
     * 初始化状态
     */
    CollapsingToolbarLayoutState toolbarState = CollapsingToolbarLayoutState.EXPANDED;

    /**
     * Packs the id and code into a JSON string under the "params" bundle key, which is the same
     * key onCreate reads back with getStringExtra.
     */
    public static void launch(Context context, long presaleId, String prodCode) {

        Bundle bundle = new Bundle();
        bundle.putString("params", buildParams(presaleId, prodCode));
        IntentUtil.startActivity(context, OLStarPreSaleActivity.class, bundle);
    }

    /**
     * 构建传入参数
     */
    public static String buildParams(long presaleId, String prodCode) {
        // Example: presaleId 12 and prodCode "A01" give {"presale_id":12,"prod_code":"A01"}; these
        // keys must match the ones onCreate and ShareTask consume.
        JSONObject params = new JSONObject();
        try {
            params.put("presale_id", presaleId);
            params.put("prod_code", prodCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.presale;
    }

    @Override
    protected String getToolbarTitle() {
        // Left empty because onCreate also blanks the action bar title and turns off the
        // collapsing layout's title.
        return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        imageHelper = new ImageDisplayHelper(R.drawable.ic_common_mic);

        //解析数据
        if (getIntent() != null) {
            JSONObject params;
            try {
                // A malformed params string lands in the catch and leaves presaleId at 0 and
                // prodCode null, which the checks below reject.
                params = new JSONObject(getIntent().getStringExtra("params"));
                presaleId = params.getLong("presale_id");
                prodCode = params.getString("prod_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // If either check fails, the screen closes before any view setup, so no detail request is
        // sent.
        if (0L == presaleId) {
            TaskUtil.showToast("参数错误", this);
            finish();
        } else if (TextUtils.isEmpty(prodCode)) {
            TaskUtil.showToast("参数错误", this);
            finish();
        } else {
            //初始化view
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            //沉浸式
            immersionBar.statusBarDarkFont(true)
                    .keyboardEnable(false)
                    .titleBar(toolbar, true)
                    .init();


            actionBar = getSupportActionBar();
            // The action bar has no elevation and no title; only the gray back arrow shows, as the
            // home-as-up indicator.
            actionBar.setElevation(0);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_common_back_gray);
            actionBar.setTitle("");

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));//Appbar滑动状态监听

            presaleAdapter = new PreSaleListAdapter(this);

            collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
            collapsingToolbar.setTitleEnabled(false);//关闭CollapsingToolbarLayout的标题显示

            pbLayout = (LinearLayout) findViewById(R.id.ll_pb);

            timeLayout = (LinearLayout) findViewById(R.id.ll_time);
            dayText = (TextView) findViewById(R.id.tvDay);
            hourText = (TextView) findViewById(R.id.tvHour);
            minuteText = (TextView) findViewById(R.id.tvMinute);
            secondText = (TextView) findViewById(R.id.tvSec);

            nameText = (TextView) findViewById(R.id.tv_name);
            fdmText = (TextView) findViewById(R.id.tv_fdm);
            priceText = (TextView) findViewById(R.id.tv_zjcj);
            describeText = (TextView) findViewById(R.id.tv_describe);

            mediaContainer = (RelativeLayout) findViewById(R.id.rlMediaInfo);

            presaleCountText = (TextView) findViewById(R.id.tv_ps);
            seckillCountText = (TextView) findViewById(R.id.tv_seckill_count);
            progressBar = (ProgressBar) findViewById(R.id.pgCardNum);

            presaleListView = (RecyclerView) findViewById(R.id.presale_list);
            CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
            // Scrolling is turned off on the custom layout manager, and rows are separated by a
            // divider built with the value 5 and the page background color.
            customLinearLayoutManager.setScrollEnabled(false);
            presaleListView.setLayoutManager(customLinearLayoutManager);
            presaleListView.addItemDecoration(new SimpleRecycleDivider(this, 5, ContextCompat.getColor(this, R.color.pageBackground)));
            presaleListView.setAdapter(presaleAdapter);

            confirmButton = (TextView) findViewById(R.id.presale_confirm);
            confirmButton.setOnClickListener(this);

            // Runs last, after every view that bindProduct touches has been looked up.
            loadDetail(presaleId, prodCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.presale_confirm:
                // Guests are sent to login. For logged-in users, the dialog opens only after a
                // detail load has set presaleProduct, so taps before that do nothing.
                if (!LoginActivity.isLoggedIn(this)) {//登录验证
                    LoginActivity.launch(this, null, null, null);
                } else {
                    //购买预售
                    if (presaleProduct != null) {
                        if (null == purchaseDialog) {
                            purchaseDialog = new PresaleConfirmDialog(this, this, presaleProduct.maxAmount, presaleProduct.price);
                        }

                        // The isShowing check keeps a repeated tap from calling show on a dialog
                        // that is already open.
                        if (!purchaseDialog.isShowing()) {
                            purchaseDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 明星明细
     */
    private void loadDetail(long presaleId, String prodCode) {
        // Also called after a successful purchase, so the remaining count, progress and buyer list
        // are fetched again.
        TaskUtil.cancelTask(detailTask);
        detailTask = (DetailTask) new DetailTask(presaleId, prodCode).executeParallel(new Void[0]);
    }

    /**
     * 绑定产品
     */
    private void bindProduct(PreSaleDetail product) {

        // A null product leaves every view as it was.
        if (product != null) {

            if (null == multimediaController) {
                multimediaController = new HomeAdBanner(this, getSupportFragmentManager());
                mediaContainer.addView(multimediaController.getView());
                multimediaController.setIndicatorBottomMargin(15);
            }
            //绑定广告栏图片
            if (null != product.buyers && product.buyers.size() > 0 && null != product.topFiles) {
                multimediaController.setAds(product.buyers, product.topFiles);
            }

            nameText.setText(product.prodName);
            fdmText.setText(product.prodCode);
            priceText.setText("¥" + NumberFormatUtil.format(2, product.price, false));
            // The length of the text picks the font: "¥9.50" (five characters) stays at
            // font_size_35, while "¥12.50" (six characters) drops to font_size_25.
            if (priceText.getText().toString().length() > 5) {
                priceText.setTextSize(0, this.getResources().getDimension(R.dimen.font_size_25));
            } else {
                priceText.setTextSize(0, this.getResources().getDimension(R.dimen.font_size_35));
            }
            describeText.setText(product.brief);

            // The remaining count is tolAmount minus saleAmount; for example, 120 total and 30
            // sold shows 剩余:90张.
            seckillCountText.setText(String.format(Locale.getDefault(), "%s%1d%s", "剩余:"
                    , product.tolAmount - product.saleAmount, "张"));
            // Sold share as a percentage: 30 of 120 gives 0.25 × 100 = 25. When tolAmount is zero
            // the code divides by 1 instead, so the result stays finite.
            progressBar.setProgress((int) ((float) product.saleAmount / (product.tolAmount == 0 ? 1 : product.tolAmount) * 100));
            presaleCountText.setText("预售" + product.tolAmount + "张");

            // An isSuc value of 0 keeps the presale open; any other value takes the ended branch,
            // which disables the confirm button.
            if (product.isSuc == 0) {//未成功
                // Holds the timer length in milliseconds; below, it is replaced by the remaining
                // time when the end is still ahead.
                long isJobStart = 1 * 1000;//设置定时器事件长度

                long targetseconds = DateUtil2.secondsUntil(product.endTime);
                if (targetseconds > 0) {//结束时间未到才启动倒计时
                    // Example: 90 seconds left gives a 90000 ms timer that ticks every 1000 ms.
                    isJobStart = targetseconds * 1000;

                    pbLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    // Created only once, so a rebind after a purchase keeps the running timer
                    // instead of starting a second one.
                    if (null == countdownTimer) {
                        countdownTimer = new PresaleCountdownTimer(this, isJobStart, 1 * 1000);
                        countdownTimer.start();
                    }
                } else {
                    // Past the end time only the time row is hidden; pbLayout's visibility is left
                    // unchanged.
                    timeLayout.setVisibility(View.GONE);
                }

            } else {//预售结束

                // Repeats the count and progress from above, then hides the time row and turns the
                // confirm button into a disabled label.
                seckillCountText.setText(String.format(Locale.getDefault(), "%s%1d%s", "剩余:"
                        , product.tolAmount - product.saleAmount, "张"));
                progressBar.setProgress((int) ((float) product.saleAmount / (product.tolAmount == 0 ? 1 : product.tolAmount) * 100));

                timeLayout.setVisibility(View.GONE);
                confirmButton.setText("预售结束");
                confirmButton.setClickable(false);
                confirmButton.setEnabled(false);
            }
        }
    }

    /**
     * 购买卡片
     *
     * @param amount    张数
     */
    void purchase(long presaleId, String prodCode, int amount) {
        // Any earlier purchase task is cancelled first; the new task shows the progress dialog
        // from its own constructor.
        TaskUtil.cancelTask(purchaseTask);
        purchaseTask = (PurchaseTask) new PurchaseTask(presaleId, prodCode, amount).executeParallel(new Void[0]);
    }

    /**
     * 购买卡片任务
     */
    class PurchaseTask extends ParallelAsyncTask {

        long presaleId;

        String prodCode;

        int quantity;

        /**
         * These fields are filled during requestPurchase and read by handleResult on the UI
         * thread; code stays 0 and message null when the response omits them.
         */
        Exception error;

        int code;

        String message;

        String cashOppUrl;

        PurchaseTask(long ownerId, String prodCode, int quantity) {
            this.presaleId = ownerId;
            this.prodCode = prodCode;
            this.quantity = quantity;
            // Progress is shown at construction time, on the calling thread, before the task is
            // executed.
            OLStarPreSaleActivity.this.showProgress();
        }

        /**
         * Returns the response's success flag. A blank response, a response without success, or
         * any IO, HTTP or JSON exception gives false. msg, code and data.cashOppUrl are captured
         * first so that a failure can be reported.
         */
        protected Boolean requestPurchase(Void... params) {

            try {
                String result = TjrCptApi.getInstance().buyPresale(OLStarPreSaleActivity.this.getUserId2(), presaleId, prodCode, quantity);
                Log.d("result", "result == " + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "code")) {
                        code = json.getInt("code");
                    }
                    if (JsonUtil.hasKey(json, "data")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (JsonUtil.hasKey(dataJson, "cashOppUrl")) {
                            cashOppUrl = dataJson.getString("cashOppUrl");
                        }
                    }
                    if (JsonUtil.hasKey(json, "success")) {
                        return json.getBoolean("success");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected Object doInBackground(Object[] aobj) {
            return requestPurchase((Void[]) aobj);
        }

        @Override
        protected void onPostExecute(Object obj) {
            handleResult((Boolean) obj);
        }

        protected void handleResult(Boolean success) {
            super.onPostExecute(success);

            // Both the progress dialog and the purchase dialog are dismissed, whatever the
            // outcome.
            OLStarPreSaleActivity.this.dismissProgress();//停止加载框
            purchaseDialog.dismiss();

            if (success) {
                TaskUtil.showToast("购买成功", OLStarPreSaleActivity.this);
                // The reload refreshes the remaining count, progress and buyer rows after the
                // purchase.
                loadDetail(presaleId, prodCode);
            } else {
                // Only code 40010 gets special handling: with a cashOppUrl it shows the recharge
                // dialog, and without one it shows a fixed toast.
                switch (code) {
                    case 40010://余额不足
                        if (!TextUtils.isEmpty(cashOppUrl)) {
                            if (null == rechargeDialog) {
                                rechargeDialog = new RechargeDialog(this, OLStarPreSaleActivity.this);
                                rechargeDialog.setTitleText("温馨提示");
                                rechargeDialog.setContentText(message);
                                rechargeDialog.setCancelText("下次再说");
                                rechargeDialog.setConfirmText("前往充值");
                            }
                            if (!rechargeDialog.isShowing()) {
                                rechargeDialog.show();
                            }
                        } else {
                            TaskUtil.showToast("可用资金不足,请充值", OLStarPreSaleActivity.this);
                        }
                        break;
                    default:
                        break;
                }

                // These checks run after the switch, so a 40010 failure can show the recharge
                // dialog and the server message toast together.
                if (null != error) {
                    ErrorHandler.handle(OLStarPreSaleActivity.this, error);
                }

                if (null != message) {
                    TaskUtil.showToast(message, OLStarPreSaleActivity.this);
                }
            }
        }
    }

    /**
     * 加载明星明细
     */
    private class DetailTask extends ParallelAsyncTask {

        private long presaleId;

        private String prodCode;

        private Exception error;

        private String message;

        DetailTask(long presaleId, String prodCode) {
            this.presaleId = presaleId;
            this.prodCode = prodCode;
        }

        /**
         * (执行后台计算前做些操作)
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress is shown here in onPreExecute, whereas PurchaseTask shows it in its
            // constructor.
            OLStarPreSaleActivity.this.showProgress();//加载框
        }

        @Override
        protected Object doInBackground(Object[] aobj) {
            return requestDetail((Void[]) aobj);
        }

        @Override
        protected void onPostExecute(Object obj) {
            handleDetailResult((Boolean) obj);
        }

        /**
         * 加载预售明细
         */
        protected Boolean requestDetail(Void... params) {

            try {
                String data = TjrCptApi.getInstance().getPresaleDetail(OLStarPreSaleActivity.this.getUserId2(), presaleId, prodCode);

                JSONObject jsonModel = new JSONObject(data);

                if (!TextUtils.isEmpty(data) && jsonModel != null) {
                    if (JsonUtil.hasKey(jsonModel, "msg")) {
                        message = jsonModel.getString("msg");
                    }

                    // Returns true whenever success is true, even if data, presaleProd or relUsers
                    // is missing; results go straight into the activity's fields rather than into
                    // the task.
                    if (JsonUtil.hasKey(jsonModel, "success") && jsonModel.getBoolean("success") == true) {

                        if (JsonUtil.hasKey(jsonModel, "data")) {
                            JSONObject dataJson = jsonModel.getJSONObject("data");

                            //产品
                            if (JsonUtil.hasKey(dataJson, "presaleProd")) {
                                PreSaleDetailParser parser = new PreSaleDetailParser();
                                presaleProduct = parser.parse(dataJson.getJSONObject("presaleProd"));
                                // parseTopFiles reads from the whole data object, not from
                                // presaleProd, and attaches its result to presaleProduct.
                                parser.parseTopFiles(presaleProduct, dataJson);
                            }

                            //购买用户
                            if (JsonUtil.hasKey(dataJson, "relUsers")) {
                                PreSaleBuyerParser parser = new PreSaleBuyerParser();
                                relUsers = parser.parseList(dataJson.getJSONArray("relUsers"));
                            }
                        }
                        return true;
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        protected void handleDetailResult(Boolean success) {
            super.onPostExecute(success);

            if (success) {

                if (null != presaleProduct)
                    bindProduct(presaleProduct);
                // An empty or missing buyer list leaves the adapter's current rows in place.
                if (null != relUsers && relUsers.size() > 0) {
                    presaleAdapter.setData(relUsers);
                }

            } else {
                // A stored exception takes precedence; the server msg is shown only when there was
                // no exception.
                if (null != error) {
                    ErrorHandler.handle(OLStarPreSaleActivity.this, this.error);
                } else if (null != message) {
                    TaskUtil.showToast(message, OLStarPreSaleActivity.this);
                }
            }
            // Dismissed on both the success and failure paths.
            OLStarPreSaleActivity.this.dismissProgress();//停止加载框
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against views of a destroyed activity.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again each time it is prepared, so the share icon
        // follows toolbarState; any state other than EXPANDED or COLLAPSED keeps the inflated
        // default icon.
        menu.clear();
        getMenuInflater().inflate(R.menu.home_seckill_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_share);

        if (toolbarState == CollapsingToolbarLayoutState.EXPANDED) {
            menuItem.setIcon(R.drawable.ic_share_logo_black);
        } else if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
            menuItem.setIcon(R.drawable.ic_share_logo_white);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (R.id.action_share == itemId) {//分享
            // Sharing needs the same id and code as the page; without them it only shows a toast
            // and consumes the click.
            if (0L == presaleId) {
                TaskUtil.showToast("未获取到数据", OLStarPreSaleActivity.this);
                return true;
            }

            if (TextUtils.isEmpty(prodCode)) {
                TaskUtil.showToast("未获取到数据", OLStarPreSaleActivity.this);
                return true;
            }

            // While shareUrl is empty, ShareTask runs with type "pre_sale" and the same JSON
            // params that launch builds; once shareUrl is set, the share-type picker opens with
            // request code 1110.
            if (TextUtils.isEmpty(shareUrl)) {//加载分享信息
                try {
                    ShareTask preSaleShareTask = new ShareTask(this, "pre_sale", OLStarPreSaleActivity.buildParams(presaleId, prodCode));
                    preSaleShareTask.executeParallel(new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.startShare(this, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
            }
        }
        // The share item also falls through to the superclass; any other item is handled only
        // there.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1110 is the request code passed to startShare above; the result must also carry result
        // code 1929 and an Intent with the chosen type.
        if (1110 == requestCode && 1929 == resultCode) {
            //获取分享的平台Code
            if (null == data) {
                return;
            }
            // A missing type gives -1, which matches neither case and does nothing.
            int type = data.getIntExtra("type", -1);

            if (TextUtils.isEmpty(shareUrl)) {
                TaskUtil.showToast("参数错误", OLStarPreSaleActivity.this);
            } else {
                //执行分享
                switch (type) {
                    case 0://分享微信好友
                        ToastUtil.shareWebPage(this, false, shareUrl, shareTitle, shareDesc, shareImageUrl);
                        break;
                    case 1://分享微信朋友圈
                        ToastUtil.shareWebPage(this, true, shareUrl, shareTitle, shareDesc, shareImageUrl);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
