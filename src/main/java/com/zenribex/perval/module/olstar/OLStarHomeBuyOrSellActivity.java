/*
 * Order page for buying, selling or returning a card, driven by the launch parameters: type 1
 * buys, type -1 sells, and oppType 2 switches to card return. Every resume calls loadOrder. While
 * no fee ticket is ready, it first runs QueryTicketTask, which on success sets ticketReady and
 * calls loadOrder again. QueryOrderTask then fetches the current quote into outOrder and fills the
 * views. The tvBuy/tvSell clicks check the entered amount against outOrder before opening the
 * confirm dialog. SubmitOrderTask places the order and either shows the result or reloads the
 * quote. The async tasks and click handlers share outOrder, dataLoaded, ticketReady, ticketId and
 * loadIndex.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.olstar.adapter.BuyOrSellAdapter;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.module.olstar.entity.OrderBook;
import com.zenribex.perval.module.olstar.entity.dynamic.OrderBookParser;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog2;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

import org.json.JSONObject;

/**
 * 买入、卖出及还卡下单页面
 */
public class OLStarHomeBuyOrSellActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    /**
     * 1 means buy and -1 means sell (the fee sign and labels switch on this). 0 counts as missing,
     * and onCreate closes the page.
     */
    int type;
    String prodCode;
    /**
     * 2 selects the card-return flow and placeBbCardOrder; 0 selects the normal buy/sell flow. Any
     * other value leaves the layout labels unchanged, and submit sends no request.
     */
    private int oppType;
    /**
     * Filled by QueryTicketTask. Quote queries send it only while ckbTicket is checked, but submit
     * always passes it. resetView sets it back to 0.
     */
    private long ticketId;
    /**
     * Only used to build the ckbTicket label. It is not saved in the instance state.
     */
    private int ticketCount;
    /**
     * When true, the five logo images are shown, and every amount is formatted with 8 decimals and
     * no ¥ prefix instead of ¥ with 2 decimals.
     */
    boolean isToka;
    /**
     * Server text from "fee_ticket_tip". It is only written to tvTicketExplain when non-empty, so
     * an older tip stays if a later response omits it.
     */
    private String feeTicketTip;
    /**
     * Passed unchanged from launch extras or saved state into both the quote query and the submit
     * call.
     */
    private long forceUserId;
    private long forceEntrustNo;
    @BindView(R.id.ivLogoR1)
    ImageView ivLogoR1;
    @BindView(R.id.ivLogoR2)
    ImageView ivLogoR2;
    @BindView(R.id.ivLogoR3)
    ImageView ivLogoR3;
    @BindView(R.id.ivLogoR4)
    ImageView ivLogoR4;
    @BindView(R.id.ivLogoR5)
    ImageView ivLogoR5;
    @BindView(R.id.tvProdName)
    TextView tvProdName;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.tvSellerName)
    TextView tvSellerName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.amountMinus)
    ImageView amountMinus;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.amountPlus)
    ImageView amountPlus;
    @BindView(R.id.tvTicketState)
    TextView tvTicketState;
    @BindView(R.id.tvEnableCount)
    TextView tvEnableCount;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.llBuyInfo)
    CustomSimpleLinearlayout llBuyInfo;
    @BindView(R.id.llSellInfo)
    CustomSimpleLinearlayout llSellInfo;
    @BindView(R.id.tvTicketExplain)
    TextView tvTicketExplain;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvTotalmountText)
    TextView tvTotalmountText;
    @BindView(R.id.tvTotalmount)
    TextView tvTotalmount;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvSell)
    TextView tvSell;
    @BindView(R.id.llBuyInfoHead)
    LinearLayout llBuyInfoHead;
    @BindView(R.id.llSellInfoHead)
    LinearLayout llSellInfoHead;
    @BindView(R.id.tvNoBuyInfo)
    TextView tvNoBuyInfo;
    @BindView(R.id.tvNoSellInfo)
    TextView tvNoSellInfo;
    @BindView(R.id.tvBuyOrSellCountText)
    TextView tvBuyOrSellCountText;
    @BindView(R.id.tvBuyOrSellPriceText)
    TextView tvBuyOrSellPriceText;
    @BindView(R.id.tvBuyOrSellEnableCountText)
    TextView tvBuyOrSellEnableCountText;
    @BindView(R.id.tvBuyOrSellerText)
    TextView tvBuyOrSellerText;
    @BindView(R.id.ckbCheck)
    CheckBox ckbCheck;
    @BindView(R.id.ckbTicket)
    CheckBox ckbTicket;
    @BindView(R.id.ckbAnonymous)
    CheckBox ckbAnonymous;
    @BindView(R.id.tvRiskInforming)
    TextView tvRiskInforming;
    @BindView(R.id.tvPayXeyi)
    TextView tvPayXeyi;
    /**
     * Default label for ckbCheck. A "deposit_tip" value in a quote response overwrites it.
     */
    private String depositTip = "寄存(如需提货,请到持仓申请)";
    Handler handler = new Handler();
    /**
     * Built lazily on first use and reused; only its content text changes per call.
     */
    BaseDialog warnDialog;
    BaseDialog orderResultDialog;

    private OlStarBuySellDialog2 confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.olstar_home_buy_or_sell;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }


    /**
     * The extras keys here must match the ones onCreate reads. A null or empty prodcode, or type
     * 0, makes the page toast and finish right away.
     */
    public static void start(Context context, String prodcode, int type, int oppType,
                             long forceUserId, long forceEntrustNo, boolean isToka) {
        final Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putInt("opp_type", oppType);
        extras.putString("prod_code", prodcode);
        extras.putLong("force_user_id", forceUserId);
        extras.putLong("force_entrust_no", forceEntrustNo);
        extras.putBoolean("isTOKA", isToka);
        IntentUtil.startActivity(context, OLStarHomeBuyOrSellActivity.class, extras);
    }

    /**
     * Makes sure the server's default amount is written into etAmount, and the text watcher
     * attached, only on the first successful quote. Without it, each refresh would overwrite the
     * user's input and add another watcher.
     */
    private boolean amountInitialized;

    /**
     * ticketId is kept, but ticketReady is not saved. After recreation the ticket query runs again
     * and may replace ticketId.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("type", type);
        outState.putInt("opp_type", oppType);
        outState.putString("prod_code", prodCode);
        outState.putLong("ticket_id", ticketId);
        outState.putBoolean("isTOKA", isToka);
        outState.putLong("force_user_id", forceUserId);
        outState.putLong("force_entrust_no", forceEntrustNo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Launch extras are read first. Saved state is applied afterwards, so on recreation the
        // restored values win.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parseParams(extras, new BuyOrSellBundler(this));
            if (extras.containsKey("prod_code")) {
                prodCode = extras.getString("prod_code");
            }
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }
            if (extras.containsKey("opp_type")) {
                oppType = extras.getInt("opp_type");
            }
            if (extras.containsKey("isTOKA")) {
                isToka = extras.getBoolean("isTOKA");
            }
            if (extras.containsKey("force_user_id")) {
                forceUserId = extras.getLong("force_user_id");
            }
            if (extras.containsKey("force_entrust_no")) {
                forceEntrustNo = extras.getLong("force_entrust_no");
            }
            if (extras.containsKey("isTOKA")) {
                isToka = extras.getBoolean("isTOKA");
            }
        }
        // Bundle getters return 0/false/null for missing keys, so a partial saved state resets the
        // missing fields.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            prodCode = savedInstanceState.getString("prod_code");
            ticketId = savedInstanceState.getLong("ticket_id");
            oppType = savedInstanceState.getInt("opp_type");
            isToka = savedInstanceState.getBoolean("isTOKA");
            forceUserId = savedInstanceState.getLong("force_user_id");
            forceEntrustNo = savedInstanceState.getLong("force_entrust_no");
        }

        // Any exit here happens before listeners are wired and before orderParser exists.
        if (TextUtils.isEmpty(prodCode) || type == 0) {
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        }
        if (isToka) {
            ivLogoR1.setVisibility(View.VISIBLE);
            ivLogoR2.setVisibility(View.VISIBLE);
            ivLogoR3.setVisibility(View.VISIBLE);
            ivLogoR4.setVisibility(View.VISIBLE);
            ivLogoR5.setVisibility(View.VISIBLE);
        }
        // Must exist before any QueryOrderTask runs, because the parse happens in its background
        // step.
        orderParser = new OrderBookParser();

        // Card return reuses the buy layout. ckbCheck is shown checked and disabled so it cannot
        // be unticked, and only tvBuy gets a click listener.
        if (oppType == 2) {
            actionBar.setTitle("还卡");
            ckbCheck.setVisibility(View.VISIBLE);
            ckbCheck.setChecked(true);
            ckbCheck.setEnabled(false);
            llBalance.setVisibility(View.VISIBLE);
            tvBuyOrSellEnableCountText.setText("待还数量：");
            tvBuyOrSellCountText.setText("输入还卡数量：");
            tvBuyOrSellPriceText.setText("寄卖价格：");
            tvBuyOrSellerText.setText("卖家：");
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText("确认还卡");
            tvSell.setVisibility(View.GONE);
            tvBuy.setOnClickListener(this);
        } else if (oppType == 0) {
            if (type == 1) {
                actionBar.setTitle("买入");
                ckbCheck.setVisibility(View.VISIBLE);
                ckbCheck.setChecked(true);
                ckbCheck.setEnabled(false);
                llBalance.setVisibility(View.VISIBLE);
                tvBuyOrSellEnableCountText.setText("可买数量：");
                tvBuyOrSellCountText.setText("输入购买数量：");
                tvBuyOrSellPriceText.setText("寄卖价格：");
                tvBuyOrSellerText.setText("卖家：");
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy.setText("确认买入");
                tvSell.setVisibility(View.GONE);
                tvBuy.setOnClickListener(this);
            } else if (type == -1) {
                actionBar.setTitle("卖出");
                ckbCheck.setVisibility(View.GONE);
                llBalance.setVisibility(View.GONE);
                tvBuyOrSellEnableCountText.setText("可卖数量：");
                tvBuyOrSellCountText.setText("输入卖出数量：");
                tvBuyOrSellPriceText.setText("求购价格：");
                tvBuyOrSellerText.setText("买家：");
                tvBuy.setVisibility(View.GONE);
                tvSell.setVisibility(View.VISIBLE);
                tvSell.setOnClickListener(this);
            }
        }

        // The box is ticked only when the stored account value for this user is exactly "1". The
        // same stored value is sent as an argument when the order is submitted.
        ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(this, getUserId2())));
        amountMinus.setOnClickListener(this);
        amountPlus.setOnClickListener(this);
        tvPayXeyi.setOnClickListener(this);
        tvRiskInforming.setOnClickListener(this);
        ckbAnonymous.setOnCheckedChangeListener(new AnonymousCheckListener(this));
        ckbTicket.setOnCheckedChangeListener(new AmountCheckListener(this));
    }

    /**
     * Latest quote from the server. It is replaced only when a response contains "out_order", so a
     * successful response without it keeps the previous quote. resetView nulls it.
     */
    OrderBook outOrder;
    private OrderBookParser orderParser;

    TextWatcher amountWatcher = new AmountTextWatcher(this);
    Runnable refreshRunnable = new AmountRefreshTask(this);

    /**
     * Reloads the quote with loadIndex on every resume. The first time, this goes through the
     * ticket query, because ticketReady starts false.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOrder(loadIndex);
        Log.d("HomeDialogt", "onResume.........");
    }

    private QueryTicketTask ticketTask;
    private QueryOrderTask queryTask;

    /**
     * Cancels any pending ticket query so only the newest one can update ticketId and ticketReady.
     */
    private void loadTicket() {
        TaskUtil.cancelTask(ticketTask);
        ticketTask = (QueryTicketTask) new QueryTicketTask().executeParallel();
    }

    /**
     * count is the amount sent to the server for pricing. Without a ready ticket, the quote is
     * deferred: QueryTicketTask calls loadOrder(loadIndex) after success, not this count.
     */
    void loadOrder(int count) {
        if (ticketReady) {
            TaskUtil.cancelTask(queryTask);
            queryTask = (QueryOrderTask) new QueryOrderTask(count).executeParallel();
        } else {
            loadTicket();
        }
    }

    private SubmitOrderTask submitTask;

    /**
     * Cancels a pending submit first, so two quick confirmations leave at most one request whose
     * result is shown.
     */
    final void submitOrder(int count, double price, long forceUserId, long forceEntrustNo) {
        TaskUtil.cancelTask(submitTask);
        submitTask = (SubmitOrderTask) new SubmitOrderTask(count, price, forceUserId, forceEntrustNo).executeParallel();
    }

    /**
     * Places the order off the UI thread. The server's entrust number, time and cashOppUrl are
     * kept for onPostExecute.
     */
    class SubmitOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {
        int count;
        double price;
        private ApiResponse result;
        private Exception error;
        long forceUserId;
        long forceEntrustNo;
        private String entrustNo;
        private String entrustTime;
        private String cashOppUrl;

        public SubmitOrderTask(int count, double price, long forceUserId, long forceEntrustNo) {
            this.count = count;
            this.price = price;
            this.forceUserId = forceUserId;
            this.forceEntrustNo = forceEntrustNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Picks the API by oppType: 2 uses placeBbCardOrder and 0 uses placeOrder. Any other
         * oppType leaves str empty, so the task returns false with neither result nor error, and
         * no message is shown.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String str = "";
                if (oppType == 2) {
                    str = TjrCptApi.getInstance().placeBbCardOrder(getUserId2(), prodCode, type,
                            count, price, AccountUtils.getValue(OLStarHomeBuyOrSellActivity.this, getUserId2()), forceUserId,
                            forceEntrustNo, ticketId);
                } else if (oppType == 0) {
                    str = TjrCptApi.getInstance().placeOrder(getUserId2(), prodCode, type,
                            count, price, AccountUtils.getValue(OLStarHomeBuyOrSellActivity.this, getUserId2()), forceUserId,
                            forceEntrustNo, ticketId);
                }
                Log.d("result", "result==" + str);
                if (TextUtils.isEmpty(str)) return false;
                // responseParser comes from outside this file. A null result counts as failure
                // without an error.
                result = responseParser.parse(new JSONObject(str));
                if (result == null) return false;
                // The data body is optional. Each of the three fields is read only if its key
                // exists, otherwise it stays null.
                if (!TextUtils.isEmpty(result.data)) {
                    JSONObject jsonObject = new JSONObject(result.data);
                    if (JsonUtil.hasKey(jsonObject, "entrust_no"))
                        entrustNo = jsonObject.getString("entrust_no");
                    if (JsonUtil.hasKey(jsonObject, "entrust_time"))
                        entrustTime = jsonObject.getString("entrust_time");
                    if (JsonUtil.hasKey(jsonObject, "cashOppUrl"))
                        cashOppUrl = jsonObject.getString("cashOppUrl");
                }
                return result != null && result.isSuccess();
            } catch (Exception e) {
                error = e;
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            dismissProgress();
            if (success) {
                showOrderResultDialog(result.message, entrustNo, entrustTime);
            } else {
                if (result != null) {
                    switch (result.code) {
                        case 40010:
                            CommonWebViewActivity.start(OLStarHomeBuyOrSellActivity.this, cashOppUrl);
                            break;
                        default:
                            loadOrder(count);
                            break;
                    }
                    if (!TextUtils.isEmpty(result.message)) {
                        TaskUtil.showToast(result.message, OLStarHomeBuyOrSellActivity.this);
                    }
                }
                if (error != null) {
                    ErrorHandler.handle(OLStarHomeBuyOrSellActivity.this, error);
                }
            }
        }
    }

    /**
     * Amount passed to the quote query on resume and after the ticket load. resetView sets it to
     * 0, which also turns off the stale-result check in QueryOrderTask.
     */
    int loadIndex = 0;
    /**
     * Set false when a quote query starts, and set to the query's success when a matching result
     * arrives. The buy and sell buttons refuse to continue while it is false.
     */
    private boolean dataLoaded;
    /**
     * Gates loadOrder. While false, the ticket query runs instead of the quote query, and
     * resetView clears it to force a new ticket lookup.
     */
    private boolean ticketReady;

    /**
     * Type 1 shows the "no one is selling" text and every other type shows the "no one is buying"
     * text, so card return with type -1 gets the sell wording.
     */
    private void showNoOrderDialog() {
        String msg = "";
        if (type == 1) {
            msg = "当前无人发布该红人卡的寄卖信息,无法买入,是否去发布求购信息";
        } else {
            msg = "当前无人发布该红人卡的求购信息,无法卖出,是否去发布寄卖信息";
        }
        if (warnDialog == null) {
            warnDialog = new PublishDialog(this, this);
            warnDialog.setTitleText("温馨提示");
            warnDialog.setCancelText("取消");
            warnDialog.setConfirmText("立即前往");
        }
        warnDialog.setContentText(msg);
        if (!warnDialog.isShowing())
            warnDialog.show();
    }

    /**
     * Both order buttons go through the same checks. If dataLoaded is false, a toast is shown. A
     * null outOrder does nothing. A missing entrust or orderId 0 opens the no-order dialog. An
     * empty or zero amount asks for input. Only then is the amount compared with the quote. For
     * example, with entrust.amount 10, input 12 is rejected and 10 opens the confirm dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBuy:
                if (!dataLoaded) {
                    TaskUtil.showToast("未获取到数据", this);
                } else if (outOrder != null) {
                    if (outOrder.entrust == null || outOrder.entrust.orderId == 0) {
                        showNoOrderDialog();
                    } else {
                        String etText = etAmount.getText().toString();
                        int amount = 0;
                        if (!TextUtils.isEmpty(etText)) {
                            amount = Integer.parseInt(etText);
                        }
                        if (amount == 0) {
                            if (oppType == 0) {
                                TaskUtil.showToast("请输入买入数量", this);
                            } else if (oppType == 2) {
                                TaskUtil.showToast("请输入还卡数量", this);
                            }
                        } else {
                            if (amount > outOrder.entrust.amount) {
                                if (oppType == 0) {
                                    TaskUtil.showToast("买入数量不能大于寄卖数量", this);
                                } else if (oppType == 2) {
                                    TaskUtil.showToast("还卡数量不能大于寄卖数量", this);
                                }
                            } else {
                                showConfirmDialog();
                            }
                        }

                    }

                }
                break;
            case R.id.tvSell:

                if (!dataLoaded) {
                    TaskUtil.showToast("未获取到数据", this);
                } else if (outOrder != null) {
                    if (outOrder.entrust == null || outOrder.entrust.orderId == 0) {
                        showNoOrderDialog();
                    } else {
                        String etText = etAmount.getText().toString();
                        int amount = 0;
                        if (!TextUtils.isEmpty(etText)) {
                            amount = Integer.parseInt(etText);
                        }
                        if (amount == 0) {
                            TaskUtil.showToast("请输入卖出数量", this);
                        } else {
                            // Selling checks two limits in order, first the buyer's requested
                            // amount and then the user's sellable amount. For example, with
                            // entrust.amount 10 and enableAmount 3, input 5 fails the second
                            // check.
                            if (amount > outOrder.entrust.amount) {
                                TaskUtil.showToast("卖出数量不能大于求购数量", this);
                            } else if (amount > outOrder.enableAmount) {
                                TaskUtil.showToast("卖出数量不能超过可卖数量", this);
                            } else {
                                showConfirmDialog();
                            }
                        }

                    }
                }
                break;
            case R.id.amountMinus:
                changeAmount(false);
                break;
            case R.id.amountPlus:
                changeAmount(true);
                break;
            case R.id.tvRiskInforming:
                Bundle bundle = new Bundle();
                bundle.putString("urls", "https://web.shop.example/system/article/detail.do?article_id=23");
                IntentUtil.startActivity(this, CommonWebViewActivity.class, bundle);
                break;
            case R.id.tvPayXeyi:
                bundle = new Bundle();
                bundle.putString("urls", "https://pay.shop.example/pay/protocol.html");
                IntentUtil.startActivity(this, CommonWebViewActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty field counts as 0. Plus always adds 1, and minus only goes down while the value is
     * above 1. So "1" stays "1" on minus, "" becomes "0" on minus and "1" on plus. setText
     * notifies any attached TextWatcher, and the cursor is moved to the end.
     */
    private void changeAmount(boolean add) {
        String str = etAmount.getText().toString();
        int d = 0;
        if (TextUtils.isEmpty(str)) {
            d = 0;
        } else {
            d = Integer.parseInt(str);
        }
        if (add) {
            d = d + 1;
        } else if (d > 1) {
            d = d - 1;
        }
        Log.d("changeAmount", "isPlus=" + add + "  d==" + d);
        etAmount.setText(String.valueOf(d));
        etAmount.setSelection(String.valueOf(d).length());
    }

    /**
     * Closes any open dialog and builds a new one each time. The dialog gets the displayed price,
     * amount, cost and fee text. The total is formatted freshly from outOrder.totalAmount: 8
     * decimals for isToka, otherwise ¥ with 2 decimals (for example 12.5 becomes "¥12.50").
     */
    private void showConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        confirmDialog = new BuySellDialog(OLStarHomeBuyOrSellActivity.this, this, getUserId2(), isToka);
        if (!confirmDialog.isShowing()) {
            if (isToka) {
                confirmDialog.showTradeDialog(type, oppType, tvPrice.getText().toString(), etAmount.getText().toString(),
                        tvCost.getText().toString(), tvFee.getText().toString(), NumberFormatUtil.format(8, outOrder.totalAmount, false));
            } else {
                confirmDialog.showTradeDialog(type, oppType, tvPrice.getText().toString(), etAmount.getText().toString(),
                        tvCost.getText().toString(), tvFee.getText().toString(), "¥" + NumberFormatUtil.format(2, outOrder.totalAmount, false));
            }
        }
    }

    /**
     * Only acts when a confirm dialog is open. It pushes the latest displayed values so the dialog
     * matches each new quote. It is called at the end of every successful quote update.
     */
    private void refreshConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            if (isToka) {
                confirmDialog.showTradeDialog(type, oppType, tvPrice.getText().toString(), etAmount.getText().toString(),
                        tvCost.getText().toString(), tvFee.getText().toString(), NumberFormatUtil.format(8, outOrder.totalAmount, false));
            } else {
                confirmDialog.showTradeDialog(type, oppType, tvPrice.getText().toString(), etAmount.getText().toString(),
                        tvCost.getText().toString(), tvFee.getText().toString(), "¥" + NumberFormatUtil.format(2, outOrder.totalAmount, false));
            }
        }
    }

    /**
     * Built once with the cancel button hidden (8 is View.GONE). Each call updates the title and
     * the content: the order number, and the order time formatted as month-day hour:minute. It is
     * not shown while the activity is finishing, so no dialog appears on a closing window.
     */
    private void showOrderResultDialog(String title, String enNo, String enTime) {
        if (orderResultDialog == null) {
            orderResultDialog = new ConfirmDialog(this, this);
            orderResultDialog.setCancelVisibility(8);
            orderResultDialog.setConfirmText("确定");
        }
        orderResultDialog.setTitleText(title);
        orderResultDialog.setContentText("*订单编号:" + enNo + "\n*下单时间:" + DateUtil.formatDate(enTime, "MM-dd HH:mm"));
        if (!isFinishing() && !orderResultDialog.isShowing()) {
            orderResultDialog.show();
        }
    }

    /**
     * Shows zero totals in the format of the current mode. The fee is prefixed "+ " for buying
     * (type 1) and "- " otherwise, and the total label switches between pay and receive.
     */
    final void resetPriceInfo() {
        if (isToka) {
            tvCost.setText("0.00000000");
            tvFee.setText(((type == 1 ? "+ " : "- ") + "0.00000000"));
            tvTotalmount.setText("0.00000000");
            tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
        } else {
            tvCost.setText("¥0.00");
            tvFee.setText(((type == 1 ? "+ " : "- ") + "¥0.00"));
            tvTotalmount.setText("¥0.00");
            tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
        }
    }

    /**
     * Clears the quote, the amount index and the ticket state, so the next loadOrder starts again
     * with the ticket query. Quote fields show the placeholder string in the current currency
     * format. dataLoaded is left unchanged.
     */
    final void resetView() {
        outOrder = null;
        loadIndex = 0;
        ticketReady = false;
        ticketId = 0;
        tvSellerName.setText(getString(R.string.novalue));
        tvTime.setText(getString(R.string.novalue));
        tvCount.setText(getString(R.string.novalue));
        tvUnit.setText(getString(R.string.novalue));
        tvPrice.setText(getString(R.string.novalue));
        tvEnableCount.setText(getString(R.string.novalue));
        llBuyInfo.removeAllViews();
        llSellInfo.removeAllViews();
        if (isToka) {
            tvCost.setText(getString(R.string.novalue));
            tvFee.setText(((type == 1 ? "+ " : "- ") + getString(R.string.novalue)));
            tvTotalmount.setText(getString(R.string.novalue));
            tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
        } else {
            tvCost.setText("¥" + getString(R.string.novalue));
            tvFee.setText(((type == 1 ? "+ " : "- ") + "¥" + getString(R.string.novalue)));
            tvTotalmount.setText("¥" + getString(R.string.novalue));
            tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
        }

    }

    /**
     * Looks up the user's usable fee-free ticket. ticket_id and ticket_count are taken only when
     * they are numeric, so older values remain otherwise. Success is the only path that sets
     * ticketReady and chains into the quote query. A failure without an exception does nothing
     * visible, and the next resume retries.
     */
    class QueryTicketTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private Exception error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String str = TjrCptApi.getInstance().getValidFeeTicketOne(getUserId2());
                Log.d("result", "result=" + str);
                if (TextUtils.isEmpty(str)) return false;
                ApiResponse result = responseParser.parse(new JSONObject(str));
                if (result == null || TextUtils.isEmpty(result.data)) return false;
                JSONObject jsonObject = result.parseData();
                if (JsonUtil.hasNumber(jsonObject, "ticket_id"))
                    ticketId = jsonObject.getLong("ticket_id");
                if (JsonUtil.hasNumber(jsonObject, "ticket_count"))
                    ticketCount = jsonObject.getInt("ticket_count");
                return result.isSuccess();
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                ckbTicket.setText("使用免服务费券(可用" + ticketCount + "张)");
                ticketReady = true;
                loadOrder(loadIndex);
            } else if (error != null) {
                ErrorHandler.handle(OLStarHomeBuyOrSellActivity.this, error);
            }
        }

    }


    /**
     * Fetches the quote for a given amount and parses it into a local order. outOrder and the
     * views are only changed on the UI thread in onPostExecute.
     */
    class QueryOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {
        int amount;
        private OrderBook order;
        private boolean hasOrder;
        private Exception error;

        public QueryOrderTask(int amount) {
            this.amount = amount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoaded = false;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Price is sent as 0.0, and the ticket id only while the ticket box is checked, so
                // the server can price the fee with or without it.
                String str = TjrCptApi.getInstance().outOrder(getUserId2(), prodCode, type, oppType,
                        amount, 0.0, (ckbTicket.isChecked() ? ticketId : 0L), forceUserId, forceEntrustNo);
                Log.d("result", "result=" + str);
                if (TextUtils.isEmpty(str)) return false;
                ApiResponse result = responseParser.parse(new JSONObject(str));
                if (result == null || TextUtils.isEmpty(result.data)) return false;
                JSONObject jsonObject = result.parseData();
                // hasOrder keeps a response without "out_order" from replacing the last good quote
                // with null.
                if (JsonUtil.hasKey(jsonObject, "out_order")) {
                    order = orderParser.parse(jsonObject.getJSONObject("out_order"));
                    hasOrder = true;
                }
                if (JsonUtil.hasKey(jsonObject, "fee_ticket_tip"))
                    feeTicketTip = jsonObject.getString("fee_ticket_tip");
                if (JsonUtil.hasKey(jsonObject, "deposit_tip"))
                    depositTip = jsonObject.getString("deposit_tip");
                return result.isSuccess();
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // 数量已被修改时忽略过期的结果
            if (amount != 0 && !String.valueOf(amount).equals(etAmount.getText().toString())) {
                return;
            }
            if (hasOrder) outOrder = order;
            Log.d("GetEntrustOrderOutTask", "aBoolean==" + aBoolean);
            dataLoaded = aBoolean;
            if (aBoolean) {
                // A successful response without any quote so far leaves the order views untouched,
                // but the tips below are still applied.
                if (outOrder != null) {
                    tvProdName.setText(outOrder.prodName + "(" + outOrder.prodCode + ")");
                    tvCategory.setText(outOrder.category);
                    EntrustEntity entrustEntity = outOrder.entrust;
                    if (entrustEntity != null) {
                        tvSellerName.setText(entrustEntity.userName);
                        tvTime.setText(DateUtil.formatDate(entrustEntity.time, "yyyy.MM.dd HH:mm:ss"));
                        tvCount.setText(String.valueOf(entrustEntity.amount));
                        tvUnit.setText(entrustEntity.unit);
                        if (isToka) {
                            tvPrice.setText(NumberFormatUtil.format(8, entrustEntity.price, false));
                        } else {
                            tvPrice.setText("¥" + NumberFormatUtil.format(2, entrustEntity.price, false));
                        }
                    }
                    // Balance is only shown for type 1, which covers buying and card return in the
                    // layouts set up in onCreate.
                    if (type == 1) {
                        if (isToka) {
                            tvBalance.setText(NumberFormatUtil.format(8, outOrder.balance, false));
                        } else {
                            tvBalance.setText(NumberFormatUtil.format(2, outOrder.balance, false));
                        }
                    }
                    tvEnableCount.setText(String.valueOf(outOrder.enableAmount));
                    if (!amountInitialized) {
                        etAmount.setText(String.valueOf(outOrder.defaultAmount));
                        etAmount.setSelection(String.valueOf(outOrder.defaultAmount).length());
                        etAmount.addTextChangedListener(amountWatcher);
                        amountInitialized = true;
                    }
                    // Each non-empty list rebuilds its container with a new adapter. An empty or
                    // null list shows the "none" text and hides the header, but keeps any rows
                    // already there.
                    if (outOrder.buyList != null && outOrder.buyList.size() > 0) {
                        llBuyInfo.removeAllViews();
                        BuyOrSellAdapter adapter = new BuyOrSellAdapter(OLStarHomeBuyOrSellActivity.this, outOrder.buyList, isToka);
                        llBuyInfo.setAdapter(adapter);
                        tvNoBuyInfo.setVisibility(View.GONE);
                        llBuyInfoHead.setVisibility(View.VISIBLE);
                    } else {
                        tvNoBuyInfo.setVisibility(View.VISIBLE);
                        llBuyInfoHead.setVisibility(View.GONE);
                    }
                    if (outOrder.sellList != null && outOrder.sellList.size() > 0) {
                        llSellInfo.removeAllViews();
                        BuyOrSellAdapter adapter = new BuyOrSellAdapter(OLStarHomeBuyOrSellActivity.this, outOrder.sellList, isToka);
                        llSellInfo.setAdapter(adapter);
                        tvNoSellInfo.setVisibility(View.GONE);
                        llSellInfoHead.setVisibility(View.VISIBLE);
                    } else {
                        tvNoSellInfo.setVisibility(View.VISIBLE);
                        llSellInfoHead.setVisibility(View.GONE);
                    }
                    if (isToka) {
                        tvCost.setText(NumberFormatUtil.format(8, outOrder.cost, false));
                        tvFee.setText(((type == 1 ? "+ " : "- ") + NumberFormatUtil.format(8, outOrder.fee, false)));
                        tvTotalmount.setText(NumberFormatUtil.format(8, outOrder.totalAmount, false));
                        tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
                    } else {
                        tvCost.setText("¥" + NumberFormatUtil.format(2, outOrder.cost, false));
                        tvFee.setText(((type == 1 ? "+ " : "- ") + "¥" + NumberFormatUtil.format(2, outOrder.fee, false)));
                        tvTotalmount.setText("¥" + NumberFormatUtil.format(2, outOrder.totalAmount, false));
                        tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
                    }
                    // The ticket badge shows only when the box is checked, a ticket id exists and
                    // the quoted fee is exactly 0.
                    tvTicketState.setVisibility(ckbTicket.isChecked() && ticketId > 0 && outOrder.fee == 0 ? View.VISIBLE : View.GONE);
                    refreshConfirmDialog();
                }
                if (!TextUtils.isEmpty(feeTicketTip)) {
                    tvTicketExplain.setText(feeTicketTip);
                }
                if (!TextUtils.isEmpty(depositTip)) {
                    ckbCheck.setText(depositTip);
                }
            } else {
                // A failed query keeps the order details but blanks the money fields with the
                // placeholder, so a stale total is not shown next to the amount.
                if (isToka) {
                    tvCost.setText(getString(R.string.novalue));
                    tvFee.setText(((type == 1 ? "+ " : "- ") + getString(R.string.novalue)));
                    tvTotalmount.setText(getString(R.string.novalue));
                    tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
                } else {
                    tvCost.setText("¥" + getString(R.string.novalue));
                    tvFee.setText(((type == 1 ? "+ " : "- ") + "¥" + getString(R.string.novalue)));
                    tvTotalmount.setText("¥" + getString(R.string.novalue));
                    tvTotalmountText.setText(type == 1 ? "实付：" : "实收：");
                }
                if (error != null) {
                    ErrorHandler.handle(OLStarHomeBuyOrSellActivity.this, error);
                }
            }
        }
    }
}
